/*
 * Extends ZXing's DetectorResult, which carries the sampled bits and corner points, with three
 * immutable Aztec facts set once in the constructor: the compact flag, the layer count and the
 * data-block count.
 */
package app.aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecSymbolInfo extends DetectorResult {
   private final boolean compact;
   private final int layers;
   private final int dataBlocks;

   public AztecSymbolInfo(BitMatrix bits, ResultPoint[] points, boolean compact, int layers, int dataBlocks) {
      super(bits, points);
      this.compact = compact;
      this.layers = layers;
      this.dataBlocks = dataBlocks;
   }

   public int getLayers() {
      return this.layers;
   }

   public int getDataBlocks() {
      return this.dataBlocks;
   }

   public boolean isCompact() {
      return this.compact;
   }
}
