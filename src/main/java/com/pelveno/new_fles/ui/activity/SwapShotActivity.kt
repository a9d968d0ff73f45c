/*
 * Shows the session's shots in a four-column grid where the user drags shots to new cells. Each
 * drag is stored in swaps as neighbour swaps, and the session's shot list is left unchanged until
 * save. Once swaps is non-empty, the close button becomes a save button that passes the list to
 * shotSession.swapShots, sets RESULT_OK and finishes. Back, from the button or the system,
 * finishes at once when nothing moved and otherwise opens a SwapShotDialog given the same list and
 * session.
 */
package com.pelveno.new_fles.ui.activity

import ui.adapter.ShotAdapter
import analytics.Analytics
import android.app.Activity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.new_fles.R
import app.binding.RecyclerBinding
import dialogs.ShotPreviewDialog
import dialogs.SwapShotDialog
import app.ui.extensions.showToast
import app.ui.extensions.vibrateShort
import org.koin.android.ext.android.inject
import app.scanner.shots.ShotSession
import editor.shots.Shot

class SwapShotActivity : BaseActivity<RecyclerBinding>(RecyclerBinding::inflate) {
    private val shotSession: ShotSession by inject()
    private val animation: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.scale_in) }
    /**
     * Built over the session's shot list on first use, which is in setupRecyclerView.
     */
    private val adapter: ShotAdapter by lazy { ShotAdapter(shotSession.shots) }

    // Moves recorded as (from, to) positions, applied to the session on save
    val swaps = arrayListOf<Pair<Int, Int>>()
    private val itemTouchHelper: ItemTouchHelper by lazy {
        // Drag is allowed in all four directions because items move across grid rows as well as
        // columns. Swipe flags are 0, so onSwiped is never called.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP.or(ItemTouchHelper.DOWN).or(ItemTouchHelper.START).or(ItemTouchHelper.END), 0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                Analytics.logEvent("photoSwap_move")
                val adapter = recyclerView.adapter as ShotAdapter
                // Positions are read at each callback, so they follow the order shown after
                // earlier moves. For a drag back from 5 to 2, the else loop records (5,4), (4,3)
                // and (3,2).
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // Only the view is moved here and the shot list is not reordered, so each move is kept
                // as the neighbour swaps it equals, for swapShots to replay on save. Dragging one shot across three
                // cells adds three pairs.
                if (from < to) for (i in from until to) swaps.add(Pair(i, i + 1))
                else for (i in from downTo to + 1) swaps.add(Pair(i, i - 1))
                adapter.notifyItemMoved(from, to)
                // Returning true tells ItemTouchHelper the move was accepted, so the drag carries
                // on from the new position.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // Vibration and the scale animation run only when a drag starts; clearView undoes
                // them when it ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder?.itemView?.vibrateShort(this@SwapShotActivity)
                    viewHolder?.itemView?.startAnimation(animation)
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.vibrateShort(this@SwapShotActivity)
                viewHolder.itemView.clearAnimation()
                // Runs after each drag ends, so the first finished move switches the close button
                // to save.
                setupButtons()
            }
        })
    }

    override fun setupContent() {
        setupButtons()
        setupRecyclerView()
    }

    private fun setupButtons() {
        if (swaps.isEmpty()) {
            binding.closeButton.setImageResource(R.drawable.close)
            binding.closeButton.isClickable = false
        } else {
            binding.closeButton.setImageResource(R.drawable.save)
            binding.closeButton.isClickable = true
            binding.closeButton.setOnClickListener {
                Analytics.logEvent("photoSwap_save")
                showToast(R.string.save_completed)
                shotSession.swapShots(swaps)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        onBackPressedDispatcher.addCallback {
            // Checked when back is pressed, not when the callback is added, so it reflects all
            // moves made so far.
            if (swaps.isEmpty()) {
                finish()
            } else {
                SwapShotDialog(this@SwapShotActivity, this@SwapShotActivity, swaps, shotSession).show()
            }
        }

        binding.backButton.setOnClickListener {
            if (swaps.isEmpty()) {
                finish()
            } else {
                SwapShotDialog(this, this@SwapShotActivity, swaps, shotSession).show()
            }
        }
    }

    private fun setupRecyclerView() {
        // Four shots per row.
        binding.itemList.layoutManager = GridLayoutManager(this, 4)
        binding.itemList.adapter = adapter
        itemTouchHelper.attachToRecyclerView(binding.itemList)
        adapter.setOnShotItemClickListener(object : ShotAdapter.ShotClickListener {
            override fun onShotClick(shot: Shot) {
                ShotPreviewDialog(
                    this@SwapShotActivity,
                    shot
                ).show()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, so the drag hint toast can appear more than
        // once.
        Analytics.logEvent("photoSwap_open")
        showToast(R.string.move_and_drop)
    }
}
