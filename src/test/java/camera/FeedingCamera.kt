/*
 * Lets tests read the parameters CameraSource set on the shadowed camera, by recording each
 * instance as its preview starts.
 */
package camera

import android.hardware.Camera
import host.HostCamera
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The camera stand-in, remembering the camera whose preview started last, for tests that read its parameters. */
@Implements(Camera::class)
class FeedingCamera : HostCamera() {

    @Implementation
    override fun startPreview() {
        last = this
        super.startPreview()
    }

    fun parameter(key: String): String? = getParameters().get(key)

    companion object {
        // This field is static and never cleared, so it carries over between tests until another
        // preview starts.
        var last: FeedingCamera? = null
    }
}
