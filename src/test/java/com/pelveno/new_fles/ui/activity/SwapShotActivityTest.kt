/*
 * Checks that reordering pages on the swap grid is shown in the grid and saved back to the
 * session. The companion's `drag` plays the ItemTouchHelper callback's drag steps directly,
 * without touch events. `shown` reads which Shot each cell holds by opening that cell's preview
 * dialog. The test drags the first of five shots onto the last cell, checks the order shown, then
 * closes the screen and checks the session matches with RESULT_OK.
 */
package com.pelveno.new_fles.ui.activity

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.new_fles.ui.activity.ScanScreens.plain
import com.pelveno.new_fles.ui.activity.ScanScreens.session
import dialogs.ShotPreviewDialog
import editor.shots.Shot
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SwapShotActivityTest {

    @After
    fun stopApp() = stopKoin()

    companion object {
        /** Moves a cell of the grid onto another, as the drag helper does while a finger drags it. */
        fun drag(grid: RecyclerView, from: Int, to: Int) {
            // The grid's first item decoration is taken to be its ItemTouchHelper.
            val helper = grid.getItemDecorationAt(0) as ItemTouchHelper
            // The helper keeps its callback in a private field, so reflection reads it to call the
            // drag steps directly.
            val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
            val dragged = grid.findViewHolderForAdapterPosition(from)!!
            // Same order as a real drag: select for drag, move onto the target, run the posted
            // layout, then clear. The grid holds the new order only once the adapter's moves have
            // been laid out.
            callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG)
            callback.onMove(grid, dragged, grid.findViewHolderForAdapterPosition(to)!!)
            shadowOf(Looper.getMainLooper()).idle()
            callback.clearView(grid, dragged)
        }

        /** The shot each cell shows, as its preview opens it. */
        fun shown(grid: RecyclerView): List<Shot> = (0 until grid.adapter!!.itemCount).map {
            // Each click opens a ShotPreviewDialog; it is dismissed at once so the next click
            // opens a fresh one.
            grid.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            val preview = ShadowDialog.getLatestDialog() as ShotPreviewDialog
            preview.dismiss()
            // The dialog's private shot field is read by reflection, so the list holds the same
            // Shot objects the session holds.
            ShotPreviewDialog::class.java.getDeclaredField("shot").apply { isAccessible = true }.get(preview) as Shot
        }
    }

    @Test
    fun draggingAShotARowDownAndSavingKeepsTheOrderShown() {
        listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN).forEach { session.shots.add(Shot(plain(it))) }
        // A copy of the order before the drag, since session.shots itself changes when the screen
        // saves.
        val taken = session.shots.toList()
        val screen = Robolectric.buildActivity(SwapShotActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        drag(screen.binding.itemList, 0, 4)
        val shown = shown(screen.binding.itemList)
        // One move from 0 to 4 sends the first shot to the end and shifts the others up: expected
        // order 1, 2, 3, 4, 0.
        assertEquals(listOf(1, 2, 3, 4, 0).map { taken[it] }, shown)

        // Closing saves the order shown into the session and reports RESULT_OK.
        screen.binding.closeButton.performClick()
        assertEquals(shown, session.shots)
        assertTrue(session.hasChanges())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
