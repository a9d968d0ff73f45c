package drawing

import android.graphics.Path

/**
 * One stroke of the signature. It keeps Path's identity equality, so every stroke is its own key in
 * the view's map of strokes.
 */
class MyPath : Path()
