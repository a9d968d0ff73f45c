/*
 * Stores the auto-restore purchases flag as a boolean in a named shared preferences file. The
 * setter writes it through an editor, and the getter reads it back.
 */
package premium;

import android.content.Context;
import android.content.SharedPreferences;

public final class PremiumPreferences {
    private static final String KEY_AUTO_RESTORE_PURCHASES = "KEY_AUTO_RESTORE_PURCHASES";
    private final SharedPreferences preferences;

    public PremiumPreferences(Context context) {
        super();
        // Mode 0 is Context.MODE_PRIVATE, so the file is opened private to the app.
        this.preferences = context.getSharedPreferences("EngineerPreferences", 0);
    }

    public final void setAutoRestorePurchases(boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(KEY_AUTO_RESTORE_PURCHASES, value).apply();
        editor.apply();
    }

    /** Read by the startup purchase check; on until the engineer screen turns it off. */
    public final boolean getAutoRestorePurchases() {
        // The true default applies whenever the key has never been written.
        return this.preferences.getBoolean(KEY_AUTO_RESTORE_PURCHASES, true);
    }
}
