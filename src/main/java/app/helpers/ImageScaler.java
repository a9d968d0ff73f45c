/*
 * Shrinks images in two separate ways. downscaleFileInPlace decodes a file at a reduced sample
 * size and writes it back over the same path as JPEG. scaleToFit draws a bitmap into a new bitmap
 * that fits a bounding box and keeps the aspect ratio. The two share no state.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageScaler {
    public static final ImageScaler instance = new ImageScaler();

    private ImageScaler() {
    }

    // Decodes the file with a sample size derived from its bounds against 1100x900 (landscape) or 900x1100.
    private final Bitmap decodeSampled(File file) {
        int widthLimit;
        int heightLimit;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (outWidth > outHeight) {
            heightLimit = 900;
            widthLimit = 1100;
        } else {
            widthLimit = 900;
            heightLimit = 1100;
        }
        // Taking the smaller of the two whole quotients keeps either side from being sampled below
        // its limit. Example: 4000x3000 is landscape, and 4000/1100 = 3 and 3000/900 = 3, so
        // sample size 3 is requested. A quotient of 0 or 1 keeps full size, because BitmapFactory
        // treats any value up to 1 as 1.
        int sampleSize = Math.min(outWidth / widthLimit, outHeight / heightLimit);
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        Intrinsics.checkNotNullExpressionValue(decodeFile, "run(...)");
        return decodeFile;
    }

    public final void downscaleFileInPlace(File file) throws IOException {
        Intrinsics.checkNotNullParameter(file, "originalImageFile");
        Bitmap decodeSampled = decodeSampled(file);
        // Opening the stream truncates the source file, which is why the decode has to finish
        // before this point.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        decodeSampled.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        decodeSampled.recycle();
    }

    // Scales the bitmap to fit inside the target size while keeping its aspect ratio.
    public final Bitmap scaleToFit(Bitmap bitmap, int targetWidth, int targetHeight) {
        int scaledHeight;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        float width = (float) bitmap.getWidth();
        float boundWidth = (float) targetWidth;
        float height = (float) bitmap.getHeight();
        float boundHeight = (float) targetHeight;
        // The side with the larger ratio to its bound sets the scale. Example: 2000x1000 into
        // 900x1024 gives 2.22 >= 0.98, so the width becomes 900 and the height 900/2000*1000 =
        // 450.
        if (width / boundWidth >= height / boundHeight) {
            scaledHeight = (int) (boundWidth / bitmap.getWidth() * bitmap.getHeight());
        } else {
            targetWidth = (int) (boundHeight / bitmap.getHeight() * bitmap.getWidth());
            scaledHeight = targetHeight;
        }
        Bitmap createBitmap = Bitmap.createBitmap(targetWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        float scaleX = ((float) targetWidth) / ((float) bitmap.getWidth());
        float scaleY = ((float) scaledHeight) / ((float) bitmap.getHeight());
        float centerX = ((float) targetWidth) / 2.0f;
        float centerY = ((float) scaledHeight) / 2.0f;
        Matrix matrix = new Matrix();
        // The scale is applied about the output centre, and the source is drawn with its own
        // centre placed there, so the scaled image fills the output exactly.
        matrix.setScale(scaleX, scaleY, centerX, centerY);
        Canvas canvas = new Canvas(createBitmap);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, centerX - (bitmap.getWidth() / 2), centerY - (bitmap.getHeight() / 2), null);
        return createBitmap;
    }
}
