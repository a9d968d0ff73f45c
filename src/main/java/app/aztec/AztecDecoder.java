/*
 * Decodes an Aztec symbol from a binarized image using ZXing's Detector and Decoder. It tries a
 * normal detection first and, if that fails, a second detection with the detector flag set. On
 * success it returns a ZXing Result holding the text, raw bits, corner points, format and a
 * timestamp, plus byte-segment and error-correction metadata when present. The reader keeps no
 * state between calls, so reset has nothing to clear.
 */
package app.aztec;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecDecoder implements Reader {
   @Override
   public void reset() {
   }

   @Override
   public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
      // Passing a null hint map means the result-point callback step is skipped.
      return decode(image, null);
   }

   @Override
   public Result decode(BinaryBitmap image, Map hints) throws NotFoundException, FormatException {
      // At most one of these two holds the exception from the first attempt. It is kept so it can
      // be rethrown in preference to the retry's own failure.
      NotFoundException firstFailure = null;
      FormatException secondFailure = null;
      DecoderResult decoderResult = null;
      ResultPoint[] points = null;
      // One detector, built from the black matrix, is reused for both attempts.
      Detector detector = new Detector(image.getBlackMatrix());

      try {
         AztecDetectorResult detectorResult = detector.detect(false);
         points = detectorResult.getPoints();
         decoderResult = (new Decoder()).decode(detectorResult);
         secondFailure = null;
         firstFailure = null;
      } catch (NotFoundException e) {
         firstFailure = e;
         secondFailure = null;
      } catch (FormatException e) {
         firstFailure = null;
         secondFailure = e;
      }

      // Second attempt; if it fails too, the failure of the first attempt is reported.
      if (decoderResult == null) {
         try {
            // The true flag asks ZXing's Detector to read the symbol as mirrored.
            AztecDetectorResult retryResult = detector.detect(true);
            points = retryResult.getPoints();
            decoderResult = (new Decoder()).decode(retryResult);
         } catch (NotFoundException | FormatException e) {
            if (firstFailure != null) {
               throw firstFailure;
            }

            if (secondFailure != null) {
               throw secondFailure;
            }

            throw e;
         }
      }

      if (hints != null) {
         // Each corner point from the successful attempt is reported to the caller-supplied
         // callback before the Result is built. The hint value must be a ResultPointCallback, or
         // the cast throws.
         ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
         if (callback != null) {
            for (ResultPoint point : points) {
               callback.foundPossibleResultPoint(point);
            }
         }
      }

      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
      List byteSegments = decoderResult.getByteSegments();
      // Byte segments and the error-correction level become metadata only when the decoder
      // supplied them.
      if (byteSegments != null) {
         result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }

      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      return result;
   }
}
