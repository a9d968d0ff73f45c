/*
 * Gives typed access to a layout whose root is a DrawerLayout. It contains a header, a
 * RecyclerView, a ViewPager2 pager, a frame holder, a bottom navigation view, several image
 * buttons and text views, a switch and an included bottom bar. inflate builds the tree and hands
 * its root to bind, which resolves eighteen views and one included layout by id in a fixed order.
 * The instance is built only after every lookup succeeds; the first missing id ends the search
 * with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.ButtonImageTextBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the main_activity layout: a drawer around the header, the section pager, the banner holder and the bottom navigation. bind either finds every field's view or throws.
 */
public final class MainActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; drawerLayout holds the same reference.
   */
  @NonNull
  private final DrawerLayout rootView;

  /** The root itself. */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageButton logoImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageButton btnSortingDocuments;

  @NonNull
  public final LinearLayout containerDocumentsLabels;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton fabCreateDocument;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView dateText;

  /**
   * A nested binding for the included bottom_bar layout, not a View; the bar's own views are
   * reached through it.
   */
  @NonNull
  public final ButtonImageTextBinding bottomBar;

  /**
   * Takes no drawerLayout argument because that field is filled from rootView, so the two never
   * differ.
   */
  private MainActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout headerLayout,
      @NonNull ImageButton logoImage,
      @NonNull TextView emptyText,
      @NonNull ImageButton btnSortingDocuments,
      @NonNull LinearLayout containerDocumentsLabels,
      @NonNull RecyclerView recyclerView,
      @NonNull ImageButton searchButton,
      @NonNull ImageButton menuButton,
      @NonNull ViewPager2 pager,
      @NonNull FrameLayout adHolderB,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull ImageButton fabCreateDocument,
      @NonNull TextView statusText,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull SwitchCompat darkModeSwitch,
      @NonNull TextView versionText,
      @NonNull TextView dateText,
      @NonNull ButtonImageTextBinding bottomBar) {
    this.rootView = rootView;
    this.drawerLayout = rootView;
    this.headerLayout = headerLayout;
    this.logoImage = logoImage;
    this.emptyText = emptyText;
    this.btnSortingDocuments = btnSortingDocuments;
    this.containerDocumentsLabels = containerDocumentsLabels;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.menuButton = menuButton;
    this.pager = pager;
    this.adHolderB = adHolderB;
    this.bottomNavigation = bottomNavigation;
    this.fabCreateDocument = fabCreateDocument;
    this.statusText = statusText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.darkModeSwitch = darkModeSwitch;
    this.versionText = versionText;
    this.dateText = dateText;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off always returns the DrawerLayout root that bind casts;
    // attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    // When attachment is requested, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed check breaks to the throw after this block with id still holding the failed
    // lookup, so later lookups never run.
    missingId: {
      // Lookups search the root's descendants, not the root, so each id must sit somewhere below
      // the drawer, such as inside the header.
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageButton logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.btn_sorting_documents;
      ImageButton btnSortingDocuments = ViewBindings.findChildViewById(rootView, id);
      if (btnSortingDocuments == null) {
        break missingId;
      }

      id = R.id.container_documents_labels;
      LinearLayout containerDocumentsLabels = ViewBindings.findChildViewById(rootView, id);
      if (containerDocumentsLabels == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.ad_holder_b;
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, id);
      if (adHolderB == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fab_create_document;
      ImageButton fabCreateDocument = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateDocument == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dark_mode_switch;
      SwitchCompat darkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      // The included layout is fetched as a plain View first, because only its presence is checked
      // before it is wrapped.
      View bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }
      // Wraps the included view in its own binding; this runs only once bottomBarView is known to
      // be non-null.
      ButtonImageTextBinding bottomBar = ButtonImageTextBinding.bind(bottomBarView);

      // Reached only when all nineteen lookups succeeded; the cast requires the root to be a
      // DrawerLayout, otherwise it throws ClassCastException.
      return new MainActivityBinding((DrawerLayout) rootView, headerLayout, logoImage, emptyText, btnSortingDocuments, containerDocumentsLabels, recyclerView, searchButton, menuButton, pager, adHolderB, bottomNavigation, fabCreateDocument, statusText, titleText, subtitleText, darkModeSwitch, versionText, dateText, bottomBar);
    }
    // Turns the failed id into its resource name for the message. If pager is absent, for example,
    // every lookup before it passed and the message names pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
