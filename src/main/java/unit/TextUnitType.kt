/*
 * Sp and Em are already in the type bits' position, so they compare directly with getType's
 * result.
 */
package unit

// The unit of a packed text unit, kept in its bits 32-39 (as Compose's TextUnitType).
class TextUnitType private constructor() {
    companion object {
        val Sp = 0x1_0000_0000L
        val Em = 0x2_0000_0000L

        @JvmStatic
        fun areEqual(a: Long, b: Long) = a == b
    }
}
