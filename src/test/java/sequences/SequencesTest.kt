/*
 * Compares the program's own sequence classes with Kotlin's standard sequences. A builder-made
 * sequence run through drop, filter and map must give the same list. A generated sequence must
 * stop at its first null and, once constrained, refuse a second iterator.
 */
package sequences

import org.junit.Assert.assertEquals
import org.junit.Test

class SequencesTest {
    @Test
    fun builtSequenceDropsFiltersAndMapsLikeKotlinSequences() {
        val block: suspend SequenceScope.() -> Unit = {
            for (i in 1..8) yieldValue(i)
        }
        val built = SequenceBuilderKt.sequence(block as Function2<*, *, *>)

        // Dropping 2 and then 1 skips 1, 2 and 3; the odd values of 4..8 are 5 and 7, which the
        // next line maps to 50 and 70.
        val odd = FilteringSequence(DropSequence(built, 2).drop(1), true) { (it as Int) % 2 == 1 }
        val result = TransformingSequence(odd) { (it as Int) * 10 }

        assertEquals((1..8).asSequence().drop(3).filter { it % 2 == 1 }.map { it * 10 }.toList(), result.toList())
        // a new iterator runs the block again from its start
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8), built.toList())
    }

    @Test
    fun generatedSequenceStopsAtNullAndIteratesOnce() {
        val powers = SequencesKt.generateSequence(1) { n -> if ((n as Int) < 100) n * 3 else null }

        // 81 is still below 100, so 243 is produced before the null ends the sequence.
        assertEquals(listOf(1, 3, 9, 27, 81, 243), SequencesKt.asSequence(powers.iterator()).toList())
        val once = SequencesKt.constrainOnce(powers)
        once.iterator()
        try {
            once.iterator()
            throw AssertionError("a constrained sequence iterated twice")
        } catch (expected: IllegalStateException) {
        }
    }
}
