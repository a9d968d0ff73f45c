/*
 * Kotlin-style Activity extensions that either shut the app down or relaunch it from its launcher
 * entry. Both end by terminating the JVM, so any caller code after these calls never runs.
 */
package app.ui.extensions;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public abstract class ActivityUtilsKt {
    public static final void exitApp(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        activity.finishAffinity();
        System.exit(0);
        // Reached only if System.exit returns, which it is not supposed to do.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    public static final void restartApp(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        PackageManager packageManager = activity.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
        Intent launchIntent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
        // makeRestartActivityTask clears the existing task and starts the launch component as its
        // new root; if the package has no launch intent, the component passed is null.
        activity.startActivity(Intent.makeRestartActivityTask(launchIntent != null ? launchIntent.getComponent() : null));
        // Exiting right after the start request means the restarted activity runs in a new process
        // rather than this one.
        Runtime.getRuntime().exit(0);
    }
}
