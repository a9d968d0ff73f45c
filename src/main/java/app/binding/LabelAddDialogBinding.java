/*
 * Gives typed access to a dialog layout rooted in a ConstraintLayout: two text views, a
 * RecyclerView list, and cancel and confirm buttons. inflate creates the tree and passes its root
 * to bind, which resolves each view by id in declaration order. The instance is built only when no
 * view is missing; otherwise bind throws a NullPointerException naming the first absent id. The
 * fields are final, so a binding reflects the tree it was bound to for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the label_add_dialog layout. bind either finds every field's view or throws.
 */
public final class LabelAddDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCurrentLabel;

  @NonNull
  public final TextView currentLabelName;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  private LabelAddDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCurrentLabel,
      @NonNull TextView currentLabelName,
      @NonNull RecyclerView labelList,
      @NonNull Button cancelButton,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.tvCurrentLabel = tvCurrentLabel;
    this.currentLabelName = currentLabelName;
    this.labelList = labelList;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are not applied, and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here, so the returned view is the layout root; when asked, the next
    // line adds the root to parent instead, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.label_add_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelAddDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Every failed lookup breaks out to the throw after this block, carrying the id it set just
    // before.
    missingId: {
      id = R.id.tv_current_label;
      // findChildViewById searches the root's children and their subtrees, so an id set on the
      // root view itself is not found.
      TextView tvCurrentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLabel == null) {
        break missingId;
      }

      id = R.id.current_label_name;
      TextView currentLabelName = ViewBindings.findChildViewById(rootView, id);
      if (currentLabelName == null) {
        break missingId;
      }

      id = R.id.label_list;
      RecyclerView labelList = ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type makes bind throw
      // ClassCastException after all lookups have passed.
      return new LabelAddDialogBinding((ConstraintLayout) rootView, tvCurrentLabel, currentLabelName, labelList, cancelButton, confirmButton);
    }
    // getResourceName turns the int id back into its package-qualified name; for example, a
    // missing label_list yields a message ending in id/label_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
