/*
 * Binds the pager_layout layout into four fields: a Button, a WormDotsIndicator, a
 * NativeAdUnitView and a ViewPager2 under a ConstraintLayout root. Both inflate overloads inflate
 * the layout and pass its root to bind. bind checks the four ids in order and throws, naming the
 * first absent one; otherwise the private constructor sets each field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import com.pelveno.new_fles.R;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view under main_action.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final WormDotsIndicator indicator;

  @NonNull
  public final NativeAdUnitView adUnit;

  @NonNull
  public final ViewPager2 pager;

  private PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull WormDotsIndicator indicator, @NonNull NativeAdUnitView adUnit,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.button = button;
    this.indicator = indicator;
    this.adUnit = adUnit;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; a given parent only supplies
    // layout params. parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the failing id. For
    // example, an absent pager yields a message naming pager.
    missingId: {
      id = R.id.main_action;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.indicator;
      WormDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ad_unit;
      NativeAdUnitView adUnit = ViewBindings.findChildViewById(rootView, id);
      if (adUnit == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast requires the root to be a
      // ConstraintLayout.
      return new PagerLayoutBinding((ConstraintLayout) rootView, button, indicator, adUnit, pager);
    }
    // getResourceName turns the id into its full resource name and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
