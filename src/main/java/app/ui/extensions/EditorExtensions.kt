package app.ui.extensions

import android.widget.TextView
import androidx.annotation.ColorRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// The editor's forms of the helpers above.

/** [TextViewUtilsKt.setTintColor] as an extension: tints the compound drawables with a colour resource. */
fun TextView.setTintColor(@ColorRes colorResId: Int) = TextViewUtilsKt.setTintColor(this, colorResId)

/**
 * [launchAsyncTask] with the scope first: [doBefore] on the main thread, [doAfter] on the IO
 * dispatcher, then [doFinish].
 */
fun launchAsyncTask(scope: CoroutineScope, doBefore: () -> Unit, doAfter: () -> Unit, doFinish: () -> Unit): Job =
    scope.launchAsyncTask(doBefore, doAfter) { doFinish() }
