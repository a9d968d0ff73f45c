/*
 * Tracks whether the soft keyboard is showing and hides it on request. After listenForKeyboard is
 * called, each global layout of the root view compares the visible window frame with the full root
 * height and emits the result into a state flow, which observers read as the visibility LiveData.
 * Setting tracking to false pauses these reports without removing the listener.
 */
package app.helpers

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class KeyboardHelper(context: Context) {
    private val scope = CoroutineScope(Dispatchers.Main)
    private val inputMethodLazy: Lazy<InputMethodManager?> = lazy {
        context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as? InputMethodManager
    }
    private val inputMethodManager: InputMethodManager? by inputMethodLazy
    /**
     * A StateFlow skips values equal to its current one, so repeated layouts with an unchanged
     * keyboard state reach no observer.
     */
    private val keyboardState = MutableStateFlow(false)
    val visibility: LiveData<Boolean> = keyboardState.asLiveData()

    /**
     * whether keyboard visibility changes are reported
     */
    var tracking: Boolean = true;

    // hide soft input
    fun hideKeyboard(targetView: View) {
        inputMethodManager?.hideSoftInputFromWindow(targetView.windowToken, 0)
    }

    // listen to keyboard
    fun listenForKeyboard(rootView: View) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            if (!tracking)
                return@addOnGlobalLayoutListener

            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            // The keyboard counts as shown when it hides more than 15% of the root height, e.g.
            // height 2000 and frame bottom 1400 give 600 > 300.
            val keyboardHeight = rootView.rootView.height - rect.bottom
            val threshold = rootView.rootView.height * 0.15

            val isShowing = keyboardHeight > threshold

            // emit new value
            scope.launch {
                keyboardState.emit(isShowing)
            }
        }
    }
}
