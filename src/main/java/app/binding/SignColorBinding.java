/*
 * Wraps a layout whose root is a SignColorView, a custom view class, and exposes that root through
 * both getRoot and signColorView; bind does no child lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelveno.new_fles.R;
import com.pelveno.new_fles.ui.view.SignColorView;

import androidx.viewbinding.ViewBinding;

public final class SignColorBinding implements ViewBinding {
  @NonNull
  private final SignColorView rootView;

  @NonNull
  public final SignColorView signColorView;

  private SignColorBinding(@NonNull SignColorView rootView,
      @NonNull SignColorView signColorView) {
    this.rootView = rootView;
    this.signColorView = signColorView;
  }

  @Override
  @NonNull
  public SignColorView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignColorBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the sign_color root is not a SignColorView.
    SignColorView signColorView = (SignColorView) rootView;

    return new SignColorBinding((SignColorView) rootView, signColorView);
  }
}
