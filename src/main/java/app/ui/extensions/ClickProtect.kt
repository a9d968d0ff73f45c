/*
 * Adds View helpers for a press rotation, throttled click listeners and a short vibration. The two
 * throttles differ in where their timestamp lives. setOnClickListenerWithDelay shares one
 * file-level timestamp across every view using it and clears it from an IO coroutine after the
 * delay. setOnClickListenerWithProtect keeps a separate timestamp per listener with a fixed
 * one-second window.
 */
package app.ui.extensions

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.view.ViewCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared by all listeners set through setOnClickListenerWithDelay, so an accepted click on one
 * view blocks clicks on every such view until the window passes.
 */
private var lastClickTime: Long = 0
private val clickScope = CoroutineScope(Dispatchers.IO)

fun View.animatePress(degrees: Float) {
    ViewCompat.animate(this)
        .rotation(degrees)
        .withLayer()
        .setDuration(300)
        .setInterpolator(OvershootInterpolator(10f))
        .start()
}

fun View.setOnClickListenerWithDelay(
    delay: Long = 1000L,
    onSafeClick: (View) -> Unit
) {
    val safeClickListener = View.OnClickListener { _ ->
        val currentTimeMillis = SystemClock.elapsedRealtime()
        if (currentTimeMillis - lastClickTime >= delay) {
            lastClickTime = SystemClock.elapsedRealtime()
            val clickTime = lastClickTime
            onSafeClick(this)
            // Clear the shared timestamp once the delay has passed, unless a later click set it
            clickScope.launch {
                delay(delay)
                // Comparing against clickTime stops the reset scheduled by an earlier click from
                // clearing the timestamp that a later accepted click has written.
                if (lastClickTime == clickTime) lastClickTime = 0
            }
        }
    }
    setOnClickListener(safeClickListener)
}

fun View.setOnClickListenerWithProtect(onSafeClick: (View) -> Unit) {
    val safeClickListener = object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View?) {
            val currentTimeMillis = SystemClock.elapsedRealtime()
            // Clicks within 1000 ms of this listener's last accepted click are dropped without
            // calling onSafeClick.
            if (currentTimeMillis - lastClickTime < 1000) {
                return
            }
            lastClickTime = SystemClock.elapsedRealtime()
            onSafeClick(this@setOnClickListenerWithProtect)
        }
    }
    setOnClickListener(safeClickListener)
}

fun View.vibrateShort(context: Context) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // VibrationEffect exists from API 26, and older versions fall back to the duration-only
    // vibrate. Both paths vibrate for 200 ms.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(200)
    }
}
