/*
 * None is the identity: a scale of one and no skew, so glyphs stay unchanged.
 */
package style

// Horizontal scale and skew of the glyphs (as Compose's TextGeometricTransform).
data class TextGeometricTransform(val scaleX: Float, val skewX: Float) {
    companion object {
        val None = TextGeometricTransform(1f, 0f)
    }
}
