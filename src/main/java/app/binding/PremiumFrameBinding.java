/*
 * Binds the premium_frame layout: a top bar and a content FrameLayout, a back button, title texts
 * and a PremiumButton under a ConstraintLayout root. The inflate overloads create the tree and
 * call bind. bind resolves seven children by ID in order and throws on the first one missing.
 * Fields are final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.ui.view.PremiumButton;

import com.pelveno.new_fles.R;

public final class PremiumFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view under R.id.top_bar. Because bind assigns it to a FrameLayout, that view must be
   * a FrameLayout in this layout, or the lookup throws ClassCastException.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Holds the TextView found under R.id.frame_title.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final PremiumButton premiumButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the FrameLayout found under R.id.frame_container, which is distinct from the top-bar
   * container above.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Holds the TextView found under R.id.title_text.
   */
  @NonNull
  public final TextView subtitleView;

  private PremiumFrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageButton imageButton, @NonNull TextView titleView,
      @NonNull PremiumButton premiumButton, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout frameContainer, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.container = container;
    this.imageButton = imageButton;
    this.titleView = titleView;
    this.premiumButton = premiumButton;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params; false leaves attachment
    // to the step below.
    View root = inflater.inflate(R.layout.premium_frame, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFrameBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Example: if button_premium is missing, id holds R.id.button_premium at the break, and
    // content_layout, frame_container and title_text are never looked up.
    missingId: {
      id = R.id.top_bar;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.frame_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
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

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the check happens only after all seven
      // children are found.
      return new PremiumFrameBinding((ConstraintLayout) rootView, container, imageButton,
          titleView, premiumButton, contentLayout, frameContainer, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
