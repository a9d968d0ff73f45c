/*
 * Binds the animated layout. Its ConstraintLayout root holds a cancel image button, two
 * LottieAnimationView instances, an inner ConstraintLayout with a Guideline and left and right
 * LinearLayouts, and a text view. bind resolves eight children by id and returns a binding only
 * when all are present. The inflate overloads inflate the layout and delegate to bind. getRoot and
 * container return the same root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.pelveno.new_fles.R;

public final class AnimatedBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Holds the view with id form_cancel.
     */
    public final ImageButton imageButton;

    public final LottieAnimationView oneAnimation;

    public final ConstraintLayout oneLayout;

    public final Guideline oneLayoutGuideline;

    public final LinearLayout oneLeftView;

    public final LinearLayout oneRightView;

    /**
     * The same object as rootView, because bind passes the cast root for both arguments.
     */
    public final ConstraintLayout container;

    /**
     * Holds the view with id second_animation, while oneAnimation holds one_animation.
     */
    public final LottieAnimationView animationView;

    public final TextView tvFree;

    private AnimatedBinding(ConstraintLayout constraintLayout, ImageButton imageButton, LottieAnimationView lottieAnimationView, ConstraintLayout constraintLayout2, Guideline guideline, LinearLayout linearLayout, LinearLayout linearLayout2, ConstraintLayout constraintLayout3, LottieAnimationView lottieAnimationView2, TextView textView) {
        this.rootView = constraintLayout;
        this.imageButton = imageButton;
        this.oneAnimation = lottieAnimationView;
        this.oneLayout = constraintLayout2;
        this.oneLayoutGuideline = guideline;
        this.oneLeftView = linearLayout;
        this.oneRightView = linearLayout2;
        this.container = constraintLayout3;
        this.animationView = lottieAnimationView2;
        this.tvFree = textView;
    }

    /**
     * i tracks the id being looked up so the throw can report which one is missing. Across the
     * eight nested checks the first null ends the search. For example, a layout missing both
     * one_left_view and tv_free reports only one_left_view.
     */
    public static AnimatedBinding bind(View view) {
        int i = R.id.form_cancel;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.form_cancel);
        if (imageButton != null) {
            i = R.id.one_animation;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.one_animation);
            if (lottieAnimationView != null) {
                i = R.id.one_layout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.one_layout);
                if (constraintLayout != null) {
                    i = R.id.one_layout_guideline;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.one_layout_guideline);
                    if (guideline != null) {
                        i = R.id.one_left_view;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.one_left_view);
                        if (linearLayout != null) {
                            i = R.id.one_right_view;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.one_right_view);
                            if (linearLayout2 != null) {
                                // The root is cast here, in the middle of the chain. A root of the
                                // wrong type therefore fails only once the first six lookups
                                // succeed, and then with ClassCastException rather than the
                                // missing-view message.
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                i = R.id.second_animation;
                                LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.second_animation);
                                if (lottieAnimationView2 != null) {
                                    i = R.id.tv_free;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_free);
                                    if (textView != null) {
                                        return new AnimatedBinding(constraintLayout2, imageButton, lottieAnimationView, constraintLayout, guideline, linearLayout, linearLayout2, constraintLayout2, lottieAnimationView2, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static AnimatedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with viewGroup but attachToRoot false gives the view the parent's layout params
     * without adding it. The addView branch does the attaching, so z true with a null viewGroup
     * throws NullPointerException.
     */
    public static AnimatedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.animated, viewGroup, false);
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
