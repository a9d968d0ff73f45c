/*
 * Pairs the bit matrix that PatternFinder.detect searched, which may be an inverted copy, with the
 * corner arrays it found in it.
 */
package finder;

import java.util.List;

import com.google.zxing.common.BitMatrix;

public final class FinderResult {
   private final BitMatrix bits;
   private final List patterns;

   public FinderResult(BitMatrix bits, List patterns) {
      this.bits = bits;
      this.patterns = patterns;
   }

   public BitMatrix getBits() {
      return this.bits;
   }

   public List getPatterns() {
      return this.patterns;
   }
}
