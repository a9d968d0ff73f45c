/*
 * Three tabs, each carrying a fixed int index read through getIndex.
 */
package app.menu;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Tab {
    DOCUMENTS(0),
    MAIN(1),
    PDF_FILES(2);

    private static final EnumEntries<Tab> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Equals the ordinal for all three constants now; reordering the constants would make them
     * differ.
     */
    private final int index;

    Tab(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
