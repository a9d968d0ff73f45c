/*
 * Encodes a text as a Data Matrix symbol and draws it scaled into a larger blank image. It then
 * checks that the detector finds and resamples the symbol so that ZXing's decoder reads the same
 * text back.
 */
package qr.detector;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.decoder.Decoder;

import org.junit.Test;

public class DataMatrixDetectorTest {
    @Test
    public void findsADataMatrixSymbolInABitMatrix() throws Exception {
        BitMatrix symbol = new DataMatrixWriter().encode("Invoice 2024-07", BarcodeFormat.DATA_MATRIX, 0, 0);
        int scale = 4;
        int margin = 20;
        // With 4 pixels per module and a 20-pixel border, a side of 16 modules becomes 16 * 4 + 2
        // * 20 = 104 pixels.
        BitMatrix image = new BitMatrix(symbol.getWidth() * scale + 2 * margin, symbol.getHeight() * scale + 2 * margin);
        for (int y = 0; y < symbol.getHeight(); y++) {
            for (int x = 0; x < symbol.getWidth(); x++) {
                if (symbol.get(x, y)) {
                    image.setRegion(margin + x * scale, margin + y * scale, scale, scale);
                }
            }
        }

        BitMatrix sampled = new DataMatrixDetector(image).detect().getBits();

        assertEquals("Invoice 2024-07", new Decoder().decode(sampled).getText());
    }
}
