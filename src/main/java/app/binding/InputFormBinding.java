/*
 * Binds the input_form layout: a FrameLayout root with a cancel image button, a save button, an
 * editable text field and a title text. Callers either use one of the inflate methods, which both
 * end in bind, or call bind on an existing view. bind returns only when all four children are
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class InputFormBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Holds the view with id form_cancel; saveButton holds the one with id form_save.
     */
    public final ImageButton cancelButton;

    public final Button saveButton;

    /**
     * Holds the editable field with id form_type.
     */
    public final AppCompatEditText etName;

    /**
     * Holds the view with id text.
     */
    public final TextView title;

    private InputFormBinding(FrameLayout frameLayout, ImageButton imageButton, Button button, AppCompatEditText appCompatEditText, TextView textView) {
        this.rootView = frameLayout;
        this.cancelButton = imageButton;
        this.saveButton = button;
        this.etName = appCompatEditText;
        this.title = textView;
    }

    /**
     * Each lookup first sets i to its id, so the throw reports the first absent child. For
     * example, a form lacking form_save reports form_save even if form_type is also missing.
     */
    public static InputFormBinding bind(View view) {
        int i = R.id.form_cancel;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.form_cancel);
        if (imageButton != null) {
            i = R.id.form_save;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.form_save);
            if (button != null) {
                i = R.id.form_type;
                AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.form_type);
                if (appCompatEditText != null) {
                    i = R.id.text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                    if (textView != null) {
                        return new InputFormBinding((FrameLayout) view, imageButton, button, appCompatEditText, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static InputFormBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated with the parent's layout params but left detached. It is added to
     * viewGroup only when z is true, so z true needs a non-null viewGroup.
     */
    public static InputFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.input_form, viewGroup, false);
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
