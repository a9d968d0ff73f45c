/*
 * Wraps a view tree that has already been inflated, with a ConstraintLayout root, a header image,
 * three labels and three divider views. There is no inflate method, so the caller passes the tree
 * to bind. bind resolves seven children by ID in a fixed order, throws with the first missing ID,
 * and otherwise builds the instance through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class ViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * The three divider fields are typed as plain View, so the lookups accept any view type under
   * their IDs.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Holds the TextView found under R.id.title_label.
   */
  @NonNull
  public final TextView firstLabel;

  /**
   * Holds the TextView found under R.id.subtitle_label.
   */
  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final View bottomDivider;

  private ViewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Order is header_image, first_divider, second_divider, title_label, subtitle_label,
    // third_label, bottom_divider. A missing subtitle_label, for example, is the ID reported, and
    // the last two are never checked.
    missingId: {
      id = R.id.header_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Three TextViews and three Views share types here, so this argument order is what pairs
      // each field with the right lookup.
      return new ViewsBinding((ConstraintLayout) rootView, imageView, firstDivider, secondDivider,
          firstLabel, secondLabel, thirdLabel, bottomDivider);
    }
    // getResourceName converts the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
