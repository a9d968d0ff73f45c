/*
 * Gives typed access to a layout whose root is a ScrollView holding a close button and four text
 * views. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * child by id in a fixed order and creates the instance only when every lookup succeeds. Because
 * the fields are final and set once in the private constructor, a built binding never holds a
 * missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the info_table layout, the onboarding paywall. bind either finds every field's view or
 * throws.
 */
public final class InfoTableBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView pagesText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView sizeText;

  private InfoTableBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton closeButton,
      @NonNull TextView nameText,
      @NonNull TextView pagesText,
      @NonNull TextView pathText,
      @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.nameText = nameText;
    this.pagesText = pagesText;
    this.pathText = pathText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's XML layout parameters are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off, then adding the view afterwards, still lets the parent size
    // the root. It also means bind receives the layout's own root rather than the parent that
    // attaching inside inflate would return.
    View root = inflater.inflate(R.layout.info_table, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break leaves this block for the throw below, with id still set to the lookup that failed;
    // reaching the return means all five views exist.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.pages_text;
      TextView pagesText = ViewBindings.findChildViewById(rootView, id);
      if (pagesText == null) {
        break missingId;
      }

      id = R.id.path_text;
      TextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // The root must itself be a ScrollView, or this cast throws ClassCastException.
      return new InfoTableBinding((ScrollView) rootView, closeButton, nameText, pagesText, pathText, sizeText);
    }
    // Only the first missing view is named. If name_text is absent, the search stops there and the
    // message names name_text, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
