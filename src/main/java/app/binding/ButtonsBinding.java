/*
 * Gives typed access to the views of the buttons layout. Each inflate overload builds the view
 * tree from R.layout.buttons and passes it to bind. bind can also take a tree that was inflated
 * elsewhere. It looks up seven child views by ID in a fixed order, stops at the first one it
 * cannot find, and otherwise builds the instance. Every field is final and set once by the private
 * constructor, so an instance keeps the references it was bound with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class ButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the TextView found under R.id.message_text.
   */
  @NonNull
  public final TextView firstLabel;

  /**
   * Holds the TextView found under R.id.title_text.
   */
  @NonNull
  public final TextView secondLabel;

  /**
   * Private, so bind is the only place an instance is created, and that happens only after every
   * lookup has returned a view.
   */
  private ButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull ImageView iconView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself; the parent is still passed so
    // the inflater can create layout params that suit it.
    View root = inflater.inflate(R.layout.buttons, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Example: if first_button is absent, id still holds R.id.first_button when the break happens,
    // so the exception names that resource and the later IDs are never checked.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise it throws
      // ClassCastException even though every child was found.
      return new ButtonsBinding((ConstraintLayout) rootView, closeButton, firstButton, secondButton,
          iconView, contentLayout, firstLabel, secondLabel);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
