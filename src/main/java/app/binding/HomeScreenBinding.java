/*
 * Binds the home screen: nine child views under a ConstraintLayout root, including a search field,
 * a progress bar, a nested scroll container, a list and a premium button. inflate builds
 * home_screen detached and adds it to parent only when asked. bind finds each child by id in a
 * fixed order, stops at the first one that is absent and throws an exception carrying its resource
 * name. The one-argument inflate passes a null parent and false, so the root comes back
 * unattached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.new_fles.R;
import com.pelveno.new_fles.ui.view.PremiumButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from image_view; coverView below is a separate image taken from cover_view.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The lookup casts to the custom PremiumButton class, so the view under button_premium must be
   * of that type.
   */
  @NonNull
  public final PremiumButton premiumButton;

  @NonNull
  public final ImageView coverView;

  /**
   * Found under search_input, the same id name that ContentPanelBinding and SearchListBinding use
   * for their search fields.
   */
  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the view with id home_subtitle.
   */
  @NonNull
  public final TextView textView;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull PremiumButton premiumButton,
      @NonNull ImageView coverView, @NonNull AppCompatEditText editText,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.premiumButton = premiumButton;
    this.coverView = coverView;
    this.editText = editText;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached, so parent.addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Lookups run image_view, linearLayout, button_premium, cover_view, search_input,
    // loading_view, scrollView, home_list, home_subtitle. For example, a layout lacking
    // loading_view throws an exception naming loading_view, and the last three ids are not
    // searched.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.button_premium;
      // A view with this id but a different class makes the cast throw ClassCastException instead
      // of the missing-view error.
      PremiumButton premiumButton = (PremiumButton) ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.cover_view;
      ImageView coverView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.search_input;
      AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.home_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.home_subtitle;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new HomeScreenBinding((ConstraintLayout) rootView, imageView, linearLayout,
          premiumButton, coverView, editText, progressBar, scrollView, recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
