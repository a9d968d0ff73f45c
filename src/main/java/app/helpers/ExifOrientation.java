/*
 * Given a whole JPEG in memory, returns 0, 90, 180 or 270, the clockwise turn that shows the image
 * upright; a missing tag counts as normal and gives 0.
 */
package app.helpers;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the rotation, in degrees, that the EXIF orientation tag of a JPEG asks for.
 */
public final class ExifOrientation {

    private ExifOrientation() {
    }

    public static int readOrientation(byte[] bytes) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(bytes));
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                // Mirrored orientations report only their rotation part, e.g. TRANSPOSE gives 90;
                // the flip itself is not reported, and FLIP_HORIZONTAL falls through to 0.
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException error) {
            // Unreadable EXIF data is treated like a missing tag: no rotation.
            return 0;
        }
    }
}
