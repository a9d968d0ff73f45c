/*
 * Exposes one style resource id from the app's R class as a constant.
 */
package res;

import com.pelveno.new_fles.R;

public abstract class StyleRes {
    public static final int styleDefault = R.style.StyleDefault;
}
