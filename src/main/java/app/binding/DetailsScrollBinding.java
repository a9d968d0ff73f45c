/*
 * Binds the details_scroll layout, whose root is a ScrollView, into fixed fields for a close
 * button, a TableLayout and eight TextViews. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks the ten ids up in order and throws on the first absent one, naming
 * it. The private constructor sets the fields once and they never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class DetailsScrollBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ScrollView only after every lookup has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Filled from the view under main_action, not from an id of its own name.
   */
  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView dateText;

  /**
   * Comes from name_text. Together with dateText, pagesText, pathText, sizeText and typeText, it
   * matches its id by name.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TableLayout infoTable;

  @NonNull
  public final TextView pagesText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView sizeText;

  /**
   * Filled from the view under title_text.
   */
  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView typeText;

  /**
   * Only bind calls this, so all eleven arguments are already known to be non-null.
   */
  private DetailsScrollBinding(@NonNull ScrollView rootView, @NonNull ImageButton closeButton,
      @NonNull TextView authorText, @NonNull TextView dateText, @NonNull TextView nameText,
      @NonNull TableLayout infoTable, @NonNull TextView pagesText, @NonNull TextView pathText,
      @NonNull TextView sizeText, @NonNull TextView sourceText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.authorText = authorText;
    this.dateText = dateText;
    this.nameText = nameText;
    this.infoTable = infoTable;
    this.pagesText = pagesText;
    this.pathText = pathText;
    this.sizeText = sizeText;
    this.sourceText = sourceText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; a given parent only supplies
    // layout params. If attachToParent is true while parent is null, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.details_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static DetailsScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // On any failed lookup, control jumps past the constructor with id holding the failing id. For
    // example, an absent path_text yields a message naming that resource.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.main_action;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.info_table;
      TableLayout infoTable = ViewBindings.findChildViewById(rootView, id);
      if (infoTable == null) {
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

      id = R.id.title_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new DetailsScrollBinding((ScrollView) rootView, closeButton, authorText, dateText,
          nameText, infoTable, pagesText, pathText, sizeText, sourceText, typeText);
    }
    // getResourceName throws Resources.NotFoundException if the id is not in these resources.
    // Otherwise it gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
