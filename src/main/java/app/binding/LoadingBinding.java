/*
 * Binds the loading layout, a FrameLayout root with a ProgressBar and a text view, through bind,
 * which both inflate overloads call after inflating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class LoadingBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ProgressBar progressBar;

    public final TextView textView;

    private LoadingBinding(FrameLayout frameLayout, ProgressBar progressBar, TextView textView) {
        this.rootView = frameLayout;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    /**
     * There are only two lookups. A missing progressBar is reported even when text is also absent,
     * because the first null skips the rest.
     */
    public static LoadingBinding bind(View view) {
        int i = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
        if (progressBar != null) {
            i = R.id.text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
            if (textView != null) {
                return new LoadingBinding((FrameLayout) view, progressBar, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * With no parent passed to the inflater, the root's own layout attributes are not turned into
     * layout params.
     */
    public static LoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated detached and is added to viewGroup only when z is true. In that case
     * viewGroup must be non-null.
     */
    public static LoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.loading, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
