/*
 * Bitmap helpers for trimming empty borders, shrinking with a JPEG round trip, decoding files with
 * a low-memory retry, rotating, and turning bitmaps into JPEG bytes. recompressJpeg uses
 * ImageScaler.scaleToFit for its resize. decodeOriented passes the value from
 * ExifOrientation.readOrientation to rotateBitmap. The static wrappers forward to the shared
 * instance, and no state is kept between calls.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public final class ImageUtils {
    public static final ImageUtils instance = new ImageUtils();

    private ImageUtils() {
    }

    // Crops away fully transparent rows and columns, keeping the given padding around the content.
    public final Bitmap trimBorders(Bitmap bitmap, int padding) {
        // Four scans each read one row or column at a time into a reused buffer. Each stops at the
        // first line holding a pixel whose ARGB int is not 0. The top and left scans search from
        // the start; the bottom and right scans search from the end.
        Intrinsics.checkNotNull(bitmap);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int left = 0;
        int[] rowPixels = new int[width];
        boolean foundTop = false;
        int top = 0;
        int bottom = 0;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(rowPixels, 0, width, 0, y, width, 1);
            int x = 0;
            while (true) {
                if (x >= width) {
                    foundTop = false;
                    break;
                } else if (rowPixels[x] != 0) {
                    top = y;
                    foundTop = true;
                    break;
                } else {
                    x++;
                }
            }
            if (foundTop) {
                break;
            }
        }
        int lastRow = height - 1;
        boolean foundBottom = false;
        for (int y = lastRow; -1 < y; y--) {
            bitmap.getPixels(rowPixels, 0, width, 0, y, width, 1);
            int x = 0;
            while (true) {
                if (x >= width) {
                    break;
                } else if (rowPixels[x] != 0) {
                    foundBottom = true;
                    bottom = y;
                    break;
                } else {
                    x++;
                }
            }
            if (foundBottom) {
                break;
            }
        }
        int[] columnPixels = new int[height];
        int leftColumn = 0;
        int rightColumn = 0;
        boolean foundLeft = false;
        for (int x = 0; x < width; x++) {
            bitmap.getPixels(columnPixels, 0, 1, x, 0, 1, height);
            int y = 0;
            while (true) {
                if (y >= height) {
                    foundLeft = false;
                    break;
                } else if (columnPixels[y] != 0) {
                    leftColumn = x;
                    foundLeft = true;
                    break;
                } else {
                    y++;
                }
            }
            if (foundLeft) {
                break;
            }
        }
        int lastColumn = width - 1;
        boolean foundRight = false;
        for (int x = lastColumn; x > 0; x--) {
            bitmap.getPixels(columnPixels, 0, 1, x, 0, 1, height);
            int y = 0;
            while (true) {
                if (y >= height) {
                    break;
                } else if (columnPixels[y] != 0) {
                    foundRight = true;
                    rightColumn = x;
                    break;
                } else {
                    y++;
                }
            }
            if (foundRight) {
                break;
            }
        }
        // A negative padding counts as 0. Each padded edge is then clamped to the bitmap: left and
        // top at 0, right and bottom at the last index. Example: width 100, content in columns
        // 10..80 and padding 5 give left 5 and last column 85, so the crop is 81 wide.
        if (padding < 0) {
            padding = 0;
        }
        int paddedLeft = leftColumn - padding;
        if (paddedLeft > 0) {
            left = paddedLeft;
        }
        int paddedTop = top - padding;
        int cropLeft = left;
        int cropTop = 0;
        if (paddedTop > 0) {
            cropTop = paddedTop;
        }
        int paddedRight = rightColumn + padding;
        if (paddedRight <= lastColumn) {
            lastColumn = paddedRight;
        }
        int paddedBottom = bottom + padding;
        if (paddedBottom <= lastRow) {
            lastRow = paddedBottom;
        }
        // lastColumn and lastRow are the last kept indices, so each size counts them too.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, cropLeft, cropTop, lastColumn - cropLeft + 1, lastRow - cropTop + 1);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        return createBitmap;
    }

    public final Bitmap recompressJpeg(Bitmap bitmap, int quality) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // The input is recycled right after scaling, so callers must not use it once this returns;
        // the result fits within 900x1024.
        Bitmap scaleToFit = ImageScaler.instance.scaleToFit(bitmap, 900, 1024);
        bitmap.recycle();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaleToFit.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // The bitmap is decoded from the compressed bytes, so it carries the JPEG loss at the
        // chosen quality rather than the scaled pixels.
        Bitmap decodeStream = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
        Intrinsics.checkNotNullExpressionValue(decodeStream, "decodeStream(...)");
        return decodeStream;
    }

    public final Bitmap decodeBitmapFile(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // Any failure on the full decode, such as running out of memory, triggers one retry at
        // half width and height. Null comes back if the retry also throws, and decodeFile may
        // itself return null for unreadable data.
        try {
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Throwable error) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                return BitmapFactory.decodeFile(file.getPath(), options);
            } catch (Throwable retryError) {
                return null;
            }
        }
    }

    // The forms the Kotlin callers use: a copy turned by no degrees, the turn by the given degrees,
    // and the JPEG bytes.
    public static Bitmap rotateBitmap(Bitmap bitmap) {
        return instance.rotateBitmap(bitmap, 0);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return instance.rotateBitmap(bitmap, degrees);
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        return instance.toJpegBytes(bitmap);
    }

    public final Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The rotation is about the origin. createBitmap with this matrix works out the new
        // bounds, so 90 or 270 degrees swap width and height, and filtering smooths the resampled
        // pixels.
        matrix.setRotate(degrees);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        return createBitmap;
    }

    public final Bitmap decodeOriented(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        // The value read from the EXIF data is used directly as the rotation in degrees for the
        // decoded bitmap.
        int readOrientation = ExifOrientation.readOrientation(bytes);
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Intrinsics.checkNotNull(decodeByteArray);
        Bitmap rotateBitmap = rotateBitmap(decodeByteArray, readOrientation);
        Intrinsics.checkNotNull(rotateBitmap);
        return rotateBitmap;
    }

    public final byte[] toJpegBytes(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the cost of size; the input bitmap stays usable
        // afterwards.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }
}
