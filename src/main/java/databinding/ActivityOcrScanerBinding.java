/*
 * Gives typed access to the activity_ocr_scaner layout: the close button, three image views, a
 * name field, a container frame and a progress bar. inflate builds the layout and passes it to
 * bind, which requires all seven views and a ConstraintLayout root before it constructs the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the activity_ocr_scaner layout: the recognised text with copy, share and save actions and a banner holder. bind either finds every field's view or throws.
 */
public final class ActivityOcrScanerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final EditText nameInput;

  /**
   * A plain FrameLayout; the binding only finds it and places nothing in it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityOcrScanerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton,
      @NonNull ImageView iconImage,
      @NonNull ImageView thumbImage,
      @NonNull ImageView previewImage,
      @NonNull EditText nameInput,
      @NonNull FrameLayout container,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.thumbImage = thumbImage;
    this.previewImage = previewImage;
    this.nameInput = nameInput;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrScanerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrScanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here and done afterwards, so root is always the layout's own root
    // view and never the parent; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_ocr_scaner, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrScanerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Control leaves the block at the first absent view with id set to that view's id; only then
    // does execution reach the throw.
    missingId: {
      id = R.id.close_button;
      // Null when no view below rootView has this id; a view of another class with this id raises
      // ClassCastException instead.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityOcrScanerBinding((ConstraintLayout) rootView, closeButton, iconImage, thumbImage, previewImage, nameInput, container, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that handles a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
