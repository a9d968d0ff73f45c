/*
 * Wraps one private SharedPreferences file holding the app's user settings: usage counters,
 * one-time flags, auto-scan and the document sort order. Each getter reads its own fixed key and
 * falls back to 0, false or the SortingType default when that key is absent. Each setter writes
 * the same key through a fresh editor. Instances keep no other state, so any number of them built
 * from any Context see the same stored values.
 */
package app.helpers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import app.document.SortingType;

import org.jetbrains.annotations.NotNull;

public final class AppPreferences {

    public static final CompanionClass Companion = new CompanionClass(null);

    public static final int $stable = 8;
    /**
     * Opened once in the constructor; every getter and setter goes through it, and each setter
     * stages its change on a new editor.
     */
    private final SharedPreferences preferences;

    public AppPreferences(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only this app can read the file.
        this.preferences = context.getSharedPreferences("PDF_USER_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static final class CompanionClass {
        public CompanionClass(DefaultConstructorMarker marker) {
            this();
        }

        private CompanionClass() {
        }
    }

    /**
     * Defaults to 0 until setDocumentSharing stores a value; both use the same key, so renaming
     * one key means renaming the other.
     */
    public final int getDocumentSharing() {
        return this.preferences.getInt("KEY_DOCUMENT_SHARING", 0);
    }

    /**
     * Returns false on a fresh install, because nothing exists under the key until setAutoScan
     * runs.
     */
    public final boolean isAutoScan() {
        return this.preferences.getBoolean("KEY_IS_AUTO_SCAN", false);
    }

    public final boolean isAutoScanDialogShowed() {
        return this.preferences.getBoolean("KEY_IS_AUTO_SCAN_DIALOG_SHOWED", false);
    }

    public final boolean isDefaultLabelsInserted() {
        return this.preferences.getBoolean("KEY_DEFAULT_LABELS_WAS_INSERTED", false);
    }

    public final boolean isOnboardingShowed() {
        return this.preferences.getBoolean("KEY_ONBOARDING_WAS_SHOWED", false);
    }

    public final boolean isUserMigrated() {
        return this.preferences.getBoolean("KEY_USER_MIGRATED_FROM_FILE_SYSTEM", false);
    }

    @NotNull
    public final SortingType getSortingType() {
        // Reads the stored enum name and maps it back with valueOf; setSortingType writes name(),
        // so the two round-trip. An absent key gives the default constant's name, and the null
        // check covers a null the store could still return. A stored string that is not a current
        // constant name makes valueOf throw IllegalArgumentException, so renaming a SortingType
        // constant breaks users who saved the old name.
        String string = this.preferences.getString(
                "KEY_SORTING_DOCUMENTS_TYPE",
                SortingType.COMPANION.getDefault().name()
        );
        if (string == null) {
            string = SortingType.COMPANION.getDefault().name();
        }
        return SortingType.valueOf(string);
    }

    /**
     * Defaults to 0; like the other counters it is overwritten by its setter, never incremented
     * here.
     */
    public final int getOcrScanning() {
        return this.preferences.getInt("KEY_OCR_SCANNING", 0);
    }

    public final int getQrBarcodeScanning() {
        return this.preferences.getInt("KEY_QR_BARCODE_SCANNING", 0);
    }

    /**
     * Starts at 0; this class never adds to it, and setLaunchCount overwrites it with whatever
     * value it is given.
     */
    public final int getLaunchCount() {
        return this.preferences.getInt("KEY_APP_LAUNCH_COUNT", 0);
    }

    public final void setAutoScan(boolean value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        // apply updates the in-memory values at once, so a getter called right after sees the new
        // value, while the disk write happens in the background and reports no failure.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_IS_AUTO_SCAN", value).apply();
        editor.apply();
    }

    public final void setAutoScanDialogShowed(boolean value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_IS_AUTO_SCAN_DIALOG_SHOWED", value).apply();
        editor.apply();
    }

    public final void setDefaultLabelsInserted(boolean value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_DEFAULT_LABELS_WAS_INSERTED", value).apply();
        editor.apply();
    }

    public final void setDocumentSharing(int value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("KEY_DOCUMENT_SHARING", value).apply();
        editor.apply();
    }

    public final void setLaunchCount(int value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("KEY_APP_LAUNCH_COUNT", value).apply();
        editor.apply();
    }

    public final void setOcrScanning(int value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("KEY_OCR_SCANNING", value).apply();
        editor.apply();
    }

    public final void setOnboardingShowed(boolean value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_ONBOARDING_WAS_SHOWED", value).apply();
        editor.apply();
    }

    public final void setQrBarcodeScanning(int value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("KEY_QR_BARCODE_SCANNING", value).apply();
        editor.apply();
    }

    public final void setSortingType(@NotNull SortingType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the constant's name, the form that getSortingType parses back with valueOf.
        editor.putString("KEY_SORTING_DOCUMENTS_TYPE", value.name()).apply();
        editor.apply();
    }

    public final void setUserMigrated(boolean value) {
        SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_USER_MIGRATED_FROM_FILE_SYSTEM", value).apply();
        editor.apply();
    }
}
