/*
 * Builds a mode 4 MaxiCode symbol by hand, damages two codewords and checks that DataDecoder still
 * returns the text. Codewords are placed into the 30 by 33 module grid through CodewordReader's
 * BITNR table, so the test uses the same codeword-to-module mapping as the reader.
 */
package app.decode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

public class DataDecoderTest {
    @Test
    public void decodesAMode4MaxiCodeWithDamagedCodewords() throws Exception {
        String text = "MAXICODE";
        int[] data = new int[94];
        Arrays.fill(data, 33); // PAD in code set A
        data[0] = 4; // mode 4: standard symbol
        for (int i = 0; i < text.length(); i++) {
            // Code set A index: the carriage return is at 0, so 'M' maps to 13 and 'A' to 1.
            data[1 + i] = "\rABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(text.charAt(i));
        }
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] codewords = new int[144];
        int[] primary = Arrays.copyOf(data, 20);
        // encode overwrites the last 10 of the 20 entries with check codewords computed over the
        // first 10.
        encoder.encode(primary, 10);
        System.arraycopy(primary, 0, codewords, 0, 20);
        // The secondary message is two interleaved blocks of 42 data and 20 EC codewords
        for (int parity = 0; parity < 2; parity++) {
            int[] block = new int[62];
            for (int k = 0; k < 42; k++) {
                // Even positions feed block 0 and odd positions feed block 1; k = 41 with parity 1
                // reads data[93], the last data codeword.
                block[k] = data[10 + 2 * k + parity];
            }
            encoder.encode(block, 20);
            for (int k = 0; k < 62; k++) {
                codewords[20 + 2 * k + parity] = block[k];
            }
        }
        // One error lands in the primary block and one at 25 = 20 + 2·2 + 1, in block 1; 10 and 20
        // check codewords can correct up to 5 and 10 errors.
        codewords[3] ^= 0x2A;
        codewords[25] ^= 0x11;

        Field table = CodewordReader.class.getDeclaredField("BITNR");
        table.setAccessible(true);
        int[][] bitnr = (int[][]) table.get(null);
        BitMatrix matrix = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                // Negative entries mark modules with no data bit; otherwise bit / 6 picks the
                // codeword and 5 - bit % 6 the bit, most significant first, so bit 13 is bit 4 of
                // codeword 2.
                if (bit >= 0 && (codewords[bit / 6] & (1 << (5 - bit % 6))) != 0) {
                    matrix.set(x, y);
                }
            }
        }

        assertEquals(text, new DataDecoder().decode(matrix, null).getText());
    }
}
