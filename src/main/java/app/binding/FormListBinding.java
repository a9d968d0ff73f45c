/*
 * Binds the form_list layout: a ConstraintLayout root holding four ImageViews, a premium button,
 * two EditTexts, ten TextViews and a LinearLayout. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up eighteen ids in a fixed order and throws with the resource
 * name of the first one that is absent. Otherwise the private constructor fills every field once
 * and the object only hands the views out.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.ui.view.PremiumButton;

import com.pelveno.new_fles.R;

public final class FormListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after every lookup
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ImageView found under image_a.
   */
  @NonNull
  public final ImageView imageA;

  @NonNull
  public final PremiumButton premiumButton;

  /**
   * input1 and input2 are EditTexts found under ids of the same names.
   */
  @NonNull
  public final EditText input1;

  @NonNull
  public final EditText input2;

  /**
   * The ten labels match their ids one to one: label1 comes from R.id.label1, and so on through
   * label10 from R.id.label10.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  /**
   * image1 through image3 are looked up between label5 and label6, so a missing image is reported
   * ahead of any missing later label.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  /**
   * Holds the LinearLayout found under list_layout. The binding stores it and does nothing else
   * with it.
   */
  @NonNull
  public final LinearLayout listLayout;

  /**
   * Nineteen arguments map to fields by position. Only bind calls this, with every view already
   * checked for null.
   */
  private FormListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageA,
      @NonNull PremiumButton premiumButton, @NonNull EditText input1, @NonNull EditText input2,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.imageA = imageA;
    this.premiumButton = premiumButton;
    this.input1 = input1;
    this.input2 = input2;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given a container's layout
   * params.
   */
  @NonNull
  public static FormListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; a given parent only supplies
    // layout params. parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.form_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FormListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing id, and
    // the code below turns that id into the message.
    missingId: {
      id = R.id.image_a;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = R.id.button_premium;
      PremiumButton premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.input1;
      EditText input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input2;
      EditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      // The earliest missing id in this order is the one reported. For example, with both label3
      // and image2 absent, the message names label3.
      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      // The last lookup. If only list_layout is missing, all seventeen earlier views were found
      // and the error still names list_layout.
      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded. The cast requires form_list's root to
      // be a ConstraintLayout, otherwise ClassCastException.
      return new FormListBinding((ConstraintLayout) rootView, imageA, premiumButton, input1,
          input2, label1, label2, label3, label4, label5, image1, image2, image3, label6, label7,
          label8, label9, label10, listLayout);
    }
    // getResourceName gives the id's package:type/entry name. It throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name rather than
    // a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
