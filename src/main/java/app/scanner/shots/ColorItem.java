/*
 * Describes one colour choice as an id, a colour resource and a mutable selected flag, and
 * supplies the starting set of four colours through a shared companion instance. Ids match the
 * list positions 0 to 3. Nothing here keeps the selection unique, so whoever calls setSelected
 * must also clear the other items.
 */
package app.scanner.shots;

import com.pelveno.new_fles.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A signature colour: a colour resource, matched by id; one of the default colours is selected.
 */
public final class ColorItem {
    /**
     * Java callers reach the default list through this one shared instance, as
     * ColorItem.companion.getDefaultColors().
     */
    public static final Companion companion = new Companion();
    private final int id;
    private final int colorRes;
    private boolean selected;

    public ColorItem(int id, int colorRes, boolean selected) {
        this.id = id;
        this.colorRes = colorRes;
        this.selected = selected;
    }

    public final int getId() {
        return id;
    }

    // The colour resource id, as the swatch view takes it.
    public final int getColor() {
        return colorRes;
    }

    /**
     * Returns the same field as getColor; both names read one value.
     */
    public final int getColorRes() {
        return colorRes;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static final class Companion {
        private Companion() {
        }

        // A new list each time, with the first colour (black, the signature view's default) selected.
        public final List<ColorItem> getDefaultColors() {
            List<ColorItem> colors = new ArrayList<>();
            colors.add(new ColorItem(0, R.color.sign_black, true));
            colors.add(new ColorItem(1, R.color.sign_blue, false));
            colors.add(new ColorItem(2, R.color.sign_red, false));
            colors.add(new ColorItem(3, R.color.sign_green, false));
            return colors;
        }
    }
}
