/*
 * Holds typed references to the views of the activity_editor layout so callers need no id lookups.
 * Both inflate overloads create the layout and end in bind, which looks up the fifteen child views
 * in a fixed order and builds the binding only when all of them exist; bind can also be called on
 * a view inflated elsewhere. The root must be a ConstraintLayout, and getRoot hands it back.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the activity_editor layout: the page pager, the filter strip, the bottom actions and the more-options list. bind either finds every field's view or throws.
 */
public final class ActivityEditorBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and was checked non-null in bind before the constructor ran, so it
   * can be used without null checks.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout rootMoreOptions;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView pageCountText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView nameText;

  /**
   * Private: bind is the only way in, and it passes only views it has already found.
   */
  private ActivityEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton,
      @NonNull TextView emptyText,
      @NonNull ImageButton shareButton,
      @NonNull TextView btnMore,
      @NonNull ViewPager2 pager,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView dateText,
      @NonNull TextView titleText,
      @NonNull TextView sizeText,
      @NonNull LinearLayout rootMoreOptions,
      @NonNull TextView headerText,
      @NonNull TextView pageCountText,
      @NonNull TextView subtitleText,
      @NonNull TextView pathText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyText = emptyText;
    this.shareButton = shareButton;
    this.btnMore = btnMore;
    this.pager = pager;
    this.recyclerView = recyclerView;
    this.dateText = dateText;
    this.titleText = titleText;
    this.sizeText = sizeText;
    this.rootMoreOptions = rootMoreOptions;
    this.headerText = headerText;
    this.pageCountText = pageCountText;
    this.subtitleText = subtitleText;
    this.pathText = pathText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root have no container to apply to and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params made for it; attaching is done by
    // hand below so that bind always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error below; reaching its end
    // means all views were found and the binding is returned.
    missingId: {
      // Lookups run in field order and stop at the first missing view, so when several are absent
      // only the earliest is named.
      id = R.id.back_button;
      // findChildViewById searches below rootView and its result is cast to the declared type, so
      // a view with this id but another class fails with a ClassCastException rather than taking
      // the null path.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.root_more_options;
      LinearLayout rootMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (rootMoreOptions == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.page_count_text;
      TextView pageCountText = ViewBindings.findChildViewById(rootView, id);
      if (pageCountText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.path_text;
      TextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This cast is the only check of the root's type; a root that is not a ConstraintLayout
      // throws ClassCastException here, after all lookups have passed.
      return new ActivityEditorBinding((ConstraintLayout) rootView, backButton, emptyText, shareButton, btnMore, pager, recyclerView, dateText, titleText, sizeText, rootMoreOptions, headerText, pageCountText, subtitleText, pathText, nameText);
    }
    // id still holds the lookup that failed; its resource name, in the form package:id/name, goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
