/*
 * Checks that asking for a permission the app already holds ends in the granted callback alone,
 * with no rationale or denial first.
 */
package permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PermissionBuilderTest {

    @Test
    fun grantedPermissionReportsGranted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Granting on the application's shadow before execute() means the check finds the
        // permission already held, so no system dialog is involved.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val outcome = mutableListOf<String>()

        PermissionBuilder(activity)
            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withCallback(object : PermissionBuilder.PermissionCallback {
                override fun onRationale() { outcome.add("rationale") }
                override fun onDenied() { outcome.add("denied") }
                override fun onGranted() { outcome.add("granted") }
            })
            .execute()
        // Runs anything the builder posted to the main looper, so the outcome list is complete
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("granted"), outcome)
    }
}
