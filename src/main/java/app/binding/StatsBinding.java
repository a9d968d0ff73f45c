/*
 * Binds the stats layout, a FrameLayout root holding four text views. bind finds each text view by
 * id in order and throws, naming the first missing one. The inflate overloads inflate the layout
 * and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class StatsBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    /**
     * Holds the view with id text, not one named fourth_text.
     */
    public final TextView fourthText;

    private StatsBinding(FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = frameLayout;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
    }

    /**
     * i is set before each lookup so the message can name the missing id. If first_text and
     * second_text exist but third_text does not, the message names third_text and text is never
     * checked.
     */
    public static StatsBinding bind(View view) {
        int i = R.id.first_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.first_text);
        if (textView != null) {
            i = R.id.second_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.second_text);
            if (textView2 != null) {
                i = R.id.third_text;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.third_text);
                if (textView3 != null) {
                    i = R.id.text;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                    if (textView4 != null) {
                        // The root must be a FrameLayout. Otherwise the cast fails, but only after
                        // all four lookups have passed.
                        return new StatsBinding((FrameLayout) view, textView, textView2, textView3, textView4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static StatsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated detached and added to viewGroup only when z is true. That case needs
     * viewGroup to be non-null.
     */
    public static StatsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.stats, viewGroup, false);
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
