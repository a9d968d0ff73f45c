package app.decode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class DataDecoder {
  private final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

  /**
   * Given data and error-correction codewords received, possibly corrupted by errors, attempts to
   * correct the errors in-place.
   *
   * @param codewordBytes    data and error correction codewords
   * @param numDataCodewords number of codewords that are data bytes
   * @param numECCodewords   number of codewords that are error correction bytes
   * @param blockID          the block mode of current data
   * @throws ChecksumException if error correction fails
   */
  private void correctErrors(byte[] codewordBytes,
                             int start,
                             int numDataCodewords,
                             int numECCodewords,
                             int blockID) throws ChecksumException {
    int codewordsInBlock = numDataCodewords + numECCodewords;
    // skip numbers of codeWords
    int skip = blockID == 0 ? 1 : 2;
    // Sized for one half. With even counts, e.g. 84+40, each half fills exactly 62 slots.
    int[] codewordsInts = new int[codewordsInBlock / skip];
    for (int i = 0; i < codewordsInBlock; i++) {
      // skip if blockId = 1 /2 => odd, blockId = 2/2 => even
      if (blockID != 0 && i % 2 != blockID - 1) {
        continue;
      }
      codewordsInts[i / skip] = codewordBytes[i + start] & 0xFF;
    }
    try {
      // Corrects in place. Each half carries half the EC codewords, e.g. 40/2 = 20. A decoder
      // failure becomes ChecksumException.
      decoder.decode(codewordsInts, numECCodewords / skip);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    // Only data positions are written back. EC codewords stay as they were received.
    for (int i = 0; i < numDataCodewords; i++) {
      // skip if blockId = 1 /2 => odd, blockId = 2/2 => even
      if (blockID != 0 && i % 2 != blockID - 1) {
        continue;
      }
      codewordBytes[i + start] = (byte) codewordsInts[i / skip];
    }


  }

  /**
   * <p>Given {@link BitMatrix}, decodes the data it contains.</p>
   *
   * @param bits   {@link BitMatrix} containing the codewords
   * @return decoded result from the input {@link BitMatrix}
   * @throws ChecksumException if error correction failed
   */
  public DecoderResult decode(BitMatrix bits, Map map) throws ChecksumException, FormatException {
    CodewordReader codewordsReader = new CodewordReader(bits);
    byte[] codewords = codewordsReader.readCodewords();
    // The first 20 codewords (10 data, 10 EC) form their own block. They are corrected first
    // because the mode is read from codeword 0.
    correctErrors(codewords, 0, 10, 10, 0);
    // The mode is the low 4 bits of the corrected first codeword. Modes other than 2 to 5 throw
    // FormatException.
    int blockMode = codewords[0] & 0x0F;

    byte[] resultBytes;
    switch (blockMode) {
      case 2:
      case 3:
      case 4:
        // Both interleaved halves of the block starting at 20 are corrected separately.
        correctErrors(codewords, 20, 84, 40, 1);
        correctErrors(codewords, 20, 84, 40, 2);
        // 94 = 10 leading data codewords + 84 from the second block. For mode 5, 78 = 10 + 68.
        resultBytes = new byte[94];
        break;
      case 5:
        correctErrors(codewords, 20, 68, 56, 1);
        correctErrors(codewords, 20, 68, 56, 2);
        resultBytes = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    System.arraycopy(codewords, 0, resultBytes, 0, 10);
    // EC codewords are dropped: data from offset 20 follows the first 10 data bytes.
    System.arraycopy(codewords, 20, resultBytes, 10, resultBytes.length - 10);
    return BitStreamDecoder.decode(resultBytes, blockMode);
  }


}
