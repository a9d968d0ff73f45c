/*
 * Binds a panel with a title, a search field, a list and two nested sections. bind first resolves
 * the three plain views. It then finds the header and footer containers and wraps each in its own
 * binding (ViewsBinding and ImageViewsBinding), so callers reach the nested children through
 * header and footer. A missing id at any stage stops the work and is reported by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding of the included header container, built by ViewsBinding.bind from the view found under
   * the header id.
   */
  @NonNull
  public final ViewsBinding header;

  @NonNull
  public final ImageViewsBinding footer;

  private ContentPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull AppCompatEditText searchInput, @NonNull RecyclerView recyclerView,
      @NonNull ViewsBinding header, @NonNull ImageViewsBinding footer) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.content_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.search_input;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The list is looked up under content_list.
      id = R.id.content_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is null-checked before this call, so a missing header is reported by this
      // method and a null never reaches ViewsBinding.bind.
      ViewsBinding binding_header = ViewsBinding.bind(header);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is handled after the header, so a layout missing both is reported as missing
      // header.
      ImageViewsBinding binding_footer = ImageViewsBinding.bind(footer);

      return new ContentPanelBinding((ConstraintLayout) rootView, titleView, searchInput,
          recyclerView, binding_header, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
