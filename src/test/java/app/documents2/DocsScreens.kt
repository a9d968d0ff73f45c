/*
 * Shared Robolectric helpers for the documents and PDF tab tests: running the main looper, polling
 * a condition, walking view trees and saving scanned pages. waitUntil idles the looper on every
 * poll, and that is what lets saveDocument's main-thread coroutine and the screens' posted work
 * run while a test waits.
 */
package app.documents2

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.new_fles.R
import editor.shots.ShotRecorder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the documents and PDF screens' tests share: waiting, finding views, saving a scanned document. */
object DocsScreens {

    /**
     * The shared guard of the rows' click listeners may still hold a click time of another test's clock, or
     * be set to 0 later by that test's reset timer: the clock is also moved past the guard's second.
     */
    fun clearClickGuard() {
        // The field is static on the Kotlin file class, so setLong takes null as its receiver.
        Class.forName("app.ui.extensions.ClickProtectKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000)
        idle()
    }

    /**
     * Runs every main-looper task due within the next two seconds of Robolectric's paused clock,
     * and moves that clock forward by the same amount.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            // The real sleep gives background threads time to post their results. The 60-second
            // deadline is wall-clock time, not looper time.
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first, with the view before its children. Because Button extends TextView,
     * all(TextView::class.java) returns buttons too.
     */
    fun <T : View> View.all(type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) +
            if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList()

    /**
     * Takes the last match in that depth-first order and throws if no TextView has the text.
     */
    fun View.withText(text: String): View = all(TextView::class.java).last { it.text.toString() == text }

    /** The texts of the given view in each row the list shows. */
    fun RecyclerView.texts(id: Int = R.id.item_title): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Saves pages of these colours as a new document the way the shots screen does; its folder's path. */
    fun saveDocument(vararg colors: Int): String {
        val recorder = GlobalContext.get().get<ShotRecorder>()
        var path: String? = null
        // MainScope dispatches to the main looper, so this body only runs while waitUntil below
        // idles it.
        MainScope().launch {
            recorder.clearShots()
            recorder.addShotsSuspend(colors.map { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(it) } })
            recorder.saveShotsToDocument(onProgress = {}, onTaskCompleted = { path = it; recorder.reset() })
        }
        waitUntil("document saved") { path != null }
        // waitUntil returns only once path is set, and throws after a minute otherwise.
        return path!!
    }
}
