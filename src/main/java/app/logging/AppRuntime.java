/*
 * Holds process-wide runtime helpers in a singleton: two coroutine scopes created once in the
 * static initializer, a debug-mode check and a network check. The debug check reads the debuggable
 * flag of the application whose context the ad controller holds. LoggerConfig in this package uses
 * that check to choose its default log switches. The network check asks the connectivity service
 * about the active network on each call and keeps no state between calls.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.ads.AdController;

public final class AppRuntime {

   public static final AppRuntime INSTANCE = new AppRuntime();
   private static final CoroutineScope ioScope;
   private static final CoroutineScope defaultScope;

   private AppRuntime() {
   }

   static {
      // Each scope gets its own SupervisorJob, so a failing coroutine launched in it does not
      // cancel the other coroutines of that scope.
      ioScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
      defaultScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
   }

   public final CoroutineScope getIoScope() {
      return ioScope;
   }

   public final boolean isDebugMode() {
      AdController controller = AdController.Companion.getInstance();
      Context context;
      if (controller != null) {
         context = controller.getContext();
      } else {
         context = null;
      }

      // Reports debug unless the flag can actually be read. With no controller instance, no
      // context or no ApplicationInfo, release stays false and the method returns true. Only a
      // readable ApplicationInfo without FLAG_DEBUGGABLE yields false.
      boolean release = false;
      if (context != null) {
         ApplicationInfo applicationInfo = context.getApplicationInfo();
         if (applicationInfo != null) {
            if ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
               release = true;
            }
         }
      }

      return !release;
   }

   public final boolean isNetworkAvailable(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      boolean available = false;
      try {
         ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
         if (connectivityManager != null) {
            // Only the currently active network is inspected; with none, the capabilities come
            // back null and the result stays false.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // Wi-Fi, cellular or ethernet each count as available; a network with only some other
            // transport does not.
            if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                  || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
               available = true;
            }
         }
      } catch (Exception e) {
         // Any exception is printed and swallowed, and the method then returns false.
         e.printStackTrace();
      }
      return available;
   }
}
