/*
 * Shows a scanned QR text with copy, share and open-link actions, plus two banner ads. The text
 * arrives in the EXTRA_RESULT_TEXT extra, which Companion.start puts there. setupContent reads it
 * once, and each action listener captures that same string. The open action is greyed out and
 * disabled unless the text is a valid URL. A missing extra leaves only the back button and the
 * onResume banner working.
 */
package com.pelveno.new_fles.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import app.ads.SupremoAds;
import com.pelveno.new_fles.R;
import kotlin.Unit;
import analytics.Analytics;
import app.binding.PremiumLayoutBinding;
import app.ui.extensions.ContextActionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QRScannerResultActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);

    public QRScannerResultActivity() {
        super(QRScannerResultInflater.INSTANCE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard skips a screen that is finishing or destroyed, and any exception from the ad
        // call is only printed, so a banner failure does not crash the screen.
        try {
            if (!isFinishing() && !isDestroyed()) {
                SupremoAds supremoAds = SupremoAds.INSTANCE;
                FrameLayout adHolderB = ((PremiumLayoutBinding) getBinding()).leftFrame;
                supremoAds.showDefaultBanner(this, adHolderB, "BANNER_AD_UNIT_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupContent() {
        Analytics.logEvent("qr_result");
        ((PremiumLayoutBinding) getBinding()).backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QRScannerResultActivity.onBackClick(QRScannerResultActivity.this, view);
            }
        });
        // The value is null when the activity was started without the extra, for example through a
        // plain intent.
        final String it = getIntent().getStringExtra("EXTRA_RESULT_TEXT");
        if (it == null) {
            // Returning early skips the title text, the copy, share and open handlers, and the
            // inline banner. The back button is wired above this check, so it still works.
            return;
        }
        // This runs before the listeners are attached. A disabled image1 receives no clicks even
        // though it gets a listener below.
        updateLinkState(it);
        ((PremiumLayoutBinding) getBinding()).titleText.setText(it);
        ((PremiumLayoutBinding) getBinding()).image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QRScannerResultActivity.onCopyClick(QRScannerResultActivity.this, it, view);
            }
        });
        ((PremiumLayoutBinding) getBinding()).image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QRScannerResultActivity.onShareClick(QRScannerResultActivity.this, it, view);
            }
        });
        ((PremiumLayoutBinding) getBinding()).image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QRScannerResultActivity.onOpenLinkClick(QRScannerResultActivity.this, it, view);
            }
        });
        SupremoAds supremoAds = SupremoAds.INSTANCE;
        FrameLayout frameLayout = ((PremiumLayoutBinding) getBinding()).rightFrame;
        // The callback ignores whether the banner was shown.
        supremoAds.loadBanner(this, frameLayout, "INLINE_BANNER_AD_UNIT_ID", shown -> Unit.INSTANCE);
    }

    private static final void onBackClick(QRScannerResultActivity activity, View view) {
        // The back button behaves like the system back action.
        activity.onBackPressed();
    }

    private static final void onCopyClick(QRScannerResultActivity activity, String text, View view) {
        Analytics.logEvent("qr_copy");
        ContextActionsKt.copyToClipboard(activity, text, true);
    }

    private static final void onShareClick(QRScannerResultActivity activity, String text, View view) {
        Analytics.logEvent("qr_share");
        ContextActionsKt.shareText(activity, text);
    }

    private static final void onOpenLinkClick(QRScannerResultActivity activity, String link, View view) {
        Analytics.logEvent("qr_web");
        // A valid URL can still have a scheme that no app opens or that the platform refuses
        // (a file URI), so the failure is shown instead of closing the screen.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            ContextActionsKt.showToast(activity, R.string.ei);
        }
    }

    /**
     * For example, plain words such as hello world fail URLUtil.isValidUrl, so image1 gets a grey
     * SRC_ATOP filter and is disabled. A valid URL returns early and leaves the button as it is.
     */
    private final void updateLinkState(String link) {
        if (URLUtil.isValidUrl(link)) {
            return;
        }
        ((PremiumLayoutBinding) getBinding()).image1.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        ((PremiumLayoutBinding) getBinding()).image1.setEnabled(false);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * The caller finishes right after the start, so a scanner that calls this closes once its
         * result screen opens.
         */
        public final void start(Activity activity, String text) {
            Intent intent = new Intent(activity, QRScannerResultActivity.class);
            intent.putExtra("EXTRA_RESULT_TEXT", text);
            // These flags combine a new-task launch with clearing any activities above an existing
            // QRScannerResultActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
