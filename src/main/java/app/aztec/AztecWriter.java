/*
 * Encodes a string as an Aztec symbol with ZXing's Encoder and draws it into a BitMatrix at least
 * as large as requested. Hints may override the charset, the error-correction percentage and the
 * layer count. encodeWithCharset rejects any format other than AZTEC before encoding, and
 * renderMatrix scales the encoded matrix into the output.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {
   private static BitMatrix encodeWithCharset(String contents, BarcodeFormat format, int width, int height, Charset charset, int errorCorrection, int layers) {
      if (format != BarcodeFormat.AZTEC) {
         throw new IllegalArgumentException("Can only encode AZTEC, but got ".concat(String.valueOf(format)));
      } else {
         // The text becomes bytes in the chosen charset, and characters that charset cannot map
         // are replaced by its default replacement bytes.
         return renderMatrix(Encoder.encode(contents.getBytes(charset), errorCorrection, layers), width, height);
      }
   }

   // Scales the symbol by a whole multiple and centres it in the requested size.
   private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
      BitMatrix input = code.getMatrix();
      if (input == null) {
         throw new IllegalStateException();
      } else {
         int inputWidth = input.getWidth();
         int inputHeight = input.getHeight();
         int outputWidth = Math.max(width, inputWidth);
         int outputHeight = Math.max(height, inputHeight);
         // Example: a 15x15 symbol asked into 100x80 gives multiple min(6, 5) = 5, leftPadding
         // (100 - 75) / 2 = 12 and topPadding (80 - 75) / 2 = 2. A request smaller than the symbol
         // is raised to the symbol size, so multiple is at least 1.
         int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
         int leftPadding = (outputWidth - inputWidth * multiple) / 2;
         int topPadding = (outputHeight - inputHeight * multiple) / 2;
         BitMatrix output = new BitMatrix(outputWidth, outputHeight);
         int inputY = 0;

         int outputY = topPadding;
         while(inputY < inputHeight) {
            int inputX = 0;
            int outputX = leftPadding;

            for(; inputX < inputWidth; ++inputX) {
               if (input.get(inputX, inputY)) {
                  // Each dark module becomes a filled multiple-by-multiple square, and light
                  // modules stay unset.
                  output.setRegion(outputX, outputY, multiple, multiple);
               }

               outputX += multiple;
            }

            outputY += multiple;
            ++inputY;
         }

         return output;
      }
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      Charset charset = StandardCharsets.ISO_8859_1;
      // The defaults are ISO-8859-1 text, a minimum of 33 percent error-correction words, and
      // layer count 0, which lets ZXing's Encoder pick the size.
      int errorCorrection = 33;
      int layers = 0;
      if (hints != null) {
         EncodeHintType hint = EncodeHintType.CHARACTER_SET;
         if (hints.containsKey(hint)) {
            // Hint values are read through toString, so either a Charset or a charset name works.
            // An unknown name makes Charset.forName throw, and non-numeric numbers make parseInt
            // throw.
            charset = Charset.forName(hints.get(hint).toString());
         }

         hint = EncodeHintType.ERROR_CORRECTION;
         if (hints.containsKey(hint)) {
            errorCorrection = Integer.parseInt(hints.get(hint).toString());
         }

         hint = EncodeHintType.AZTEC_LAYERS;
         if (hints.containsKey(hint)) {
            layers = Integer.parseInt(hints.get(hint).toString());
         }
      }

      return encodeWithCharset(contents, format, width, height, charset, errorCorrection, layers);
   }
}
