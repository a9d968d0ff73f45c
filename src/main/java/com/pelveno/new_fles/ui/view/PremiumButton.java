/*
 * Lottie view that, unless App.Companion.isEnabled() is true, loops an animation and, on tap, logs
 * an analytics event and starts PremActivity with an action that shows SpecialOfferDialog. The
 * constructor reads the hide mode from XML before setupButton applies it, so readAttributes must
 * run first. When the flag is true, the view is hidden as INVISIBLE or GONE and gets neither
 * animation nor click listener. The flag is read only during construction.
 */
package com.pelveno.new_fles.ui.view;

import analytics.Analytics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.App;
import com.airbnb.lottie.LottieAnimationView;
import com.pelveno.new_fles.ui.activity.PremActivity;

import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.pelveno.new_fles.R;

/**
 * Lottie button that opens the paywall.
 *
 * <ul>
 *   <li>{@code 0}  → hidden as <b>INVISIBLE</b> (default, takes space)</li>
 *   <li>{@code 1}  → hidden as <b>GONE</b> (collapses / reflows)</li>
 * </ul>
 * The button is hidden while {@code App.Companion.isEnabled()} is true.
 */
public final class PremiumButton extends LottieAnimationView {

    /* ───── State ───── */
    private Visibility visibility = Visibility.INVISIBLE;

    public enum Visibility {
        INVISIBLE(0), GONE(1);

        public static final Companion Companion = new Companion();

        private final int value;

        Visibility(int v) { value = v; }
        public final int getValue() { return value; }

        public static final class Companion {
            private Companion() {}

            /**
             * Linear search over the constants: 0 gives INVISIBLE and 1 gives GONE, while any
             * other value throws NoSuchElementException, which readAttributes does not catch.
             */
            public final Visibility fromValue(int value)  {
                for (Visibility v : Visibility.values()) {
                    if (v.getValue() == value) return v;
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
        }
    }

    private Function0<Unit> onPaywallClosed;

    /* ───── Constructors ───── */
    public PremiumButton(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        visibility = Visibility.INVISIBLE;
        readAttributes();
        setupButton();
    }

    /* ───── Button setup ───── */
    private void setupButton() {
        applyVisibility();

        // Visibility is applied before this return, so a hidden button still gets its INVISIBLE or
        // GONE state.
        if (App.Companion.isEnabled()) return;

        // Animation & click
        setAnimation(2131820548);
        setRepeatCount(ValueAnimator.INFINITE);
        playAnimation();
        setOnClickListener(v -> {
            // 2 leaves the second argument at its default
            Analytics.logEvent("paywall_open_FromTapbar");
            Context context = getContext();
            // The action holds this button and, when invoked, shows SpecialOfferDialog only if the
            // button's context is an Activity.
            PremActivity.Companion.start(context, false, new PremiumButtonDialogAction(this));
            if (onPaywallClosed != null) onPaywallClosed.invoke();
        });
    }

    /* ───── Helpers ───── */

    /** Hide as INVISIBLE or GONE according to {@link #visibility} while App.Companion.isEnabled() is true */
    private void applyVisibility() {
        switch (visibility) {
            case INVISIBLE:
                setVisibility(App.Companion.isEnabled() ? INVISIBLE : VISIBLE);
                break;
            case GONE:
                setVisibility(App.Companion.isEnabled() ? GONE : VISIBLE);
                break;
            default:
                break;
        }
    }

    private final AttributeSet attrs;
    /* ───── Attrs ───── */
    private void readAttributes() {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PremiumButton, 0, 0);
        // Index 0 is the first attribute of R.styleable.PremiumButton; when it is absent the
        // default 0 maps to INVISIBLE.
        int flag = ta.getInt(0, Visibility.INVISIBLE.getValue());
        visibility = PremiumButton.Visibility.Companion.fromValue(flag);
        ta.recycle();
    }
}
