/*
 * Gives typed access to a dialog layout rooted in a ConstraintLayout that holds a message text
 * view, confirm and cancel buttons, and an image close button. inflate builds the tree and hands
 * its root to bind, which checks the four ids in turn and constructs the binding only after all
 * are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the label_delete_dialog layout. bind either finds every field's view or throws.
 */
public final class LabelDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton closeButton;

  private LabelDeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelMessage,
      @NonNull Button confirmButton,
      @NonNull Button cancelButton,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.labelMessage = labelMessage;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself, which bind needs; parent only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.label_delete_dialog, parent, false);
    // Attachment requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelDeleteDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Lookups run in field order, and the first null one breaks out with id naming it, so
    // close_button is checked only once the three views before it were found.
    missingId: {
      id = R.id.label_message;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires a ConstraintLayout root.
      return new LabelDeleteDialogBinding((ConstraintLayout) rootView, labelMessage, confirmButton, cancelButton, closeButton);
    }
    // Resolves the failed id to its resource name so the exception message identifies the view,
    // for example confirm_button when that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
