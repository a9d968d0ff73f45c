/*
 * Binds a search field and a list under a LinearLayoutCompat root. bind finds search_input first
 * and then search_list, and the first absent one is named in the thrown exception. The constructor
 * stores the search field in etSearch.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Filled from the view with id search_input, through the constructor parameter searchInput.
   */
  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final RecyclerView recyclerView;

  private SearchListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText searchInput, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.etSearch = searchInput;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the LinearLayoutCompat root itself, which bind later casts;
    // parent only supplies layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.search_input;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a missing child is reported before
      // a wrong root type can throw.
      return new SearchListBinding((LinearLayoutCompat) rootView, searchInput, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
