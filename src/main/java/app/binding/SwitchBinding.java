/*
 * Wraps a view tree that has already been inflated, with a ConstraintLayout root, a button, an
 * icon, a SwitchCompat and a text. There is no inflate method here, so the caller must supply the
 * tree to bind. bind finds the four children by ID in order and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class SwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the AppCompatButton found under R.id.action_button, which is passed in as actionButton.
   */
  @NonNull
  public final AppCompatButton dismissButton;

  @NonNull
  public final ImageView iconView;

  /**
   * Holds the SwitchCompat found under R.id.toggle_switch.
   */
  @NonNull
  public final SwitchCompat hintSwitch;

  /**
   * Holds the TextView found under R.id.title_text, which is passed in as titleView.
   */
  @NonNull
  public final TextView hintView;

  private SwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ImageView iconView,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.dismissButton = actionButton;
    this.iconView = iconView;
    this.hintSwitch = toggleSwitch;
    this.hintView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // If toggle_switch is missing, id holds R.id.toggle_switch at the break, and title_text is
    // never looked up.
    missingId: {
      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.switch_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found; any other
      // root type throws here.
      return new SwitchBinding((ConstraintLayout) rootView, actionButton, iconView, toggleSwitch,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
