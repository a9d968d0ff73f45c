/*
 * Collects the six required children of the action_list layout behind one object: two buttons, an
 * inner ConstraintLayout, an image button and two labels. getRoot returns the outer
 * ConstraintLayout. Both inflate overloads end in bind, which checks every child before building
 * the object, so a caller never receives a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class ActionListBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final Button button;

    public final Button secondButton;

    /**
     * A child ConstraintLayout found by the id layout, separate from the root held in rootView.
     */
    public final ConstraintLayout layout;

    /**
     * Holds the view with id cancel.
     */
    public final ImageButton imageButton;

    public final TextView firstLabel;

    public final TextView secondLabel;

    private ActionListBinding(ConstraintLayout constraintLayout, Button button, Button button2, ConstraintLayout constraintLayout2, ImageButton imageButton, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.button = button;
        this.secondButton = button2;
        this.layout = constraintLayout2;
        this.imageButton = imageButton;
        this.firstLabel = textView;
        this.secondLabel = textView2;
    }

    /**
     * Each nested check guards one lookup. i is updated just before the lookup, so when one
     * returns null, control falls out of all the ifs to the throw with that view's id. For
     * example, a missing first_label leaves i set to R.id.first_label even though both buttons,
     * layout and cancel were found.
     */
    public static ActionListBinding bind(View view) {
        int i = R.id.first_btn;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.first_btn);
        if (button != null) {
            i = R.id.second_btn;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.second_btn);
            if (button2 != null) {
                i = R.id.layout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout);
                if (constraintLayout != null) {
                    i = R.id.cancel;
                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.cancel);
                    if (imageButton != null) {
                        i = R.id.first_label;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.first_label);
                        if (textView != null) {
                            i = R.id.second_label;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.second_label);
                            if (textView2 != null) {
                                // The root is cast only here, after all six lookups succeed, so a
                                // root of the wrong type raises ClassCastException rather than the
                                // missing-view error.
                                return new ActionListBinding((ConstraintLayout) view, button, button2, constraintLayout, imageButton, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActionListBinding inflate(LayoutInflater layoutInflater) {
        // With no parent passed to the inflater, the root's own layout attributes are not turned
        // into layout params.
        return inflate(layoutInflater, null, false);
    }

    public static ActionListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.action_list, viewGroup, false);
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
