/*
 * Two states sent with the documents grant: NOT_EXCEEDED for direct access, AD after the
 * restriction dialog.
 */
package app.helpers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AdLimitState {
    NOT_EXCEEDED,
    AD
    ;

    @NotNull
    private static final EnumEntries<AdLimitState> entries = EnumEntriesKt.enumEntries(values());
}
