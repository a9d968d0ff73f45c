/*
 * Decides whether a free user may use a feature, based on a usage count the caller supplies, and
 * reports the decision by calling the action passed in. Premium users, as read from
 * App.Companion.isPremium(), are granted at once by every guard. For free users each guard grants
 * low counts; for a two-value band it reports false and then shows a RestrictionDialog; above a
 * higher limit it reports false and opens PremActivity. The dialog's callback reports true later,
 * so one call can give the action false and then true.
 */
package app.helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.App;
import com.pelveno.new_fles.ui.activity.PremActivity;

import dialogs.RestrictionDialog;

import org.jetbrains.annotations.NotNull;

public final class PremiumGate {

    public static final PremiumGate INSTANCE = new PremiumGate();

    private PremiumGate() {
    }

    /**
     * Thresholds: counts 0 to 3 are granted, 4 and 5 are denied and then offered the dialog, and 6
     * and above are denied and sent to the premium screen; negative counts fall through to a
     * grant.
     */
    public final void guardDocsSharing(
            @NotNull Activity activity,
            int usageCount,
            @NotNull final Function1<? super Boolean, Unit> action
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(action, "action");
        // The premium check comes first, so usage counts never matter for premium users.
        if (App.Companion.isPremium()) {
            action.invoke(Boolean.TRUE);
            return;
        }
        // The action gets false before the dialog is shown; it gets true only if the dialog later
        // calls back this Function0.
        if (usageCount == 4 || usageCount == 5) {
            action.invoke(Boolean.FALSE);
            new RestrictionDialog(
                    activity,
                    RestrictionDialog.RestrictionType.DOCS_SHARING,
                    new Function0<Unit>() {
                        public void grant() {
                            action.invoke(Boolean.TRUE);
                        }

                        @Override
                        public Unit invoke() {
                            grant();
                            return Unit.INSTANCE;
                        }
                    }
            ).show();
        } else if (usageCount > 5) {
            action.invoke(Boolean.FALSE);
            // Opens the premium screen with its default arguments.
            PremActivity.Companion.start(activity, false, null);
        } else {
            action.invoke(true);
        }
    }

    /**
     * Example: counts up to 4 are granted, 5 and 6 are denied and then shown the dialog, 7 matches
     * no check and is granted, and 8 or more are denied and sent to the premium screen.
     */
    public final void guardTextRecognition(
            @NotNull Activity activity,
            int usageCount,
            @NotNull final Function1<? super Boolean, Unit> action
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(action, "action");
        if (App.Companion.isPremium()) {
            action.invoke(Boolean.TRUE);
            return;
        }
        if (usageCount == 5 || usageCount == 6) {
            action.invoke(Boolean.FALSE);
            new RestrictionDialog(
                    activity,
                    RestrictionDialog.RestrictionType.TEXT_RECOGNITION,
                    new Function0<Unit>() {
                        public void grant() {
                            action.invoke(Boolean.TRUE);
                        }

                        @Override
                        public Unit invoke() {
                            grant();
                            return Unit.INSTANCE;
                        }
                    }
            ).show();
        } else if (usageCount > 7) {
            action.invoke(Boolean.FALSE);
            PremActivity.Companion.start(activity, false, null);
        } else {
            action.invoke(true);
        }
    }

    /**
     * Uses the same counts as guardTextRecognition: up to 4, and 7, are granted; 5 and 6 get the
     * QR_BARCODE dialog; 8 and above open the premium screen.
     */
    public final void guardQrBarcode(
            @NotNull Activity activity,
            int usageCount,
            @NotNull final Function1<? super Boolean, Unit> action
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(action, "action");
        if (App.Companion.isPremium()) {
            action.invoke(Boolean.TRUE);
            return;
        }
        if (usageCount == 5 || usageCount == 6) {
            action.invoke(Boolean.FALSE);
            new RestrictionDialog(
                    activity,
                    RestrictionDialog.RestrictionType.QR_BARCODE,
                    new Function0<Unit>() {
                        public void grant() {
                            action.invoke(Boolean.TRUE);
                        }

                        @Override
                        public Unit invoke() {
                            grant();
                            return Unit.INSTANCE;
                        }
                    }
            ).show();
        } else if (usageCount > 7) {
            action.invoke(Boolean.FALSE);
            PremActivity.Companion.start(activity, false, null);
        } else {
            action.invoke(true);
        }
    }

    /**
     * Premium users get the action with true, as with the other guards; free users follow the
     * 4–5 dialog and above-5 premium thresholds.
     */
    public final void guardPdfFiles(
            @NotNull Activity activity,
            int usageCount,
            @NotNull final Function1<? super Boolean, Unit> action
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(action, "action");
        // Uses an else-if chain instead of an early return, with the same effect: the premium
        // branch ends the method.
        if (App.Companion.isPremium()) {
            action.invoke(true);
        } else if (usageCount == 4 || usageCount == 5) {
            action.invoke(Boolean.FALSE);
            new RestrictionDialog(
                    activity,
                    RestrictionDialog.RestrictionType.PDF_FILES,
                    new Function0<Unit>() {
                        public void grant() {
                            action.invoke(Boolean.TRUE);
                        }

                        @Override
                        public Unit invoke() {
                            grant();
                            return Unit.INSTANCE;
                        }
                    }
            ).show();
        } else if (usageCount > 5) {
            action.invoke(Boolean.FALSE);
            PremActivity.Companion.start(activity, false, null);
        } else {
            action.invoke(true);
        }
    }

    /**
     * Also passes an AdLimitState with each decision. It gives NOT_EXCEEDED to premium users and
     * to counts 0 to 3, AD when the dialog grants access for counts 4 and 5, and null with every
     * false, so the action must accept a null state.
     */
    public final void guardMyDocuments(
            @NotNull Activity activity,
            int usageCount,
            @NotNull final Function2<? super Boolean, ? super AdLimitState, Unit> action
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(action, "action");
        if (App.Companion.isPremium()) {
            // Premium users always get NOT_EXCEEDED, never AD.
            action.invoke(Boolean.TRUE, AdLimitState.NOT_EXCEEDED);
            return;
        }
        if (usageCount == 4 || usageCount == 5) {
            // The null state marks a refusal; if the dialog later grants access, the action
            // receives true with AD.
            action.invoke(Boolean.FALSE, null);
            new RestrictionDialog(
                    activity,
                    RestrictionDialog.RestrictionType.MY_DOCUMENTS,
                    new Function0<Unit>() {
                        public void grantWithAd() {
                            action.invoke(Boolean.TRUE, AdLimitState.AD);
                        }

                        @Override
                        public Unit invoke() {
                            grantWithAd();
                            return Unit.INSTANCE;
                        }
                    }
            ).show();
        } else if (usageCount > 5) {
            action.invoke(Boolean.FALSE, null);
            PremActivity.Companion.start(activity, false, null);
        } else {
            action.invoke(Boolean.TRUE, AdLimitState.NOT_EXCEEDED);
        }
    }
}
