/*
 * Encodes "Receipt 0042" as a PDF417 symbol with ZXing and turns the BitMatrix into ARGB pixels.
 * It then binarizes those pixels again through RGBLuminanceSource and HybridBinarizer.
 * PatternFinder must find exactly one symbol, with every corner point set and equal to what
 * ZXing's pdf417 Detector returns.
 */
package finder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.detector.Detector;

import org.junit.Test;

import java.util.List;

public class PatternFinderTest {
    @Test
    public void findsThePdf417StartAndStopPatterns() throws Exception {
        BitMatrix symbol = new PDF417Writer().encode("Receipt 0042", BarcodeFormat.PDF_417, 400, 160);
        int[] pixels = new int[symbol.getWidth() * symbol.getHeight()];
        for (int y = 0; y < symbol.getHeight(); y++) {
            for (int x = 0; x < symbol.getWidth(); x++) {
                // A set bit becomes opaque black and a clear bit opaque white.
                pixels[y * symbol.getWidth() + x] = symbol.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(symbol.getWidth(), symbol.getHeight(), pixels)));

        // The same arguments as the Detector.detect call below: no hints, and false for multiple,
        // so one symbol is looked for.
        List<ResultPoint[]> patterns = PatternFinder.detect(image, null, false).getPatterns();

        assertEquals(1, patterns.size());
        for (ResultPoint point : patterns.get(0)) {
            assertNotNull(point);
        }
        assertArrayEquals(Detector.detect(image, null, false).getPoints().get(0), patterns.get(0));
    }
}
