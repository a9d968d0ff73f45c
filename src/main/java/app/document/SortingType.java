/*
 * Enumerates the four document sort orders, by modification date or by name, and fixes date
 * ascending as the default, reachable both statically and through the companion.
 */
package app.document;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SortingType {
   DATE_MODIFIED_ASCENDING, DATE_MODIFIED_DESCENDING, NAME_A_Z, NAME_Z_A;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion COMPANION = new Companion(null);
    /**
     * Initialized after the constants because static fields run in order, so DEFAULT is never
     * null.
     */
    private static final SortingType DEFAULT = DATE_MODIFIED_ASCENDING;


   public static final SortingType getDefault() {
        return DEFAULT;
    }


    public static final class Companion {
        public final SortingType getDefault() {
            return SortingType.getDefault();
        }

        public Companion(DefaultConstructorMarker bVar) {
            this();
        }

        private Companion() {
        }
    }
}
