/*
 * The single callback method has an empty default, so implementers may skip it.
 */
package callbacks

/** Told when a full-screen ad of the layer has been preloaded (true) or failed to (false). */
interface AdCallback {
    fun onPreloaded(success: Boolean) {}
}
