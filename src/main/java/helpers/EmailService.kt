/*
 * Encodes the three fields on the caller's thread, then uses a new thread per send to open, write
 * and close one HTTP connection. The outcome is only logged, so callers learn nothing of it.
 */
package helpers

import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * The app's sender of feedback: posts the user's address, the message and its topic ("" for none) as a
 * form to the feedback server at [url], off the main thread, so the screen can close at once.
 */
class EmailService(private val url: String) {

    fun send(email: String, text: String, tag: String) {
        // URLEncoder turns "a b&c" into "a+b%26c", so an & or = inside a value cannot split the
        // form.
        val form = listOf("email" to email, "text" to text, "tag" to tag)
            .joinToString("&") { (name, value) -> name + "=" + URLEncoder.encode(value, "UTF-8") }
        thread(name = "EmailService") {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(form.toByteArray()) }
                // Reading responseCode waits for the reply; anything but 200 is logged as refused.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    Log.w("EmailService", "Feedback refused: HTTP ${connection.responseCode}")
                }
            } catch (e: IOException) {
                Log.w("EmailService", "Feedback not sent", e)
            } finally {
                // Runs on success, refusal and IOException alike.
                connection.disconnect()
            }
        }
    }
}
