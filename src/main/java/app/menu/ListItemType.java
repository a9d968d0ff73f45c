/*
 * Pairs each list-item constant with an int view type; the two values, 0 and 999, differ so
 * lookups by view type can tell them apart.
 */
package app.menu;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListItemType {
    CONTENT(0),
    NATIVE_AD(999);

    private static final EnumEntries<ListItemType> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Set once per constant from its declaration.
     */
    private final int viewType;

    ListItemType(int viewType) {
        this.viewType = viewType;
    }

    public final int getViewType() {
        return viewType;
    }
}
