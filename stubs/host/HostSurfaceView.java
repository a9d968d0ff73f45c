/*
 * Stand-in for the device's surface behind a SurfaceView on the Robolectric host (with HostCamera, the camera
 * preview's surface), on top of Robolectric's ShadowSurfaceView: the surface is created when the view is attached
 * to its window, as on a device, so its holder's callbacks hear surfaceCreated.
 */
package host;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        FakeSurfaceHolder holder = getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            // Only surfaceCreated is heard; a device follows it with surfaceChanged.
            callback.surfaceCreated(holder);
        }
    }
}
