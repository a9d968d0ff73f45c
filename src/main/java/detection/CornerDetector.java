/*
 * Finds the four corners of a black region in a binary image. The constructor fixes a small start
 * square around a point. detect() grows that square in rounds, scanning right, bottom, left and
 * then top, until every side rests on a white line. It then walks diagonal lines inward from each
 * corner of the box to find the region's outermost black pixels, and expandCorners shifts each one
 * by a pixel. A border that runs off the image, or a corner with no black pixel, ends in
 * NotFoundException.
 */
package detection;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Detects a black region surrounded by white space. Starting from a small square
 * around a given point, the borders are pushed outwards until none of them touches
 * black any more; detect() then returns the 4 corners of the region found.
 */
public final class CornerDetector {
    /**
     * Inclusive bounds of the start square, set once by the constructor; detect() works on local
     * copies, so each call starts again from this square.
     */
    private final int top;
    private final int left;
    private final int right;
    private final int bottom;
    private final int width;
    private final int height;
    /**
     * A true bit is read as a black pixel by every scan below.
     */
    private final BitMatrix matrix;

    public CornerDetector(BitMatrix image) throws NotFoundException {
        // Uses a 10 pixel start size centred on the image; for a 100x80 image that gives left 45,
        // right 55, top 35 and bottom 45.
        this(image, 10, image.getWidth() / 2,
                image.getHeight() / 2);
    }

