/*
 * Draws many values from two half-open ranges, one whose width is a power of two and one whose
 * width is not, and checks that every draw stays in bounds and every value appears. It then tries
 * the full int range and an empty range.
 */
package app.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class RandomBaseTest {
    @Test
    public void rangesStayInBoundsAndReachEveryValue() {
        RandomBase random = RandomBase.getDefault();
        Set<Integer> powerOfTwo = new HashSet<>();
        Set<Integer> other = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            int fromPowerOfTwo = random.nextIntRange(8, 12);
            int fromOther = RandomBase.DEFAULT.nextIntRange(-3, 4);
            assertTrue(fromPowerOfTwo >= 8 && fromPowerOfTwo < 12);
            assertTrue(fromOther >= -3 && fromOther < 4);
            powerOfTwo.add(fromPowerOfTwo);
            other.add(fromOther);
        }
        // The widths are 12 − 8 = 4 and 4 − (−3) = 7; after 2000 draws, missing any single value
        // is vanishingly unlikely, so all of them must appear.
        assertEquals(4, powerOfTwo.size());
        assertEquals(7, other.size());
        // Here max minus min overflows int, and the exclusive upper bound must still hold.
        int wide = new ThreadLocalJavaRandom().nextIntRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        assertTrue(wide < Integer.MAX_VALUE);
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyRangeIsRejected() {
        new ThreadLocalJavaRandom().nextIntRange(5, 5);
    }
}
