/*
 * Each detect call runs one pass. The WhiteRectangleDetector built in the constructor gives four
 * corners, countTransitions scores every side, and the two quietest sides fix the orientation. The
 * fourth corner is then pushed outward by estimateAlignmentPoint or estimateAlignmentPointSized,
 * picked by the ratio of the two module counts, and sampleGrid resamples the region. All steps
 * only read one shared BitMatrix. A missing rectangle, a bad corner count or a failed sampling
 * reaches the caller as NotFoundException.
 */
package qr.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;

import detection.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds a Data Matrix symbol from the corners of the white-bounded region. The two sides with the
 * fewest colour changes give the orientation, the other two sides give the module count, and the
 * symbol is then resampled as a square or rectangular grid.
 */
public final class DataMatrixDetector {
    /**
     * Built once over image, but detect asks it again on every call, so each call repeats the
     * whole search.
     */
    private final WhiteRectangleDetector finder;
    /**
     * The binarized image. countTransitions counts changes in either direction, so which colour
     * starts a line does not matter.
     */
    private final BitMatrix image;

    /**
     * Any NotFoundException from building the WhiteRectangleDetector passes straight to the
     * caller.
     */
    public DataMatrixDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.finder = new WhiteRectangleDetector(image);
    }

    /**
     * Moves the approximate far corner one module along each of the two sides that end at it.
     * moduleSize is a module count, so step1 is pixels per module: a 210 px side over 21 modules
     * gives a 10 px step. A zero distance or zero count makes the step NaN or infinite, and that
     * candidate then fails isInImage.
     */
    private ResultPoint estimateAlignmentPoint(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, ResultPoint approxBottomRight, int moduleSize) {
        // Example: topLeft (0,0), topRight (0,210), bottomLeft (210,0), approxBottomRight
        // (200,200), moduleSize 21. step1 = 210 / 21 = 10, and bottomLeft to the corner is (-10,
        // 200) with rounded length 200, so option1 = (199.5, 210). The other side gives step2 = 10
        // and option2 = (210, 199.5).
        float step1 = roundedDistance(topLeft, topRight) / (float) moduleSize;
        float dx = approxBottomRight.getX() - bottomLeft.getX();
        float dy = approxBottomRight.getY() - bottomLeft.getY();
        int dist1 = roundedDistance(bottomLeft, approxBottomRight);
        // Dividing by the rounded length turns the side into a unit direction, so the step is one
        // module long whatever the slope.
        float stepX = (dx / dist1) * step1;
        float stepY = (dy / dist1) * step1;

        float step2 = roundedDistance(topLeft, bottomLeft) / (float) moduleSize;
        float dx2 = approxBottomRight.getX() - topRight.getX();
        float dy2 = approxBottomRight.getY() - topRight.getY();
        int dist2 = roundedDistance(topRight, approxBottomRight);
        float scaleX = (dx2 / dist2) * step2;
        float scaleY = (dy2 / dist2) * step2;

        ResultPoint option1 = new ResultPoint(approxBottomRight.getX() + stepX, approxBottomRight.getY() + stepY);
        ResultPoint option2 = new ResultPoint(approxBottomRight.getX() + scaleX, approxBottomRight.getY() + scaleY);

        // Returns null when neither candidate is inside the image; callers then keep their
        // original point.
        if (!isInImage(option1)) {
            if (isInImage(option2)) {
                return option2;
            }
            return null;
        }
        if (!isInImage(option2)) {
            return option1;
        }
        // Keeps the candidate whose counts from the two other corners differ least. A tie keeps
        // option1.
        int leftToLeftBottom = Math.abs(countTransitions(bottomLeft, option1).getTransitions() - countTransitions(topRight, option1).getTransitions());
        int topToTopRight = Math.abs(countTransitions(bottomLeft, option2).getTransitions() - countTransitions(topRight, option2).getTransitions());
        return leftToLeftBottom <= topToTopRight ? option1 : option2;
    }

    /**
     * Rectangular variant. Each module size comes from its own side and its own expected count, so
     * the two axes may differ.
     */
    private ResultPoint estimateAlignmentPointSized(ResultPoint p1, ResultPoint p2, ResultPoint p3, ResultPoint p4, int sizeBottomLeft, int sizeTopLeft) {
        // detect passes dimensionLeft and dimensionRight here. Each was counted along the open
        // side parallel to the side it now divides: p1 to p2 for the first and p1 to p3 for the
        // second.
        float moduleSizeBottomLeft = roundedDistance(p1, p2) / (float) sizeBottomLeft;
        float moduleSizeTopLeft = roundedDistance(p1, p3) / (float) sizeTopLeft;

        float dx = p4.getX() - p3.getX();
        float dy = p4.getY() - p3.getY();
        int dist = roundedDistance(p3, p4);
        // option1 extends the p3 to p4 side one module past p4, measured on its parallel side p1
        // to p2; option2 does the same along p2 to p4 with the p1 to p3 module.
        float stepX1 = (dx / dist) * moduleSizeBottomLeft;
        float stepY1 = (dy / dist) * moduleSizeBottomLeft;

        float dx2 = p4.getX() - p2.getX();
        float dy2 = p4.getY() - p2.getY();
        int dist2 = roundedDistance(p2, p4);
        float stepX2 = (dx2 / dist2) * moduleSizeTopLeft;
        float stepY2 = (dy2 / dist2) * moduleSizeTopLeft;

        ResultPoint option1 = new ResultPoint(p4.getX() + stepX1, p4.getY() + stepY1);
        ResultPoint option2 = new ResultPoint(p4.getX() + stepX2, p4.getY() + stepY2);

        if (!isInImage(option1)) {
            if (isInImage(option2)) {
                return option2;
            }
            return null;
        }
        if (!isInImage(option2)) {
            return option1;
        }
        // Scores each candidate by how far its counts are from the expected sizes. The lower sum
        // wins, and a tie keeps option1.
        int horizontalTransitions1 = Math.abs(sizeBottomLeft - countTransitions(p3, option1).getTransitions()) + Math.abs(sizeTopLeft - countTransitions(p2, option1).getTransitions());
        int verticalTransitions1 = Math.abs(sizeBottomLeft - countTransitions(p3, option2).getTransitions()) + Math.abs(sizeTopLeft - countTransitions(p2, option2).getTransitions());
        return horizontalTransitions1 <= verticalTransitions1 ? option1 : option2;
    }

    /**
     * Distances under 0.5 px round to 0, and the callers then divide by that 0.
     */
    private static int roundedDistance(ResultPoint p1, ResultPoint p2) {
        return MathUtils.round(ResultPoint.distance(p1, p2));
    }

    /**
     * Counts how often each corner ends one of the two chosen sides. A corner shared by both sides
     * reaches 2.
     */
    private static void incrementCount(Map counts, ResultPoint point) {
        Integer count = (Integer) counts.get(point);
        // ResultPoint equality compares coordinates, so two corners at the same position would
        // share one entry.
        counts.put(point, count == null ? 1 : 1 + count);
    }

    /**
     * x may be 0 but y must be strictly positive, so a point on row 0 counts as outside.
     */
    private boolean isInImage(ResultPoint point) {
        return point.getX() >= 0.0f && point.getX() < image.getWidth() &&
               point.getY() > 0.0f && point.getY() < image.getHeight();
    }

    /**
     * Sample points are module centres: with dimensionX = 21, x runs from 0.5 to 20.5. Corners are
     * matched by argument position, so callers must keep this parameter order.
     */
    private static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight, int dimensionX, int dimensionY) throws NotFoundException {
        // getInstance returns the shared sampler, ZXing's default unless setGridSampler replaced
        // it.
        GridSampler transform = GridSampler.getInstance();
        float dimX = dimensionX - 0.5f;
        float dimY = dimensionY - 0.5f;
        // Grid point (0.5, 0.5) takes the first point argument, (dimX, 0.5) the fourth, (dimX,
        // dimY) the third and (0.5, dimY) the second. The result is dimensionX columns by
        // dimensionY rows.
        return transform.sampleGrid(image, dimensionX, dimensionY,
            0.5f, 0.5f, dimX, 0.5f, dimX, dimY, 0.5f, dimY,
            topLeft.getX(), topLeft.getY(),
            bottomRight.getX(), bottomRight.getY(),
            topRight.getX(), topRight.getY(),
            bottomLeft.getX(), bottomLeft.getY());
    }

    // Walks the line between the two points (Bresenham) and counts black/white changes.
    private Transition countTransitions(ResultPoint start, ResultPoint end) {
        // Coordinates are truncated to whole pixels.
        int fromX = (int) start.getX();
        int fromY = (int) start.getY();
        int toX = (int) end.getX();
        int toY = (int) end.getY();

        // Swapping the axes makes the loop step along the longer axis, so every column (or row) is
        // visited once.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        // After the swap, dx is the longer extent and sets how many pixels are read; dy only feeds
        // the error term.
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting the error term at -dx/2 rounds y to the nearest pixel instead of always
        // flooring it.
        int error = -dx / 2;
        // The steps carry the direction, so a line from (10,3) to (2,7) walks x down and y up.
        int stepY = fromY < toY ? 1 : -1;
        int stepX = fromX < toX ? 1 : -1;
        int transitions = 0;
        // The start pixel sets the initial colour, so the start point itself never counts as a
        // change.
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);

        // The loop stops before the end pixel, and a line of zero length yields 0.
        for (int x = fromX, y = fromY; x != toX; x += stepX) {
            // When steep, x holds the row and y the column, so the read swaps them back to address
            // the true pixel.
            boolean curr = image.get(steep ? y : x, steep ? x : y);
            if (curr != inBlack) {
                transitions++;
                inBlack = curr;
            }
            // Example from (0,0) to (4,2): dx is 4, dy is 2 and error starts at -2. At x = 0 it
            // reads (0,0) and error becomes 0. At x = 1 it reads (1,0), and error 2 moves y to 1
            // and drops back to -2. At x = 2 it reads (2,1). At x = 3 it reads (3,1) and moves y
            // to 2. The loop ends at x = 4.
            error += dy;
            if (error > 0) {
                // Stops early once y has reached its target, so y never steps past the end row.
                if (y == toY) {
                    break;
                }
                y += stepY;
                error -= dx;
            }
        }

        // from and to keep the corners as passed, not truncated, so detect can match them against
        // its corner variables.
        return new Transition(start, end, transitions);
    }

    public DetectorResult detect() throws NotFoundException {
        // Points 0 and 3 are opposite each other, as are 1 and 2. The four pairs below are
        // therefore the sides of the region.
        ResultPoint[] corners = finder.detect();
        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomLeft = corners[2];
        ResultPoint bottomRight = corners[3];

        // The two sides with the fewest transitions are the solid edges of the symbol.
        List transitions = new ArrayList(4);
        // Each Transition remembers the two corners it joins; the bookkeeping below reads them
        // back from the two lowest entries.
        transitions.add(countTransitions(topLeft, topRight));
        transitions.add(countTransitions(topLeft, bottomLeft));
        transitions.add(countTransitions(topRight, bottomRight));
        transitions.add(countTransitions(bottomLeft, bottomRight));
        // Ascending order, so the first two entries are the sides with the fewest changes. The
        // sort is stable, so ties keep the order the sides were added.
        Collections.sort(transitions, new TransitionComparator());

        Transition firstDiag = (Transition) transitions.get(0);
        Transition secondDiag = (Transition) transitions.get(1);
        // If the two chosen sides are opposite each other, no corner reaches 2 and the null check
        // below throws.
        Map pointCount = new HashMap();
        // Example: if the two lowest are topLeft to topRight and topLeft to bottomLeft, topLeft
        // counts 2 and topRight and bottomLeft count 1 each, giving three keys.
        incrementCount(pointCount, firstDiag.getFrom());
        incrementCount(pointCount, firstDiag.getTo());
        incrementCount(pointCount, secondDiag.getFrom());
        incrementCount(pointCount, secondDiag.getTo());

        ResultPoint orientationTopLeft = null;
        ResultPoint orientationBottomLeft = null;
        ResultPoint orientationTopRight = null;
        // HashMap order is not fixed, so the two count-1 corners may be swapped here.
        // orderBestPatterns puts them in a fixed order afterwards.
        for (Map.Entry entry : (Set<Map.Entry>) pointCount.entrySet()) {
            ResultPoint point = (ResultPoint) entry.getKey();
            Integer count = (Integer) entry.getValue();
            if (count.intValue() == 2) {
                orientationBottomLeft = point;
            } else if (orientationTopLeft == null) {
                orientationTopLeft = point;
            } else {
                orientationTopRight = point;
            }
        }

        if (orientationTopLeft == null || orientationBottomLeft == null || orientationTopRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint[] ordered = new ResultPoint[]{orientationTopLeft, orientationBottomLeft, orientationTopRight};
        // orderBestPatterns places the corner facing the longest side at index 1, so
        // orientationBottomLeft ends up at the corner where the solid sides meet.
        ResultPoint.orderBestPatterns(ordered);
        // Later steps use only these reordered roles, not the ones the loop assigned.
        orientationTopLeft = ordered[0];
        orientationBottomLeft = ordered[1];
        orientationTopRight = ordered[2];

        // The corner that lies on neither solid edge.
        ResultPoint bottomRightPoint;
        // Example: with topLeft, topRight and bottomLeft counted, the nested checks fall through
        // to bottomRight; if topLeft is absent, it is the fourth corner at once.
        if (pointCount.containsKey(topLeft)) {
            bottomRightPoint = pointCount.containsKey(topRight) ?
                    (pointCount.containsKey(bottomLeft) ? bottomRight : bottomLeft) : topRight;
        } else {
            bottomRightPoint = topLeft;
        }

        // Changes along the two open sides estimate the module count. Each count is rounded up to
        // even and 2 is added, for example 17 -> 18 -> 20.
        int dimensionLeft = countTransitions(orientationTopRight, bottomRightPoint).getTransitions();
        // Data Matrix alternates dark and light modules along the two sides facing the solid ones,
        // so the changes from each solid side's far end to the fourth corner approximate that
        // side's module count.
        int dimensionRight = countTransitions(orientationTopLeft, bottomRightPoint).getTransitions();
        if ((dimensionLeft & 1) == 1) dimensionLeft++;
        dimensionLeft += 2;
        if ((dimensionRight & 1) == 1) dimensionRight++;
        dimensionRight += 2;

        BitMatrix bits;
        ResultPoint correctedBottomRight;

        // Treated as rectangular when one side is at least 7/4 of the other. For example, 20 and
        // 36 qualify, because 36 * 4 = 144 is at least 20 * 7 = 140.
        if (dimensionLeft * 4 >= dimensionRight * 7 || dimensionRight * 4 >= dimensionLeft * 7) {
            correctedBottomRight = estimateAlignmentPointSized(orientationBottomLeft, orientationTopLeft,
                    orientationTopRight, bottomRightPoint, dimensionLeft, dimensionRight);
            if (correctedBottomRight != null) {
                bottomRightPoint = correctedBottomRight;
            }

            // These counts are recomputed against the corrected corner and only rounded up to
            // even; no 2 is added here.
            dimensionLeft = countTransitions(orientationTopRight, bottomRightPoint).getTransitions();
            dimensionRight = countTransitions(orientationTopLeft, bottomRightPoint).getTransitions();
            if ((dimensionLeft & 1) == 1) dimensionLeft++;
            if ((dimensionRight & 1) == 1) dimensionRight++;

            // dimensionLeft becomes the grid's width and dimensionRight its height.
            bits = sampleGrid(image, orientationTopRight, orientationBottomLeft, orientationTopLeft, bottomRightPoint, dimensionLeft, dimensionRight);
        } else {
            // The smaller count gives the larger step: a 200 px side with counts 20 and 22 steps
            // 200 / 20 = 10 px.
            correctedBottomRight = estimateAlignmentPoint(orientationBottomLeft, orientationTopLeft,
                    orientationTopRight, bottomRightPoint, Math.min(dimensionRight, dimensionLeft));

            if (correctedBottomRight != null) {
                bottomRightPoint = correctedBottomRight;
            }

            // The longer count plus one, rounded up to even: 19 -> 20 -> 20, and 20 -> 21 -> 22.
            int properDimension = Math.max(countTransitions(orientationTopRight, bottomRightPoint).getTransitions(),
                    countTransitions(orientationTopLeft, bottomRightPoint).getTransitions()) + 1;

            if ((properDimension & 1) == 1) properDimension++;
            // One dimension serves both axes, so the grid sampled here is always square.
            bits = sampleGrid(image, orientationTopRight, orientationBottomLeft, orientationTopLeft, bottomRightPoint, properDimension, properDimension);
        }

        // The points are returned in the same order as they are passed to sampleGrid.
        return new DetectorResult(bits, new ResultPoint[]{orientationTopRight, orientationBottomLeft, orientationTopLeft, bottomRightPoint});
    }

    /**
     * Subtraction cannot overflow here, because counts are non-negative and bounded by the line
     * length.
     */
    private static final class TransitionComparator implements Serializable, Comparator {
        public int compareTransitions(Transition first, Transition second) {
            return first.getTransitions() - second.getTransitions();
        }

        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator casts both arguments, so it only sorts lists of Transition.
            return compareTransitions((Transition) o1, (Transition) o2);
        }
    }

    /**
     * Immutable record of a sampled line and the number of colour changes along it.
     */
    private static final class Transition {
        private final ResultPoint from;
        private final ResultPoint to;
        private final int transitions;

        ResultPoint getFrom() {
            return from;
        }

        ResultPoint getTo() {
            return to;
        }

        int getTransitions() {
            return transitions;
        }

        @Override
        public String toString() {
            // Prints both points and the count, for example (10.0,20.0)/(110.0,20.0)/7.
            return from + "/" + to + '/' + transitions;
        }

        private Transition(ResultPoint from, ResultPoint to, int transitions) {
            this.from = from;
            this.to = to;
            this.transitions = transitions;
        }
    }
}
