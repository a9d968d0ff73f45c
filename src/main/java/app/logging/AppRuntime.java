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

/**
 * Process-wide holder for shared coroutine scopes and environment checks.
 */
public final class AppRuntime {

   public static final AppRuntime INSTANCE = new AppRuntime();
   private static final CoroutineScope ioScope;
   private static final CoroutineScope defaultScope;

   private AppRuntime() {
   }

   static {
      // Supervisor jobs keep one failing coroutine from cancelling the rest of the scope.
      ioScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
      defaultScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
   }

   public final CoroutineScope getIoScope() {
      return ioScope;
   }

   /**
    * Reports true unless the debuggable flag is known to be clear. With no controller, context or
    * application info, it assumes debug mode.
    */
   public final boolean isDebugMode() {
      AdController controller = AdController.Companion.getInstance();
      boolean isRelease = false;
      Context context;
      if (controller != null) {
         context = controller.getContext();
      } else {
         context = null;
      }

      boolean release = isRelease;
      if (context != null) {
         ApplicationInfo applicationInfo = context.getApplicationInfo();
         release = isRelease;
         if (applicationInfo != null) {
            release = isRelease;
            // 2: ApplicationInfo.FLAG_DEBUGGABLE
            if ((applicationInfo.flags & 2) == 0) {
               release = true;
            }
         }
      }

      return release ^ true;
   }

   /**
    * True only for an active network with Wi-Fi, cellular or ethernet transport. Any exception is
    * printed and yields false.
    */
   public final boolean isNetworkAvailable(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      boolean available = false;
      try {
         ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
         if (connectivityManager != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // Transports: 1 Wi-Fi, 0 cellular, 3 ethernet
            if (capabilities != null && (capabilities.hasTransport(1)
                  || capabilities.hasTransport(0) || capabilities.hasTransport(3))) {
               available = true;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return available;
   }
}
