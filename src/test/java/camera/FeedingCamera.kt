package camera

import android.hardware.Camera
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera

/** The shadow camera, handing out the JPEG a test has made instead of an empty picture. */
@Implements(Camera::class)
class FeedingCamera : ShadowCamera() {

    @Implementation
    override fun startPreview() {
        last = this
        super.startPreview()
    }

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        jpeg?.onPictureTaken(picture, null)
    }

    fun parameter(key: String): String? = getParameters().get(key)

    companion object {
        var last: FeedingCamera? = null
        var picture = ByteArray(0)
    }
}
