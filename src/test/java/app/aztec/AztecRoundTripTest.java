/*
 * Round-trips an Aztec symbol. AztecWriter renders text to a BitMatrix, toBitmap turns that into a
 * binarized bitmap, and AztecDecoder must read back the same text and format while reporting each
 * found point through the result-point callback hint.
 */
package app.aztec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AztecRoundTripTest {
    /**
     * Set modules become opaque black pixels and unset ones opaque white, stored row by row at y *
     * width + x; HybridBinarizer thresholds them back to bits.
     */
    static BinaryBitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void writtenSymbolReadsBackAndReportsItsPoints() throws Exception {
        BitMatrix symbol = new AztecWriter().encode("Scanned page 12", BarcodeFormat.AZTEC, 120, 120);
        final List<ResultPoint> found = new ArrayList<>();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The callback adds every point the decoder reports to found, so its size can be compared
        // with the points on the result.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) found::add);

        Result result = new AztecDecoder().decode(toBitmap(symbol), hints);

        assertEquals("Scanned page 12", result.getText());
        assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
        // One callback per result point, so the two counts must match exactly.
        assertEquals(result.getResultPoints().length, found.size());
    }
}
