/*
 * Stand-in for Firebase ML Vision's cloud text recognizer (not served here; the real one sends the
 * picture to a remote service). It reads the picture with the Tesseract engine (tess4j over Debian's
 * tesseract-ocr and its English data) off the main thread; blocks are the paragraphs Tesseract finds.
 */
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import net.sourceforge.tess4j.Tesseract;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {

    private static final String TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> recognize(image.getBitmap()));
    }

    /**
     * Does nothing here; Firebase's close releases the recognizer.
     */
    public void close() {
    }

    private static FirebaseVisionText recognize(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer grey = ByteBuffer.allocateDirect(pixels.length);
        for (int pixel : pixels) {
            grey.put((byte) (((pixel >> 16 & 0xff) * 299 + (pixel >> 8 & 0xff) * 587 + (pixel & 0xff) * 114) / 1000));
        }
        grey.flip();
        Tesseract tesseract = new Tesseract();
        String datapath = System.getenv("TESSDATA_PREFIX");
        tesseract.setDatapath(datapath != null ? datapath : TESSDATA);
        tesseract.setLanguage("eng");
        String text = tesseract.doOCR(width, height, grey, 8, null, null).trim();
        List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
        for (String block : text.split("\n\\s*\n")) {
            if (!block.trim().isEmpty()) {
                // Every block is tagged en whatever the picture shows; the cloud recognizer
                // reports the languages it detects.
                blocks.add(new FirebaseVisionText.TextBlock(block.trim(),
                        Collections.singletonList(new RecognizedLanguage("en"))));
            }
        }
        return new FirebaseVisionText(text, blocks);
    }
}
