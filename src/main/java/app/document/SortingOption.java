/*
 * Pairs a sort order with its display string and icon resource ids plus a mutable selection flag,
 * and builds the list of all four sort options through its companion. Equality and hashing include
 * the selection flag, so an option equals another only when order, resources and selection state
 * all match.
 */
package app.document;

import com.pelveno.new_fles.R;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class SortingOption {

    public static final Companion COMPANION = new Companion(null);
    public static final int SIZE;
    private final SortingType sortingType;
    private final int resName;
    private final int resImage;
    private boolean selected;

    public SortingOption(SortingType sortingType, int resName, int resImage, boolean selected) {
        this.sortingType = sortingType;
        this.resName = resName;
        this.resImage = resImage;
        this.selected = selected;
    }

    // The form DocumentRepository calls: every option, none selected.
    public static List<SortingOption> all() {
        return COMPANION.getSortingOptions();
    }

    public final int getResImage() {
        return this.resImage;
    }

    public final int getResName() {
        return this.resName;
    }

    public final SortingType getSortingType() {
        return this.sortingType;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SortingOption)) {
            return false;
        }
        SortingOption other2 = (SortingOption) other;
        if (this.sortingType != other2.sortingType) {
            return false;
        }
        if (this.resName != other2.resName) {
            return false;
        }
        if(this.resImage != other2.resImage) {
            return false;
        }
        return this.selected == other2.selected;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over type, name id, image id and selection, in that order;
        // the enum hash is identity-based, so the result can differ between runs.
        int hc1 = this.sortingType.hashCode();
        int hc2 = hc1 * 31;
        hc1 = Integer.hashCode(this.resName);
        int hc3 = (hc2 + hc1) * 31;
        hc1 = Integer.hashCode(this.resImage);
        hc2 = Boolean.hashCode(this.selected);
        return ((hc3 + hc1) * 31) + hc2;
    }

    @Override
    public String toString() {
        SortingType type = this.sortingType;
        int i = this.resName;
        int i2 = this.resImage;
        boolean z = this.selected;
        // Prints the label SortingTypeUI and the field name isSelected, not the class and field
        // names.
        return "SortingTypeUI(sortingType=" + type + ", resName=" + i + ", resImage=" + i2 + ", isSelected=" + z + ")";
    }

    public static final class Companion {
        private final List createOptions() {

            // Builds four new options in the order date ascending, date descending, name A to Z,
            // name Z to A, each through the mask constructor with bit 8 so none starts selected;
            // every call returns a fresh mutable list, so selecting an option in one list leaves
            // other lists untouched.
            return CollectionsKt.mutableListOf(new SortingOption[]{new SortingOption(SortingType.DATE_MODIFIED_ASCENDING, R.string.sort_date_asc, R.drawable.ic_sort_date_asc, false, 8, null), new SortingOption(SortingType.DATE_MODIFIED_DESCENDING, R.string.sort_date_desc, R.drawable.ic_sort_date_desc, false, 8, null), new SortingOption(SortingType.NAME_A_Z, R.string.sort_name_az, R.drawable.ic_sort_name_az, false, 8, null), new SortingOption(SortingType.NAME_Z_A, R.string.sort_name_za, R.drawable.ic_sort_name_za, false, 8, null)});
        }

        public final List getSortingOptions() {
            return createOptions();
        }

        /**
         * The marker argument is ignored; it only picks this overload for the static COMPANION
         * field.
         */
        public Companion(DefaultConstructorMarker bVar) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * If bit 8 of mask is set, selected is replaced by false. No other bit is read.
     */
    public SortingOption(SortingType sortingType, int resName, int resImage, boolean selected, int mask, DefaultConstructorMarker marker) {
        this(sortingType, resName, resImage, (mask & 8) != 0 ? false : selected);
    }

    static {
        SIZE = 8;
    }
}
