/*
 * Runs CropHelper's crop-and-recognise path end to end. The result launcher is registered before
 * the activity is set up, and then the crop is launched. The started crop intent is answered with
 * a cropper result whose Uri points at a PNG of printed text. The callback's OcrResult is then
 * collected by polling the main looper. printed draws that picture and is public and static.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageContractOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** A cropped picture of printed text comes back from the cropper and recognition as that text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropHelperTest {

    @Test
    public void croppedPictureIsReadAsItsText() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        List<CropHelper.OcrResult> results = new ArrayList<>();
        // Registration must come before controller.setup(), because an ActivityResultRegistry
        // refuses registrations once the activity is started.
        ActivityResultLauncher<CropImageContractOptions> launcher =
                CropHelper.INSTANCE.registerCropper(activity, result -> {
                    results.add(result);
                    return Unit.INSTANCE;
                });
        controller.setup();
        CropHelper.INSTANCE.launchCrop(launcher);
        // The crop intent is kept so the result below can be routed back to the launcher that
        // started it.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;

        File picture = new File(activity.getCacheDir(), "printed.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            printed("Scanned receipt 42").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent data = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, Uri.fromFile(picture), null, new float[8], new Rect(), 0, new Rect(), 1));
        // Delivers data as the answer to the crop intent, as the cropper activity would.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, data);
        // Up to 300 rounds of 100 ms, about 30 s. Sleeping lets work on other threads finish, and
        // idling runs whatever that work has posted to the main looper.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new CropHelper.OcrResult.Success("Scanned receipt 42", "en"), results.get(0));
    }

    public static Bitmap printed(String text) {
        // A white 900 by 200 picture with black 60-pixel text, starting at x = 40 with its
        // baseline at y = 120.
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(60);
        canvas.drawText(text, 40, 120, paint);
        return bitmap;
    }
}
