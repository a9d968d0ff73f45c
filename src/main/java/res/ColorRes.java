/*
 * Exposes two color resource ids from the app's R class as constants.
 */
package res;

import com.pelveno.new_fles.R;

public abstract class ColorRes {
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorBackground = R.color.colorBackground;
}
