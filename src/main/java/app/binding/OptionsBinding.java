/*
 * Binds the options layout: a FrameLayout root with a cancel image button, an apply button, left
 * and right LinearLayouts, two RadioButtons and a text view. bind resolves the seven children in a
 * fixed order and returns a binding only when every field can be set. Both inflate overloads
 * inflate the layout and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class OptionsBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Holds the view with id form_cancel; button holds the one with id form_apply.
     */
    public final ImageButton imageButton;

    public final Button button;

    /**
     * Holds the view with id left_view; rightLayout holds the one with id right_view.
     */
    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    /**
     * Holds the view with id type1; secondRadio holds the one with id type2.
     */
    public final RadioButton firstRadio;

    public final RadioButton secondRadio;

    public final TextView text;

    private OptionsBinding(FrameLayout frameLayout, ImageButton imageButton, Button button, LinearLayout linearLayout, LinearLayout linearLayout2, RadioButton radioButton, RadioButton radioButton2, TextView textView) {
        this.rootView = frameLayout;
        this.imageButton = imageButton;
        this.button = button;
        this.leftLayout = linearLayout;
        this.rightLayout = linearLayout2;
        this.firstRadio = radioButton;
        this.secondRadio = radioButton2;
        this.text = textView;
    }

    /**
     * The seven checks are nested, so the first null falls through to the throw with i still set
     * to that id. For example, if type1 is absent the message names type1, and type2 and text are
     * never looked up.
     */
    public static OptionsBinding bind(View view) {
        int i = R.id.form_cancel;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.form_cancel);
        if (imageButton != null) {
            i = R.id.form_apply;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.form_apply);
            if (button != null) {
                i = R.id.left_view;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.left_view);
                if (linearLayout != null) {
                    i = R.id.right_view;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.right_view);
                    if (linearLayout2 != null) {
                        i = R.id.type1;
                        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.type1);
                        if (radioButton != null) {
                            i = R.id.type2;
                            RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, R.id.type2);
                            if (radioButton2 != null) {
                                i = R.id.text;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                                if (textView != null) {
                                    // The root cast comes last, after every lookup has succeeded,
                                    // so a wrong root type surfaces as ClassCastException.
                                    return new OptionsBinding((FrameLayout) view, imageButton, button, linearLayout, linearLayout2, radioButton, radioButton2, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static OptionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false, so viewGroup only lends layout params. The addView branch does the
     * attaching and requires a non-null viewGroup whenever z is true.
     */
    public static OptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.options, viewGroup, false);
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
