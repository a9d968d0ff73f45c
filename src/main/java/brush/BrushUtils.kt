/*
 * Holds one packed size constant; the private constructor keeps the class from being instantiated.
 */
package brush

// Brush sizes are packed as Compose's Size (width bits high, height bits low).
class BrushUtils private constructor() {
    companion object {
        // Compose's Size.Unspecified: both halves NaN, so no shader is made for it yet
        val Default = 0x7FC00000_7FC00000L
    }
}
