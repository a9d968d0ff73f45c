/*
 * Checks for camera access and runs a caller's callback with the outcome, logging analytics events
 * around the system prompt. requestCameraPermission records whether access was missing before the
 * request, then hands a CameraPermissionListener to Dexter. The listener reads that flag to decide
 * which popup events to log and invokes the callback with true or false. On denial it also sends
 * the user to the app's settings screen.
 */
package app.helpers;

import com.pelveno.new_fles.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ads.SupremoAds;

import analytics.Analytics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.ui.extensions.ContextActionsKt;

public final class CameraPermission {
    public static final CameraPermission instance = new CameraPermission();

    private CameraPermission() {
    }

    private final boolean hasPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestCameraPermission(Activity activity, Function1<? super Boolean, Unit> action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(action, "action");
        // Shared with the listener and set before the request starts, so it tells the listener
        // whether the prompt was needed, not whether access is now granted.
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        if (!hasPermission(activity, Manifest.permission.CAMERA)) {
            booleanRef.element = true;
            // Runs only when access is missing, together with the open event; setAgeLimit(1) is
            // called as is.
            SupremoAds.INSTANCE.setAgeLimit(1);
            Analytics.logEvent("popup_cameraAccess_open");
        }
        // onSameThread makes Dexter deliver the listener callbacks on the calling thread. check()
        // also runs when access is already held, so the action then gets true without any popup
        // event being logged.
        Dexter.withContext(activity).withPermission(Manifest.permission.CAMERA).withListener(new CameraPermissionListener(booleanRef, action, activity)).onSameThread().check();
    }

    public static final class CameraPermissionListener implements PermissionListener {
        final Ref.BooleanRef openedPopup;
        final Function1<? super Boolean, Unit> action;
        final Activity activity;

        CameraPermissionListener(Ref.BooleanRef openedPopup, Function1<? super Boolean, Unit> action, Activity activity) {
            this.openedPopup = openedPopup;
            this.action = action;
            this.activity = activity;
        }

        @Override
        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
            if (this.openedPopup.element) {
                Analytics.logEvent("popup_cameraAccess_allow");
            }
            this.action.invoke(Boolean.TRUE);
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
            // Every denial opens the settings screen and shows the toast before the callback gets
            // false, including a denial the user can no longer be asked about.
            if (this.openedPopup.element) {
                Analytics.logEvent("popup_cameraAccess_cancel");
            }
            ContextActionsKt.openAppSettings(this.activity);
            Activity activity = this.activity;
            // String resource asking to enable the camera in settings.
            Toast.makeText(activity, activity.getString(R.string.camera_permission_settings), Toast.LENGTH_SHORT).show();
            this.action.invoke(Boolean.FALSE);
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
            // No rationale is shown and the request goes straight on to the system prompt; the
            // null check covers a missing token.
            if (permissionToken != null) {
                permissionToken.continuePermissionRequest();
            }
        }
    }
}
