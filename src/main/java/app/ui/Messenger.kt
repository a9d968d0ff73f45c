/*
 * Shows text as a long toast. create keeps only the application context, so a messenger holds no
 * activity.
 */
package app.ui

import android.content.Context
import android.widget.Toast

/** Shows a short message to the user. */
class Messenger private constructor(private val context: Context) {

    fun show(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        fun create(context: Context): Messenger = Messenger(context.applicationContext)
    }
}
