/*
 * Binds the lottie layout, whose root ConstraintLayout holds a single LottieAnimationView. The
 * inflate overloads create the tree and hand it to bind. bind casts the root, looks up the
 * animation view, and throws naming that ID if the view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.pelveno.new_fles.R;

public final class LottieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LottieAnimationView animationView;

  private LottieBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.container = container;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The ID is assigned inside the argument, so after a break id holds R.id.animation_view for
      // the message below.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id = R.id.animation_view);
      if (animationView == null) {
        break missingId;
      }

      return new LottieBinding((ConstraintLayout) rootView, container, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