    public CornerDetector(final BitMatrix image, final int initSize, final int x,
                          final int y) throws NotFoundException {
        matrix = image;
        height = image.getHeight();
        width = image.getWidth();
        // Integer division, so odd sizes round down: initSize 11 gives halfsize 5 and the same
        // square as 10.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;

        // Rejects a start square that does not fit inside the image, because the border scans in
        // detect() read every pixel between these bounds.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Shifts each corner by one pixel; the direction depends on which half of the
     * image the bottom right corner lies in.
     */
    private ResultPoint[] expandCorners(ResultPoint bottomRight, ResultPoint bottomLeft,
                                        ResultPoint topRight, ResultPoint topLeft) {
        float topLeftX = topLeft.getX();
        float topLeftY = topLeft.getY();
        float topRightX = topRight.getX();
        float topRightY = topRight.getY();
        float bottomLeftX = bottomLeft.getX();
        float bottomLeftY = bottomLeft.getY();
        float bottomRightX = bottomRight.getX();
        float bottomRightY = bottomRight.getY();
        // For width 100 the split is at 50.0, so a bottom right x of 40 takes the first branch and
        // one of 60 takes the second.
        if (bottomRightX < (width / 2.0f)) {
            // The array is ordered top left, bottom left, top right, bottom right, which differs
            // from the parameter order.
            ResultPoint[] result =
                    new ResultPoint[]{
                            new ResultPoint(topLeftX - 1.0f, topLeftY + 1.0f),
                            new ResultPoint(bottomLeftX + 1.0f, bottomLeftY + 1.0f),
                            new ResultPoint(topRightX - 1.0f, topRightY - 1.0f),
                            new ResultPoint(bottomRightX + 1.0f, bottomRightY - 1.0f),};
            return result;
        } else {
            ResultPoint[] result =
                    new ResultPoint[]{
                            new ResultPoint(topLeftX + 1.0f, topLeftY + 1.0f),
                            new ResultPoint(bottomLeftX + 1.0f, bottomLeftY - 1.0f),
                            new ResultPoint(topRightX - 1.0f, topRightY + 1.0f),
                            new ResultPoint(bottomRightX - 1.0f, bottomRightY - 1.0f),};
            return result;
        }
    }

    /**
     * Scans min..max inclusive along one line: with isX it walks x across row value, otherwise it
     * walks y down column value; it returns at the first black pixel.
     */
    private boolean hasBlackInRange(int min, int max, int value, boolean isX) {
        if (isX) {
            for (int point = min; point <= max; ++point) {
                if (matrix.get(point, value)) {
                    return true;
                }
            }
        } else {
            for (int point = min; point <= max; ++point) {
                if (matrix.get(value, point)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Samples dist evenly spaced points from a toward b, starting at a and stopping before b, and
     * rounds each to a pixel; returns the first black one as a whole-number point, or null.
     */
    private ResultPoint findBlackAlongLine(float aX, float aY, float bX, float bY) {
        int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
        float dx = (bX - aX) / dist;
        float dy = (bY - aY) / dist;
        // For a run from (10, 19) to (11, 20) the distance is about 1.41, so dist is 1 and only
        // (10, 19) is tested.
        for (int i = 0; i < dist; ++i) {
            int x = MathUtils.round(aX + i * dx);
            int y = MathUtils.round(aY + i * dy);
            if (matrix.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

    public ResultPoint[] detect() throws NotFoundException {
        // Starts true only so the loop is entered; each round clears it and sets it again when any
        // side moves over black.
        boolean foundBlack = true;
        int expandLeft = left;
        int expandRight = right;
        int expandTop = top;
        int expandBottom = bottom;
        // These flags record that a side has met black and persist across rounds. Until a flag is
        // set, its side keeps stepping over white to cross the gap to the region. Once it is set,
        // the side moves only while its line still holds black.
        boolean startLeft = false;
        boolean startRight = false;
        boolean startTop = false;
        boolean startBottom = false;
        // Set after any round that moved a side over black; if it is never set, detect() throws.
        boolean foundGoodPattern = false;
        boolean blackInRange;
        boolean couldNotFindPattern = false;

        // keep pushing the borders outwards while any of them still touches black
        while (foundBlack) {
            foundBlack = false;

            //look right
            blackInRange = true;
            // Example: with white columns to the right of the start square, expandRight steps on
            // until the first column holding black, sets startRight, keeps stepping while the
            // columns stay black, and stops on the first white column.
            while ((blackInRange || !startRight) && expandRight < width) {
                blackInRange = hasBlackInRange(expandTop, expandBottom, expandRight, false);
                if (blackInRange) {
                    ++expandRight;
                    startRight = true;
                    foundBlack = true;
                } else {
                    if (!startRight) {
                        ++expandRight;
                    }
                }
            }
            // If the right border reached the image edge, the region is not boxed in by white and
            // the else branch ends the search.
            if (expandRight < width) {
                //look bottom
                blackInRange = true;
                while ((blackInRange || !startBottom) && expandBottom < height) {
                    // The bottom scan spans the already widened expandLeft..expandRight, so each
                    // side sees how far the sides before it have grown.
                    blackInRange = hasBlackInRange(expandLeft, expandRight, expandBottom,
                            true);
                    if (blackInRange) {
                        ++expandBottom;
                        startBottom = true;
                        foundBlack = true;
                    } else {
                        if (!startBottom) {
                            ++expandBottom;
                        }
                    }
                }
                if (expandBottom < height) {
                    //look left
                    blackInRange = true;
                    while ((blackInRange || !startLeft) && expandLeft >= 0) {
                        blackInRange = hasBlackInRange(expandTop, expandBottom, expandLeft, false);
                        if (blackInRange) {
                            --expandLeft;
                            startLeft = true;
                            foundBlack = true;
                        } else {
                            if (!startLeft) {
                                --expandLeft;
                            }
                        }
                    }
                    if (expandLeft >= 0) {
                        //look top
                        blackInRange = true;
                        while ((blackInRange || !startTop) && expandTop >= 0) {
                            blackInRange = hasBlackInRange(expandLeft, expandRight, expandTop,
                                    true);
                            if (blackInRange) {
                                --expandTop;
                                startTop = true;
                                foundBlack = true;
                            } else {
                                if (!startTop) {
                                    --expandTop;
                                }
                            }
                        }
                        // Breaking with couldNotFindPattern set skips the foundGoodPattern update,
                        // and the check after the loop then throws.
                        if (expandTop < 0) {
                            couldNotFindPattern = true;
                            break;
                        }
                    } else {
                        couldNotFindPattern = true;
                        break;
                    }

                } else {
                    couldNotFindPattern = true;
                    break;
                }
            } else {
                couldNotFindPattern = true;
                break;
            }
            // A round that moved any side goes on to the next round, because the grown sides may
            // now touch more black.
            if (foundBlack) {
                foundGoodPattern = true;
            }

        }

        if (couldNotFindPattern || !foundGoodPattern) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint bl = null;
        ResultPoint tl = null;
        ResultPoint tr = null;
        ResultPoint br = null;

        // Each bound now sits on the first all-white line outside the region; maxSize caps the
        // diagonal offset at the box width.
        int maxSize = expandRight - expandLeft;
        int curr = 1;
        while (bl == null && curr < maxSize) {
            // Each try tests a diagonal that cuts off the bottom left box corner at offset curr,
            // and larger offsets move it inward; the first black pixel hit becomes the bottom left
            // point.
            bl = findBlackAlongLine(expandLeft, expandBottom - curr, expandLeft + curr, expandBottom);
            ++curr;
        }
        if (bl == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        curr = 1;
        while (tl == null && curr < maxSize) {
            // Same search from the top left corner, with each diagonal running from the left
            // border up to the top border.
            tl = findBlackAlongLine(expandLeft, expandTop + curr, expandLeft + curr, expandTop);
            ++curr;
        }
        if (tl == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        curr = 1;
        while (tr == null && curr < maxSize) {
            // Same search from the top right corner, mirrored so that each diagonal moves left as
            // it goes up.
            tr = findBlackAlongLine(expandRight, expandTop + curr, expandRight - curr, expandTop);
            ++curr;
        }
        if (tr == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        curr = 1;
        while (br == null && curr < maxSize) {
            br = findBlackAlongLine(expandRight, expandBottom - curr, expandRight - curr, expandBottom);
            ++curr;
        }
        if (br == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Points are passed bottom right first; expandCorners returns them reordered.
        return expandCorners(br, bl, tr, tl);
    }
}
