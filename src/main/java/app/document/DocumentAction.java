/*
 * Lists six document actions; ENTRIES exposes them in declaration order.
 */
package app.document;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentAction {
    RENAME, ADD_LABEL, CHANGE_LABEL, SHARE, UNPIN_LABEL, DELETE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
