/*
 * Holds typed references to the four children of the action layout and to its ConstraintLayout
 * root. Each inflate method inflates the view and passes it to bind. bind can also be called on a
 * view inflated elsewhere. It either returns a binding whose fields are all non-null or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class ActionBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final Button firstOption;

    public final Button secondOption;

    public final TextView thirdText;

    public final TextView text;

    private ActionBinding(ConstraintLayout constraintLayout, Button button, Button button2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.firstOption = button;
        this.secondOption = button2;
        this.thirdText = textView;
        this.text = textView2;
    }

    /**
     * Lookups run in field order, and i is set to each id before its lookup, so the exception
     * names the first missing view. For example, if both buttons are found but third_text is not,
     * the message ends in a name like package:id/third_text.
     */
    public static ActionBinding bind(View view) {
        int i = R.id.first_option;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.first_option);
        if (button != null) {
            i = R.id.second_option;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.second_option);
            if (button2 != null) {
                i = R.id.third_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.third_text);
                if (textView != null) {
                    i = R.id.text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                    if (textView2 != null) {
                        return new ActionBinding((ConstraintLayout) view, button, button2, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false, so viewGroup only supplies layout params. When z is true the view is
     * added by hand, so viewGroup must then be non-null.
     */
    public static ActionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.action, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
