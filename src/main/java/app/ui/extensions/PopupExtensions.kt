/*
 * Dims the content behind a shown PopupWindow: its root view's window params get FLAG_DIM_BEHIND
 * and dimAmount, then WindowManager reapplies them, so the popup must already be showing.
 */
package app.ui.extensions

import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow

fun PopupWindow.dimPopupBackground(dimAmount: Float) {
    val rootView = contentView.rootView
    val wm = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val layoutParams = rootView.layoutParams as WindowManager.LayoutParams
    
    layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    layoutParams.dimAmount = dimAmount
    wm.updateViewLayout(rootView, layoutParams)
}
