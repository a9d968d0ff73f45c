/*
 * Holds typed references to a button, an image and a text view found under a ConstraintLayout
 * root. bind looks up each child by id in a fixed order (button, button_image, text_view). It
 * either builds the holder or throws an exception naming the first id it could not find. The class
 * has no inflate method, so callers must pass a view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id button; the field name does not match that id.
   */
  @NonNull
  public final Button payButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private ButtonImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.payButton = button;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children were found.
      return new ButtonImageTextBinding((ConstraintLayout) rootView, button, imageView, textView);
    }
    // getResourceName returns the full package:type/entry name, so a missing button_image gives a
    // message ending in id/button_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
