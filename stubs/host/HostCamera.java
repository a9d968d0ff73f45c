/*
 * Stand-in for the device's camera (android.hardware.Camera) on the Robolectric host, on top of Robolectric's
 * ShadowCamera: one back camera with a flash, mounted turned by 90° as phones mount it. While the preview runs it
 * fills the buffers handed to it with NV21 frames, ten a second on the main looper; takePicture answers with a JPEG
 * at the picture size set, tagged (EXIF) with the rotation set. Frames and pictures show one plain scene drawn here:
 * a light sheet on a dark table.
 */
package host;

import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;

@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

    private static final int SHEET = 230;
    private static final int TABLE = 40;
    private static final int[] EXIF_ROTATIONS = {ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_270};

    @RealObject private Camera camera;
    private final Queue<byte[]> buffers = new ConcurrentLinkedQueue<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::frame;

    @Implementation
    protected static int getNumberOfCameras() {
        // Always one camera here; the count on a device depends on its hardware.
        return 1;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        // The id is ignored, so every id gets this back camera; a device describes each of its
        // cameras.
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
    }

    /** The scene: a sheet over the middle half of the picture, both ways. */
    private static boolean sheet(int x, int y, int width, int height) {
        return x >= width / 4 && x < width * 3 / 4 && y >= height / 4 && y < height * 3 / 4;
    }

    @Override
    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        buffers.add(buffer);
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        handler.removeCallbacks(nextFrame);
        handler.postDelayed(nextFrame, 100);
    }

    @Override
    @Implementation
    protected void stopPreview() {
        super.stopPreview();
        handler.removeCallbacks(nextFrame);
    }

    private void frame() {
        byte[] buffer = buffers.poll();
        if (buffer != null) {
            Camera.Size size = getParameters().getPreviewSize();
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    buffer[y * size.width + x] = (byte) (sheet(x, y, size.width, size.height) ? SHEET : TABLE);
                }
            }
            Arrays.fill(buffer, size.width * size.height, size.width * size.height * 3 / 2, (byte) 128);
            invokePreviewCallback(buffer);
        }
        // Frames come ten a second whatever preview frame rate is set; a device follows the rate
        // set.
        handler.postDelayed(nextFrame, 100);
    }

    /** The camera stops its preview for the picture, as a device does. */
    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        stopPreview();
        Camera.Size size = getParameters().getPictureSize();
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                image.setRGB(x, y, (sheet(x, y, size.width, size.height) ? SHEET : TABLE) * 0x010101);
            }
        }
        try {
            File file = File.createTempFile("picture", ".jpg");
            ImageIO.write(image, "jpg", file);
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(EXIF_ROTATIONS[getParameters().getInt("rotation") / 90]));
            exif.saveAttributes();
            byte[] picture = Files.readAllBytes(file.toPath());
            file.delete();
            // Only the JPEG callback is called; a device also calls the shutter callback, and the
            // raw one when given.
            jpeg.onPictureTaken(picture, camera);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
