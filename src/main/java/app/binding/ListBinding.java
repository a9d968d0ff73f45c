/*
 * Binds the list layout: a ConstraintLayout root holding a cancel image button, a RecyclerView and
 * a text view. The inflate overloads inflate the layout and then call bind. bind resolves the
 * three children in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class ListBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageButton imageButton;

    /**
     * Holds the view with id list.
     */
    public final RecyclerView recyclerView;

    public final TextView text;

    private ListBinding(ConstraintLayout constraintLayout, ImageButton imageButton, RecyclerView recyclerView, TextView textView) {
        this.rootView = constraintLayout;
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
        this.text = textView;
    }

    /**
     * i starts at form_cancel and moves to list, then to text, before each lookup. The throw
     * therefore names exactly the child whose lookup returned null.
     */
    public static ListBinding bind(View view) {
        int i = R.id.form_cancel;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.form_cancel);
        if (imageButton != null) {
            i = R.id.list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
            if (recyclerView != null) {
                i = R.id.text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                if (textView != null) {
                    return new ListBinding((ConstraintLayout) view, imageButton, recyclerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false, so viewGroup only supplies layout params. The explicit addView runs
     * when z is true and needs viewGroup to be non-null.
     */
    public static ListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.list, viewGroup, false);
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
