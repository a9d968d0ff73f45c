/*
 * Holds a shift multiple, with None as zero and a plain float comparison.
 */
package style

// Moves text up by this multiple of its ascent (as Compose's BaselineShift).
class BaselineShift(val value: Float) {
    companion object {
        val None = 0f

        @JvmStatic
        fun areEqual(a: Float, b: Float) = a == b
    }
}
