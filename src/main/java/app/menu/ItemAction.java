/*
 * Two constants, CHANGE and DELETE, plus a Kotlin EnumEntries view of them.
 */
package app.menu;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemAction {
    CHANGE,
    DELETE;

    private static final EnumEntries<ItemAction> entries = EnumEntriesKt.enumEntries(values());
}
