/*
 * Shows a full-screen dialog that blocks a feature and offers three ways out: close it, open the
 * premium screen, or watch an ad to unlock. Each RestrictionType supplies three string resource
 * ids, which onCreate writes into the inflated StatsBinding views before it attaches the click
 * listeners. The ad path hands a RestrictionResultHandler to SupremoAds. On success that handler
 * runs onUnlocked; otherwise it opens the premium screen. The binding field is only assigned in
 * onCreate, so bindTexts and bindListeners must run after inflation.
 */
package dialogs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.ads.SupremoAds;
import app.binding.StatsBinding;

import com.pelveno.new_fles.ui.activity.PremActivity;

public final class RestrictionDialog extends Dialog {
    private final Activity activity;
    private final RestrictionType restrictionType;
    /**
     * May be null: the constructor does not check it, and RestrictionResultHandler skips the call
     * when it is null.
     */
    private final Function0 onUnlocked;
    /**
     * Stays null until onCreate inflates the layout; each read checks it and throws
     * UninitializedPropertyAccessException naming "binding" if it is still unset.
     */
    private StatsBinding binding;

    /**
     * Each constant bundles the title, message and button-label string resources, passed in that
     * order to the constructor and read by bindTexts.
     */
    public enum RestrictionType {
        MY_DOCUMENTS(
                2131886629,   // title
                2131886510,   // message
                2131886523    // button
        ),
        PDF_FILES(
                2131886630,   // title
                2131886512,   // message
                2131886524    // button
        ),
        DOCS_SHARING(
                2131886632,   // title
                2131886515,   // message
                2131886572    // button
        ),
        QR_BARCODE(
                2131886631,   // title
                2131886514,   // message
                2131886560    // button
        ),
        TEXT_RECOGNITION(
                2131886633,   // title
                2131886513,   // message
                2131886526    // button
        );

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        private final int titleRes;
        private final int messageRes;
        private final int buttonRes;

        RestrictionType(int titleRes, int messageRes, int buttonRes) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
            this.buttonRes = buttonRes;
        }

        public final int getButtonRes() {
            return this.buttonRes;
        }

        public final int getMessageRes() {
            return this.messageRes;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }
    }

    public RestrictionDialog(Activity activity, RestrictionType restrictionType, Function0 onUnlocked) {
        // The platform full-screen, no-title light theme makes the dialog cover the whole activity
        // instead of floating over it.
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(restrictionType, "restrictionDialogType");
        this.activity = activity;
        this.restrictionType = restrictionType;
        this.onUnlocked = onUnlocked;
    }

    private final void bindListeners() {
        // Tapping outside cancels the dialog; because the content fills the screen, the root click
        // listener below also dismisses on taps that no child view handles.
        setCanceledOnTouchOutside(true);
        StatsBinding statsBinding = binding;
        if (statsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding = null;
        }
        // Child views with their own click listeners consume their taps, so only taps on the rest
        // of the root reach this dismiss handler.
        statsBinding.getRoot().setOnClickListener(view -> onCloseClicked(this, view));
        StatsBinding statsBinding2 = binding;
        if (statsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding2 = null;
        }
        // secondText is the buy action, which leads to the premium screen.
        statsBinding2.secondText.setOnClickListener(view -> onBuyClicked(this, view));
        StatsBinding statsBinding3 = binding;
        if (statsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding3 = null;
        }
        // firstText is the ad action; bindTexts sets its label from the restriction's button
        // resource.
        statsBinding3.firstText.setOnClickListener(view -> onRewardClicked(this, view));
    }

    private static final void onCloseClicked(RestrictionDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    /**
     * Dismisses first, then starts the premium activity from the stored activity; the false and
     * null arguments are passed through unchanged.
     */
    private static final void onBuyClicked(RestrictionDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        PremActivity.Companion.start(dialog.activity, false, null);
    }

    /**
     * Leaves the dialog open while the ad runs; RestrictionResultHandler dismisses it once the ad
     * reports a result.
     */
    private static final void onRewardClicked(RestrictionDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Show a rewarded ad and handle its result
        SupremoAds.INSTANCE.showOpenAd(dialog.activity, "REWARDED_AD_UNIT_ID", new RestrictionResultHandler(dialog));
    }


    /**
     * Fills the views from the restriction's resources: fourthText gets the title, thirdText the
     * message and firstText the button label. Each string is resolved through the activity's
     * getString.
     */
    private final void bindTexts() {
        StatsBinding statsBinding = binding;
        if (statsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding = null;
        }
        statsBinding.fourthText.setText(this.activity.getString(this.restrictionType.getTitleRes()));
        StatsBinding statsBinding2 = binding;
        if (statsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding2 = null;
        }
        statsBinding2.thirdText.setText(this.activity.getString(this.restrictionType.getMessageRes()));
        StatsBinding statsBinding3 = binding;
        if (statsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding3 = null;
        }
        statsBinding3.firstText.setText(this.activity.getString(this.restrictionType.getButtonRes()));
    }

    /**
     * Exposed so RestrictionResultHandler, a separate class, can reach the callback and the
     * activity, which it cannot read as private fields.
     */
    public final Function0 getOnUnlocked() {
        return this.onUnlocked;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with the dialog's own layout inflater, so the dialog's full-screen theme
        // applies to the views.
        StatsBinding inflate = StatsBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        Window window = getWindow();
        if (window != null) {
            // getWindow can return null, so the background is only set when a window exists.
            window.setBackgroundDrawableResource(2131100044);
        }
        StatsBinding statsBinding = this.binding;
        if (statsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding = null;
        }
        setContentView(statsBinding.getRoot());
        // Both bind steps read binding, which is assigned above; calling them before inflation
        // would throw.
        bindTexts();
        bindListeners();
    }
}
