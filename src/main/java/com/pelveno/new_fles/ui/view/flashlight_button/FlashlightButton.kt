/*
 * Keeps the flashlight mode in the button itself. Each click flips it between OFF and ON, mirrors
 * it in the selected state and reports it to the single listener. resetState puts both back to OFF
 * without a report, so the mode and the picture stay in step.
 */
package com.pelveno.new_fles.ui.view.flashlight_button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import flash.FlashMode

/**
 * Toggles the scanner's flashlight between OFF and ON on each tap. The view is selected while the
 * light is on, so a state-list image in the layout can show the mode.
 */
class FlashlightButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {

    private var mode = FlashMode.OFF
    private var onModeChanged: ((FlashMode) -> Unit)? = null

    init {
        setOnClickListener {
            mode = if (mode == FlashMode.ON) FlashMode.OFF else FlashMode.ON
            isSelected = mode == FlashMode.ON
            // Called after the state change, so the listener sees the view already updated.
            onModeChanged?.invoke(mode)
        }
    }

    fun setOnModeChangedListener(listener: (FlashMode) -> Unit) {
        onModeChanged = listener
    }

    /** Back to OFF without telling the listener, e.g. after the camera was released. */
    fun resetState() {
        mode = FlashMode.OFF
        isSelected = false
    }
}
