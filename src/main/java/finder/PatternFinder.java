/*
 * Searches a binarized image for patterns of alternating set and unset runs whose widths follow
 * fixed ratios. detect retries on an inverted copy when the first pass finds nothing.
 * collectPatterns walks down the image and calls locateCorners, which runs scanSide once for each
 * ratio table. scanSide finds the top and bottom rows that findRatioRun matches, and findRatioRun
 * scores each candidate run with ratioError.
 */
package finder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class PatternFinder {

   /**
    * The first scan's top start, top end, bottom start and bottom end go into corner slots 0, 4, 1
    * and 5.
    */
   private static final int[] topLeftSlots = {0, 4, 1, 5};
   /**
    * The second scan's points go into slots 6, 2, 7 and 3.
    */
   private static final int[] topRightSlots = {6, 2, 7, 3};
   /**
    * Eight relative run widths for the first scan, beginning with a set run; they sum to 17 units.
    */
   private static final int[] horizontalSlots = {8, 1, 1, 1, 1, 1, 1, 3};
   private static final int[] verticalSlots = {7, 1, 1, 3, 1, 1, 1, 2, 1};

   private static void copyPoints(ResultPoint[] dest, ResultPoint[] source, int[] slots) {
      for (int i = 0; i < slots.length; i++) {
         dest[slots[i]] = source[i];
      }
   }

   public static FinderResult detect(BinaryBitmap image, Map hints, boolean tryHarder) throws NotFoundException {
      BitMatrix matrix = image.getBlackMatrix();
      List patterns = collectPatterns(tryHarder, matrix);

      // If this found nothing, try once more on a flipped copy
      if (patterns.isEmpty()) {
         // flip inverts the bits in place, so the clone leaves the bitmap's own matrix unchanged;
         // the result then carries the inverted copy even if this pass also finds nothing.
         matrix = matrix.clone();
         matrix.flip();
         patterns = collectPatterns(tryHarder, matrix);
      }

      return new FinderResult(matrix, patterns);
   }

   /**
    * With tryHarder, each hit makes the search resume on that hit's top row, from its top-end x. A
    * miss after a hit moves below every stored hit and restarts at x 0. A miss with no hit since
    * the last move ends the search. Without tryHarder the search stops at the first hit.
    */
   private static List collectPatterns(boolean tryHarder, BitMatrix matrix) {
      int skip = 0;
      int left = 0;
      boolean foundInRow = false;

      List rightPoints = new ArrayList<>();

      while (skip < matrix.getHeight()) {

         ResultPoint[] points = locateCorners(matrix, skip, left);

         if (points[0] != null || points[3] != null) {

            rightPoints.add(points);

            if (!tryHarder) {
               break;
            }

            // Continue the search from the end of this pair
            if (points[2] != null) {
               left = (int) points[2].getX();
               skip = (int) points[2].getY();
            } else {
               left = (int) points[4].getX();
               skip = (int) points[4].getY();
            }
            foundInRow = true;
         } else {
            // Nothing found and nothing earlier in this row; give up
            if (!foundInRow) {
               break;
            }

            // Otherwise, we have identified one row, so move down quite a bit
            foundInRow = false;
            // E.g. stored bottoms at y 120 and 140 make skip 140, and the step below then gives
            // 145.
            for (ResultPoint[] p : (List<ResultPoint[]>) rightPoints) {
               if (p[1] != null) {
                  skip = (int) Math.max(skip, p[1].getY());
               }
               if (p[3] != null) {
                  skip = Math.max(skip, (int) p[3].getY());
               }
            }
            skip += 5;
            left = 0;
         }
      }
      return rightPoints;
   }

   private static int[] findRatioRun(BitMatrix image,
                                     int startX, int row, int width,
                                     boolean color,
                                     int[] ratios, int[] toUpdate) {
      Arrays.fill(toUpdate, 0, toUpdate.length, 0);
      // Step back over up to three set pixels
      int left = startX;
      int count = 0;
      // Steps left over at most three set pixels, never past x 0, so a run that begins just before
      // startX is counted whole.
      while (image.get(left, row) && left > 0 && count++ < 3) {
         left--;
      }
      int right = left;
      int pos = 0;
      int expected = ratios.length;
      for (; right < width; right++) {
         if (image.get(right, row) != color) {
            toUpdate[pos]++;
         } else {
            if (pos == expected - 1) {
               // This is the only place there could be a match
               if (ratioError(toUpdate, ratios, 0.8f) < 0.42f) {
                  return new int[]{left, right};
               }

               // Otherwise there is no match yet and space trimmed on the left
               left += toUpdate[0] + toUpdate[1]; //Shift start by two
               // Drops the first two runs and keeps the color parity: counts [a,b,c,d,e,f,g,h]
               // become [c,d,e,f,g,h,1,0], with pos at 6.
               System.arraycopy(toUpdate, 2, toUpdate, 0, pos - 1);
               toUpdate[pos - 1] = 0;
               toUpdate[pos] = 0;
               pos--;
            } else {
               pos++;
            }
            toUpdate[pos] = 1;
            color = !color; // flip color
         }
      }

      // A match that runs up to the end of the row
      if (pos == expected - 1 && ratioError(toUpdate, ratios, 0.8f) < 0.42f) {
         return new int[]{left, right - 1};
      } else {
         return null;
      }
   }

   /**
    * Returns the top start, top end, bottom start and bottom end; all four are null when nothing
    * matches or the matched band spans fewer than 10 rows.
    */
   private static ResultPoint[] scanSide(BitMatrix matrix,
                                       int height, int width,
                                       int startSkip, int startLeft,
                                       int[] boundary) {
      ResultPoint[] possible = new ResultPoint[4];
      int[] toUpdate = new int[boundary.length];

      int right;

      int skip = startSkip;
      boolean found = false;

      while (skip < height) {
         int[] match = findRatioRun(matrix, startLeft, skip, width, false, boundary, toUpdate);
         if (match != null) {
            // Move up as long as the row above still matches
            while (skip > 0) {
               int[] previous = findRatioRun(matrix, startLeft, skip - 1, width, false, boundary, toUpdate);
               if (previous == null) {
                  break;
               }
               match = previous;
               skip--;
            }
            possible[0] = new ResultPoint(match[0], skip);
            possible[1] = new ResultPoint(match[1], skip);
            found = true;
            break;
         }

         skip += 5;
      }
      right = skip + 1;

      if (found) {
         int[] last = {(int)possible[0].getX(), (int)possible[1].getX()};
         int lastMiss = 0;
         while (right < height) {
            int[] match = findRatioRun(matrix, last[0], right, width, false, boundary, toUpdate);
            //If we do not have any match, try some more
            if (match == null || Math.abs(last[0] - match[0]) >= 5 || Math.abs(last[1] - match[1]) >= 5) {
               if (lastMiss > 25) {
                  break;
               } else {
                  lastMiss++;
               }
            } else {
               lastMiss = 0;
               //We only get to update last here
               last = match;
            }
            right++;
         }
         // Backs up to the last matched row: a match at row r followed by 27 misses stops with
         // right at r + 27, and subtracting 27 gives r.
         right -= lastMiss + 1;

         possible[2] = new ResultPoint(last[0], right);
         possible[3] = new ResultPoint(last[1], right);
      }

      if (right - skip < 10) {
         Arrays.fill(possible, null);
      }
      return possible;
   }

   private static ResultPoint[] locateCorners(BitMatrix matrix, int startSkip, int startLeft) {

      int skip = startSkip;
      int left = startLeft;

      int height = matrix.getHeight();
      int width = matrix.getWidth();

      ResultPoint[] corners = new ResultPoint[8];

      ResultPoint[] firstSide = scanSide(matrix, height, width, skip, left, horizontalSlots);
      copyPoints(corners, firstSide, topLeftSlots);

      // The second scan starts on the first pattern's top row at its top-end x, so it looks to the
      // right of the first pattern.
      if (corners[4] != null) {
         skip = (int) corners[4].getY();
         left = (int) corners[4].getX();
      }
      ResultPoint[] secondSide = scanSide(matrix, height, width, skip, left, verticalSlots);
      copyPoints(corners, secondSide, topRightSlots);

      return corners;
   }

   /**
    * Returns the mean absolute deviation per pixel, or infinity when the runs hold fewer pixels
    * than there are units or any single run deviates by more than w units.
    */
   private static float ratioError(int[] counters, int[] toCheck, float w) {
      int numReads = 0;
      int expectedSum = 0;
      for (int i = 0, len = counters.length; i < len; i++) {
         int r = counters[i];
         numReads += r;
         int expected = toCheck[i];
         expectedSum += expected;
      }
      if (numReads < expectedSum) {
         return Float.POSITIVE_INFINITY;
      }
      // E.g. {16,2,2,2,2,2,2,6} against {8,1,1,1,1,1,1,3}: 34 pixels over 17 units is 2.0 per
      // unit, the limit is 1.6 and the error is 0. {9,1,1,1,1,1,1,2} gives 1.0 per unit, and its
      // first run's deviation of 1 exceeds the 0.8 limit.
      float expUnit = ((float) numReads) / expectedSum;
      float limit = w * expUnit;
      float varianceSum = 0.0f;
      for (int i = 0, len = counters.length; i < len; i++) {
         float expected = toCheck[i] * expUnit;
         float variance = Math.abs(counters[i] - expected);
         if (variance > limit) {
            return Float.POSITIVE_INFINITY;
         }
         varianceSum += variance;
      }
      return varianceSum / numReads;
   }
}
