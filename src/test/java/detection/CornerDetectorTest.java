/*
 * Compares CornerDetector with ZXing's WhiteRectangleDetector on a 100×100 BitMatrix whose only
 * set bits form one block.
 */
package detection;

import static org.junit.Assert.assertArrayEquals;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import org.junit.Test;

public class CornerDetectorTest {
    @Test
    public void findsTheCornersOfABlackRegionEnclosedByWhite() throws Exception {
        BitMatrix image = new BitMatrix(100, 100);
        // Left 30, top 25, width 40, height 50 set x 30..69 and y 25..74.
        image.setRegion(30, 25, 40, 50);

        // Moving each edge one pixel inwards gives x 31 and 68, and y 26 and 73.
        ResultPoint[] corners = new CornerDetector(image).detect();

        // top left, bottom left, top right, bottom right, each moved one pixel inwards
        assertArrayEquals(new ResultPoint[]{new ResultPoint(31, 26), new ResultPoint(31, 73),
                new ResultPoint(68, 26), new ResultPoint(68, 73)}, corners);
        // The result must match ZXing's detector point for point.
        assertArrayEquals(new WhiteRectangleDetector(image).detect(), corners);
    }
}
