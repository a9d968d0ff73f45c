/*
 * Binds the card layout: a ConstraintLayout root containing title and subtitle texts, a CardView,
 * a MaterialRippleLayout and a plain divider view. Only the three-argument inflate is offered, so
 * callers must supply the parent and the attach flag. It inflates the view and hands it to bind,
 * which resolves each child or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.balysv.materialripple.MaterialRippleLayout;

import com.pelveno.new_fles.R;

public final class CardBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Holds the view with id title_text.
     */
    public final TextView name;

    /**
     * Holds the view with id sub_text.
     */
    public final TextView date;

    public final CardView cardview;

    /**
     * The same object as rootView, since bind passes the cast root twice.
     */
    public final ConstraintLayout container;

    public final MaterialRippleLayout ripple;

    /**
     * Typed only as View, so bind needs no cast and any widget with id v_divider satisfies it.
     */
    public final View vDivider;

    private CardBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, CardView cardView, ConstraintLayout constraintLayout2, MaterialRippleLayout materialRippleLayout, View view) {
        this.rootView = constraintLayout;
        this.name = textView;
        this.date = textView2;
        this.cardview = cardView;
        this.container = constraintLayout2;
        this.ripple = materialRippleLayout;
        this.vDivider = view;
    }

    /**
     * The root is cast once title_text, sub_text and cardview are all found. After that i moves to
     * material_ripple and then v_divider, so a missing ripple reports material_ripple.
     */
    public static CardBinding bind(View view) {
        int i = R.id.title_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
        if (textView != null) {
            i = R.id.sub_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.sub_text);
            if (textView2 != null) {
                i = R.id.cardview;
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.cardview);
                if (cardView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.material_ripple;
                    MaterialRippleLayout materialRippleLayout = (MaterialRippleLayout) ViewBindings.findChildViewById(view, R.id.material_ripple);
                    if (materialRippleLayout != null) {
                        i = R.id.v_divider;
                        View view2 = ViewBindings.findChildViewById(view, R.id.v_divider);
                        if (view2 != null) {
                            return new CardBinding(constraintLayout, textView, textView2, cardView, constraintLayout, materialRippleLayout, view2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * When z is true the view is added to viewGroup after inflation. When z is false it is
     * returned detached, and attaching it is left to the caller.
     */
    public static CardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.card, viewGroup, false);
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
