/*
 * Binds the edit_form layout: a ConstraintLayout root holding a FrameLayout, a close button, a
 * premium button, an inner ConstraintLayout, two EditTexts, three ImageViews and four TextViews.
 * Both inflate overloads inflate the layout and pass its root to bind. bind checks thirteen ids in
 * a fixed order and throws, naming the id, on the first one that is absent. The private
 * constructor then fills the fields once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.ui.view.PremiumButton;

import com.pelveno.new_fles.R;

public final class EditFormBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the FrameLayout found under ad_frame.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * Found under back_button; it reaches the constructor through the parameter named toolbar.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final PremiumButton premiumButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText input1;

  @NonNull
  public final EditText input2;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * label1 through label3 come from the ids label6, label7 and label8, and label4 comes from
   * title_text. Field numbers therefore do not match id numbers.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  /**
   * Arguments map to fields by position. Only bind calls this, after each argument has passed its
   * null check.
   */
  private EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageButton toolbar, @NonNull PremiumButton premiumButton,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText input1, @NonNull EditText input2,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4) {
    this.rootView = rootView;
    this.frame = frame;
    this.closeButton = toolbar;
    this.premiumButton = premiumButton;
    this.contentLayout = contentLayout;
    this.input1 = input1;
    this.input2 = input2;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; a given parent only supplies
    // layout params. parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the failing id. For
    // example, an absent input2 skips the constructor and the message names input2.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.button_premium;
      PremiumButton premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // Lookup order decides which id is reported when several are missing: the earliest in this
      // sequence wins. For example, with both image3 and label7 absent, image3 is named.
      id = R.id.label6;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label8;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded. The cast requires the layout's root to
      // be a ConstraintLayout, otherwise ClassCastException.
      return new EditFormBinding((ConstraintLayout) rootView, frame, toolbar, premiumButton,
          contentLayout, input1, input2, image1, image2, image3, label1, label2, label3, label4);
    }
    // getResourceName gives the id's full package:type/entry name for the message. It throws
    // Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
