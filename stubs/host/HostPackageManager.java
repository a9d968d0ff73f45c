/*
 * Stand-in for the device's feature list (PackageManager.hasSystemFeature) on the Robolectric host, on top of
 * Robolectric's: the camera stand-in's flash (FEATURE_CAMERA_FLASH) is there unless a test sets it otherwise.
 */
package host;

import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

    @Override
    @Implementation
    protected boolean hasSystemFeature(String name) {
        Map<String, Boolean> features = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "systemFeatureList");
        return features.getOrDefault(name, PackageManager.FEATURE_CAMERA_FLASH.equals(name));
    }
}
