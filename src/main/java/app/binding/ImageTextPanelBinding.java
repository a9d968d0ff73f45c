/*
 * Binds a panel with an image, a detail text and a title text under a ConstraintLayout root. bind
 * interleaves the child lookups with a cast of the root, which it stores both as rootView and as
 * layout. Any missing child id ends the search and is reported by name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * The root itself, cast inside bind, not a child view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView titleView;

  private ImageTextPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout layout, @NonNull TextView detailView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layout = layout;
    this.detailView = detailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_text_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.panel_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast comes after the first lookup, so a missing panel_image is reported before a
      // wrong root type would throw ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // detailView comes from panel_detail, and titleView below comes from panel_title.
      id = R.id.panel_detail;
      TextView detailView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.panel_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ImageTextPanelBinding((ConstraintLayout) rootView, imageView, layout, detailView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
