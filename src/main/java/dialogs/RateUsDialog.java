/*
 * Rate-us prompt with a dislike image and a like image over a translucent window without a title
 * bar. Companion.show decides whether to show it at all, records the showing with RateUsManager
 * and wires the actions: dislike shows a short toast, while like marks the app as rated and opens
 * the rating screen through RateUsNavigator. Opening, each image tap and every dismissal log an
 * analytics event. Dismissal can end the app when exit-on-dismiss is set and the background was
 * not tapped.
 */
package dialogs;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import app.binding.ImagePairBinding;
import com.pelveno.new_fles.R;

import analytics.Analytics;

import rating.RateUsManager;
import rating.RateUsNavigator;

public final class RateUsDialog extends Dialog {

    private final Activity activity;
    private ImagePairBinding binding;

    private Function0 positiveAction;
    private Function0 negativeAction;
    /**
     * Set only by a background tap; it stops dismiss from closing the app, so that tap just closes
     * the prompt.
     */
    private boolean closeClicked;
    private boolean exitOnDismiss;

    public static final Companion Companion = new Companion(null);
    public static final int SIZE_LIMIT;

    static {
        SIZE_LIMIT = 8;
    }

    public RateUsDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private final void setupViews() {
        setClickListeners();
    }

    private final void setClickListeners() {
        ImagePairBinding imagePairBinding = binding;
        if (imagePairBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imagePairBinding = null;
        }
        RateUsDialog rateUsDialog = this;
        imagePairBinding.firstImage.setOnClickListener(view -> onDislikeClicked(rateUsDialog, view));
        binding.secondImage.setOnClickListener(view -> onLikeClicked(rateUsDialog, view));
        // Catches taps on the root layout that no child view consumes.
        binding.getRoot().setOnClickListener(view -> onBackgroundClicked(rateUsDialog, view));
    }

    /**
     * Runs the action before dismissing, so with exit-on-dismiss set, the toast or rating
     * navigation starts just before dismiss finishes the activities and exits the process.
     */
    private static final void onDislikeClicked(RateUsDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Analytics.logEvent("new_rate_us_dislike");
        Function0 action = dialog.negativeAction;
        if (action != null) {
            action.invoke();
        }
        dialog.dismiss();
    }

    private static final void onLikeClicked(RateUsDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Analytics.logEvent("new_rate_us_like");
        Function0 action = dialog.positiveAction;
        if (action != null) {
            action.invoke();
        }
        dialog.dismiss();
    }

    private static final void onBackgroundClicked(RateUsDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Set before dismiss so the overridden dismiss sees it.
        dialog.closeClicked = true;
        dialog.dismiss();
    }

    /**
     * Logs the closed event on every dismissal, including after a like or dislike. Unless the
     * background was tapped, a dialog with exitOnDismiss set then finishes the activity's task
     * affinity and exits the process. A back press goes through cancel, which leaves closeClicked
     * false and so also exits.
     */
    public void dismiss() {
        Analytics.logEvent("new_rate_us_closed");
        super.dismiss();
        if (this.closeClicked || !this.exitOnDismiss) {
            return;
        }
        this.activity.finishAffinity();
        System.exit(0);
    }

    public final RateUsDialog setExitOnDismiss(boolean exitOnDismiss) {
        this.exitOnDismiss = exitOnDismiss;
        return this;
    }

    public final RateUsDialog setNegativeAction(Function0 onNegativeClickListener) {
        Intrinsics.checkNotNullParameter(onNegativeClickListener, "onNegativeClickListener");
        this.negativeAction = onNegativeClickListener;
        return this;
    }

    public final RateUsDialog setPositiveAction(Function0 onPositiveClickListener) {
        Intrinsics.checkNotNullParameter(onPositiveClickListener, "onPositiveClickListener");
        this.positiveAction = onPositiveClickListener;
        return this;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImagePairBinding inflate = ImagePairBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImagePairBinding orThrow = this.binding;
        if (orThrow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orThrow = null;
        }
        setContentView(orThrow.getRoot());
        Analytics.logEvent("new_rate_us_opened");
        setupViews();
    }

    /** The dialog as the main screen asks for it: see Companion.show. */
    public static void show(Activity activity, boolean exitOnDismiss, boolean unlocked, boolean rateOnly, Function0 nextAction) {
        Companion.show(activity, exitOnDismiss, unlocked, rateOnly, nextAction);
    }

    /**
     * Overload without nextAction; it uses NoOpAction, so nothing runs when the prompt is skipped.
     */
    public static void show(Activity activity, boolean exitOnDismiss, boolean unlocked, boolean rateOnly) {
        show(activity, exitOnDismiss, unlocked, rateOnly, NoOpAction.INSTANCE);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Default arguments: rateOnly (bit 8) is true, nextAction (bit 0x10) does nothing.
        public static void show$default(Companion companion, Activity activity, boolean exitOnDismiss, boolean unlocked, boolean rateOnly, Function0 nextAction, int mask, Object marker) {
            companion.show(activity, exitOnDismiss, unlocked, (mask & 8) != 0 ? true : rateOnly, (mask & 0x10) != 0 ? NoOpAction.INSTANCE : nextAction);
        }

        /**
         * With rateOnly set, RateUsManager.shouldShow(unlocked) gates the prompt: when it returns
         * false, the prompt is skipped and nextAction runs at once. nextAction is invoked only on
         * that skip path; when the prompt is shown, including whenever rateOnly is false, it is
         * not called.
         */
        public final void show(Activity activity, boolean exitOnDismiss, boolean unlocked, boolean rateOnly, Function0 nextAction) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(nextAction, "nextAction");
            if (rateOnly && !RateUsManager.Companion.shouldShow(unlocked)) {
                nextAction.invoke();
            } else {
                RateUsManager.Companion.onShown();
                new RateUsDialog(activity).setExitOnDismiss(exitOnDismiss).setNegativeAction(() -> {
                    Toast.makeText(activity, activity.getString(R.string.rate_dislike), Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }).setPositiveAction(() -> {
                    // Marks the app as rated before navigating; rateOnly, the same flag that gated
                    // the prompt, picks openRatingOnly over openRating.
                    RateUsManager.Companion.setRated(true);
                    if (rateOnly) {
                        RateUsNavigator.INSTANCE.openRatingOnly(activity);
                    } else {
                        RateUsNavigator.INSTANCE.openRating(activity);
                    }
                    return Unit.INSTANCE;
                }).show();
            }
        }
    }
}
