/*
 * Binds the pager_premium layout: a toolbar, action buttons, labels, a PremiumButton and a
 * ViewPager2 under a ConstraintLayout root. The inflate overloads create the tree and pass it to
 * bind. bind resolves eleven children by ID in a fixed order and throws on the first one missing.
 * Several field names differ from the IDs and the constructor parameters that fill them, so the
 * constructor assignments are the reliable map from each field to its view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelveno.new_fles.ui.view.PremiumButton;

import com.pelveno.new_fles.R;

public final class PagerPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat toolbar;

  /**
   * Holds the ImageButton found under R.id.back_button, which is passed in as backButton.
   */
  @NonNull
  public final ImageButton imageButton;

  /**
   * Holds the TextView found under R.id.main_action.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Holds the ImageButton found under R.id.next_button, which is passed in as the parameter
   * nextButton.
   */
  @NonNull
  public final ImageButton btnRetake;

  @NonNull
  public final PremiumButton premiumButton;

  /**
   * Holds the TextView found under R.id.page_counter, which is passed in as pageCounter, not the
   * ImageButton named nextButton in bind.
   */
  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ConstraintLayout controlsLayout;

  /**
   * Holds the TextView found under R.id.continue_label.
   */
  @NonNull
  public final TextView firstLabel;

  /**
   * Holds the TextView found under R.id.title_text, which is passed in as secondLabel.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter names follow the lookups in bind, while several fields carry other names; the
   * assignments below pair them.
   */
  private PagerPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat toolbar, @NonNull ImageButton backButton,
      @NonNull TextView titleView, @NonNull ImageButton nextButton,
      @NonNull PremiumButton premiumButton, @NonNull TextView pageCounter,
      @NonNull TextView hintView, @NonNull ConstraintLayout controlsLayout,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imageButton = backButton;
    this.titleView = titleView;
    this.btnRetake = nextButton;
    this.premiumButton = premiumButton;
    this.nextButton = pageCounter;
    this.hintView = hintView;
    this.controlsLayout = controlsLayout;
    this.firstLabel = firstLabel;
    this.btnSave = secondLabel;
    this.viewPager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment is done only by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.pager_premium, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerPremiumBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order of the constructor parameters. If hint_view is missing, the six
    // views found before it are dropped and the message names hint_view.
    missingId: {
      id = R.id.top_bar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.main_action;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.button_premium;
      PremiumButton premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.page_counter;
      TextView pageCounter = ViewBindings.findChildViewById(rootView, id);
      if (pageCounter == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.continue_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order. Swapping two TextViews still
      // compiles but binds each field to the wrong view.
      return new PagerPremiumBinding((ConstraintLayout) rootView, toolbar, backButton, titleView,
          nextButton, premiumButton, pageCounter, hintView, controlsLayout, firstLabel, secondLabel,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
