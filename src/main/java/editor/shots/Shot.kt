package editor.shots

import android.graphics.Bitmap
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
}
