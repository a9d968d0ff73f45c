/*
 * Binds the recycler layout: back and close buttons, a content ConstraintLayout, a RecyclerView
 * and a label under a ConstraintLayout root. The inflate overloads create the tree from
 * R.layout.recycler and call bind. bind resolves five children by ID in order, throws on the first
 * one missing, and otherwise builds the instance through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Holds the ImageButton found under R.id.hint_view. The view with that ID in this layout must
   * therefore be an ImageButton, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Holds the TextView found under R.id.title_text.
   */
  @NonNull
  public final TextView emptyLabel;

  private RecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView itemList, @NonNull TextView emptyLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.itemList = itemList;
    this.emptyLabel = emptyLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the explicit addView
    // step.
    View root = inflater.inflate(R.layout.recycler, parent, false);
    // A true attachToParent with a null parent fails, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Order is back_button, hint_view, content_layout, item_list, title_text. A missing item_list,
    // for instance, is reported by name, and title_text is never checked.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.hint_view;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after all five lookups succeed.
      return new RecyclerBinding((ConstraintLayout) rootView, backButton, closeButton,
          contentLayout, itemList, emptyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
