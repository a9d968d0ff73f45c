/*
 * Binds the premium_layout layout: a ConstraintLayout root holding two FrameLayouts, a back
 * button, three ImageViews, a premium button, an inner ConstraintLayout, two TextViews and a plain
 * divider View. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * eleven ids in order and throws with the first absent one's resource name. Otherwise the private
 * constructor sets each field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class PremiumLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the FrameLayout under ad_frame; rightFrame comes from right_frame.
   */
  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageButton backButton;

  /**
   * image1, image2 and image3 come from icon1, icon2 and icon3.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final PremiumButton premiumButton;

  @NonNull
  public final ImageView image3;

  /**
   * Filled from the view under content_layout.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so whatever view sits under divider is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Arguments map to fields by position. Only bind calls this, after every argument has passed its
   * null check.
   */
  private PremiumLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull ImageButton backButton, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull PremiumButton premiumButton, @NonNull ImageView image3,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.backButton = backButton;
    this.image1 = image1;
    this.image2 = image2;
    this.premiumButton = premiumButton;
    this.image3 = image3;
    this.bottomLayout = bottomLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; a given parent only supplies
    // layout params. attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.premium_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static PremiumLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the failing id. When
    // several views are missing, the earliest in this order is reported; for example, icon2 is
    // named ahead of title_text.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.button_premium;
      PremiumButton premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Any view type matches here because the local is a plain View.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The cast requires the layout's root to be
      // a ConstraintLayout.
      return new PremiumLayoutBinding((ConstraintLayout) rootView, leftFrame, rightFrame,
          backButton, image1, image2, premiumButton, image3, bottomLayout, subtitleText, titleText,
          divider);
    }
    // getResourceName gives the id's package:type/entry name and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
