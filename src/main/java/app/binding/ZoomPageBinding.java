/*
 * Binds a page with a ZoomImageView and an overlay view under a ConstraintLayout root. bind casts
 * the root first and stores it as both rootView and layout. It then finds zoom_image_view and
 * overlay_view in that order, throwing an exception with the name of the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelveno.new_fles.R;
import com.pelveno.new_fles.ui.view.ZoomImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZoomPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Filled from zoom_image_view through the constructor parameter zoomImageView.
   */
  @NonNull
  public final ZoomImageView imgShot;

  /**
   * Kept as a plain View, so any view class under overlay_view is accepted without a cast.
   */
  @NonNull
  public final View overlayView;

  private ZoomPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ZoomImageView zoomImageView, @NonNull View overlayView) {
    this.rootView = rootView;
    this.layout = layout;
    this.imgShot = zoomImageView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zoom_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Unlike in ImageTextPanelBinding, the root cast comes before every lookup, so a wrong root
      // type throws ClassCastException before any missing id is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.zoom_image_view;
      ZoomImageView zoomImageView = (ZoomImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomImageView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new ZoomPageBinding((ConstraintLayout) rootView, layout, zoomImageView, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
