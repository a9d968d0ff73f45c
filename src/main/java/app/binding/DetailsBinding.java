/*
 * Binds the details layout: a ConstraintLayout root with an image button and four text views. The
 * inflate methods produce the view and call bind. bind checks each child by id in turn and either
 * returns a fully filled binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class DetailsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Holds the view with id form_cancel.
     */
    public final ImageButton imageButton;

    /**
     * The same object as rootView, because bind passes the cast root twice.
     */
    public final ConstraintLayout contentLayout;

    public final TextView thirdText;

    /**
     * Holds the view with id fourth_text, despite the field's name.
     */
    public final TextView secondText;

    public final TextView fifthText;

    public final TextView sixthText;

    private DetailsBinding(ConstraintLayout constraintLayout, ImageButton imageButton, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.imageButton = imageButton;
        this.contentLayout = constraintLayout2;
        this.thirdText = textView;
        this.secondText = textView2;
        this.fifthText = textView3;
        this.sixthText = textView4;
    }

    /**
     * The root is cast right after form_cancel is found. A root that is not a ConstraintLayout
     * therefore fails with ClassCastException before any text view is checked.
     */
    public static DetailsBinding bind(View view) {
        int i = R.id.form_cancel;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.form_cancel);
        if (imageButton != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.third_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.third_text);
            if (textView != null) {
                i = R.id.fourth_text;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.fourth_text);
                if (textView2 != null) {
                    i = R.id.fifth_text;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.fifth_text);
                    if (textView3 != null) {
                        i = R.id.sixth_text;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.sixth_text);
                        if (textView4 != null) {
                            return new DetailsBinding(constraintLayout, imageButton, constraintLayout, textView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup only lends layout params. Adding the view happens in
        // the branch below and needs a non-null viewGroup whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.details, viewGroup, false);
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
