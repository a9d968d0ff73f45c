package detection;

/**
 * Small math helpers used by the corner detection.
 */
public abstract class MathUtils {

    /**
     * calculates the distance between two points
     *
     * @param aX x coordinate of first point
     * @param aY y coordinate of first point
     * @param bX x coordinate of second point
     * @param bY y coordinate of second point
     * @return distance between two points
     */
    public static float distance(float aX, float aY, float bX, float bY) {
        float xDiff = aX - bX;
        float yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff + yDiff * yDiff));
    }

    /**
     * calculates the distance between two points
     *
     * @param aX x coordinate of first point
     * @param aY y coordinate of first point
     * @param bX x coordinate of second point
     * @param bY y coordinate of second point
     * @return distance between two points
     */
    public static float distance(int aX, int aY, int bX, int bY) {
        int xDiff = aX - bX;
        int yDiff = aY - bY;
        // The squares are summed in int before Math.sqrt widens them, so a difference above 46340
        // on either axis overflows.
        return (float) Math.sqrt((xDiff * xDiff + yDiff * yDiff));
    }

    /**
     * rounds float to nearest int, computed as (int)(d + 0.5f), or (int)(d - 0.5f)
     * for negative values; unlike Math.round(-2.5f), which returns -2,
     * MathUtils.round(-2.5f) returns -3
     *
     * @param d float to round
     * @return nearest int to the param
     */
    public static int round(float d) {
        // Rounds half away from zero: 2.5f gives 3 and -2.5f gives -3, because the int cast then
        // truncates toward zero.
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }

    /**
     * sum an array of ints
     *
     * @param array ints to sum
     * @return sum of ints in array
     */
    public static int sum(final int[] array) {
        // An empty array gives 0, and the sum wraps silently on int overflow.
        int count = 0;
        for (int a : array) {
            count += a;
        }
        return count;
    }
}
