/*
 * Six import-source constants, with a Kotlin EnumEntries view of them built from values().
 */
package app.menu;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImportSource {
    FROM_CAMERA,
    FROM_GALLERY,
    OCR,
    ON_DEVICE,
    MY_FILES,
    QR_AND_BARCODE;

    private static final EnumEntries<ImportSource> entries = EnumEntriesKt.enumEntries(values());
}
