/*
 * getType masks out bits 32-39; getValue reads the low 32 bits as a float.
 */
package unit

// Reads a text unit packed as Compose's TextUnit: unit type in bits 32-39, the float value's bits below.
class TextUnitUtils private constructor() {
    companion object {
        // No unit, value NaN
        val Unspecified = Float.NaN.toRawBits().toLong() and 0xFFFF_FFFFL

        @JvmStatic
        fun getType(textUnit: Long) = textUnit and 0xFF_0000_0000L

        @JvmStatic
        fun getValue(textUnit: Long) = Float.fromBits(textUnit.toInt())
    }
}
