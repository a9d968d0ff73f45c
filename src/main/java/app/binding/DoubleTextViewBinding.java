/*
 * Wraps a layout whose root is a single TextView; inflate builds double_text_view, and bind
 * exposes that root twice, through getRoot and through textView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;

public final class DoubleTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private DoubleTextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.double_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleTextViewBinding bind(@NonNull View rootView) {
    // The explicit guard means a null passed by a caller that ignores the @NonNull marker fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: textView is the root itself, and the cast throws
    // ClassCastException if the layout root is not a TextView.
    TextView textView = (TextView) rootView;

    return new DoubleTextViewBinding((TextView) rootView, textView);
  }
}
