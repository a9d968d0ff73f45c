/*
 * Keeps three bitmaps per page: the pixels as taken, the current pixels, and the pixels before the
 * filter. The filter setter redraws from the last of these and flags the state EDITED. refreshed
 * builds a fresh Shot from the first, so filter, source and state go back to their defaults. Being
 * a data class, its equality and copy see only bitmap and saved.
 */
package editor.shots

import android.graphics.Bitmap
import animation.ViewAnimation
import app.scanner.shots.PhotoFilter
import app.scanner.shots.ShotState

/**
 * One page while it is captured or edited. [saved] marks a page added to an already saved document;
 * such pages start marked, which is how ShotSession picks them up after the recorder saved them.
 */
data class Shot(
    var bitmap: Bitmap,
    val saved: Boolean = false,
) {
    // The page as it was taken, before any edit.
    private val original: Bitmap = bitmap

    var marked: Boolean = saved

    // An edited version of this page that is written in its place.
    var source: Shot? = null

    var state: Int = ShotState.DONE.value

    // The page back as it was taken.
    fun refreshed(): Shot = Shot(original, saved)

    // The page's pixels before its filter, and the pixels the filter last gave.
    private var unfiltered: Bitmap = bitmap
    private var filtered: Bitmap? = null

    /**
     * The look chosen in the editor's filter strip. Setting another one draws the page anew through
     * it from the pixels before the filter, and marks the page as changed. A page edited since the
     * last filter (rotated, cropped, signed) was edited with its look, so it keeps it: it becomes
     * the new starting point, and setting the same filter again leaves it as it is.
     */
    var filter: PhotoFilter = PhotoFilter.all().first()
        set(value) {
            // Trace: a fresh page has filtered null, so the first set counts as edited. Setting
            // the default filter then only records the current pixels as filtered and leaves
            // pixels and state alone, while any other filter redraws from them.
            val edited = bitmap !== filtered
            if (edited) unfiltered = bitmap
            val same = value.type == field.type
            field = value
            if (!(edited && same)) {
                bitmap = value.apply(unfiltered)
                state = ShotState.EDITED.value
            }
            filtered = bitmap
        }

    // Shown by the editor's page view when the page is bound.
    var animation: ViewAnimation? = null

    val animationRange = AnimationRange(0f, 0f)

    // The rotation, in degrees, that the page view animates from and to.
    data class AnimationRange(val from: Float, val to: Float)
}
