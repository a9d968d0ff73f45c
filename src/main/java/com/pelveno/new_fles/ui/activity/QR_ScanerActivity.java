/*
 * Scans codes with the back camera, accepting every format the scanner supports, in single-scan
 * mode. Scanner callbacks are posted to the UI thread. A decoded result increments a stored scan
 * counter and hands the text to QRScannerResultActivity, which finishes this screen, while an
 * error shows a toast. The scanner is created in setupContent and used by onResume and onPause, so
 * setupContent must run before either of them, or codeScanner is still null.
 */
package com.pelveno.new_fles.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import analytics.Analytics;
import app.binding.ScannerBinding;
import app.helpers.AppPreferences;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.Result;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class QR_ScanerActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    public static final int MAX_ITEMS = 8;
    private CodeScanner codeScanner;
    /**
     * Preferences are created lazily from this activity, the first time a scan result arrives.
     */
    private final Lazy<AppPreferences> helperLazy;



    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * This opens the scanner with a plain intent and leaves the caller running.
         */
        public final void start(Activity activity) {
            activity.startActivity(new Intent(activity, QR_ScanerActivity.class));
        }
    }

    // The call HomeFragment makes (from Kotlin, which does not see this Java class's companion).
    public static void start(Activity activity) {
        companion.start(activity);
    }

    public QR_ScanerActivity() {
        super(QRScannerInflater.INSTANCE);
        final class PreferencesProvider extends Lambda<AppPreferences> implements Function0<AppPreferences> {
            PreferencesProvider() {
                super(0);
            }

            @Override
            public final AppPreferences invoke() {
                return new AppPreferences(QR_ScanerActivity.this);
            }
        }
        this.helperLazy = LazyKt.lazy(new PreferencesProvider());
    }

    private final AppPreferences getHelper() {
        return (AppPreferences) this.helperLazy.getValue();
    }

    @Override
    protected void onPause() {
        // Camera resources are released before the superclass pause, every time the screen leaves
        // the foreground.
        this.codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview restarts on each resume, after the release in onPause.
        this.codeScanner.startPreview();
    }

    @Override
    public void setupContent() {
        Analytics.logEvent("qr_camera_open");
        // The scanner draws into the layout's scannerView. A new scanner is created each time
        // setupContent runs.
        this.codeScanner = new CodeScanner(this, ((ScannerBinding) getBinding()).scannerView);
        this.codeScanner.setCamera(CodeScanner.CAMERA_BACK);
        this.codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        this.codeScanner.setAutoFocusMode(AutoFocusMode.SAFE);
        // In SINGLE mode the scanner stops after one decoded code, so only one result reaches
        // handleScanResult per preview.
        this.codeScanner.setScanMode(ScanMode.SINGLE);
        this.codeScanner.setAutoFocusEnabled(true);
        this.codeScanner.setFlashEnabled(false);
        // Both callbacks forward to helpers that post their work with runOnUiThread, because
        // starting an activity and showing a toast belong on the UI thread.
        this.codeScanner.setDecodeCallback(result -> QR_ScanerActivity.onCodeScanned(this, result));
        this.codeScanner.setErrorCallback(error -> QR_ScanerActivity.onScanError(this, error));
    }

    private static final void onCodeScanned(QR_ScanerActivity activity, Result result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                QR_ScanerActivity.handleScanResult(activity, result);
            }
        });
    }

    private static final void handleScanResult(QR_ScanerActivity activity, Result result) {
        // The counter is read and written back one higher through the same AppPreferences, so a
        // stored 4 becomes 5.
        activity.getHelper().setQrBarcodeScanning(activity.getHelper().getQrBarcodeScanning() + 1);
        QRScannerResultActivity.Companion resultCompanion = QRScannerResultActivity.companion;
        String text = result.getText();
        // This starts the result screen and also finishes this activity.
        resultCompanion.start(activity, text);
    }

    private static final void onScanError(QR_ScanerActivity activity, Throwable error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                QR_ScanerActivity.showScanError(activity, error);
            }
        });
    }

    private static final void showScanError(QR_ScanerActivity activity, Throwable error) {
        // The message may end in "null" when the throwable has no message.
        Toast.makeText(activity, "Camera initialization error: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
