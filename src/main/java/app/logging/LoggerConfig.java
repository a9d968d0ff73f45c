/*
 * Immutable pair of switches: one decides whether the logger writes plain log lines, the other
 * whether it writes analytics-event dumps. Equality, hash and text form all cover both flags. The
 * four-argument constructor is the defaults entry point, and its mask picks which flags follow the
 * current debug-mode state.
 */
package app.logging;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoggerConfig {
   private final boolean defaultLogsEnabled;
   private final boolean firebaseLogsEnabled;

   public LoggerConfig(boolean defaultLogsEnabled, boolean firebaseLogsEnabled) {
      this.defaultLogsEnabled = defaultLogsEnabled;
      this.firebaseLogsEnabled = firebaseLogsEnabled;
   }

   public final boolean getDefaultLogsEnabled() {
      return this.defaultLogsEnabled;
   }

   public final boolean getFirebaseLogsEnabled() {
      return this.firebaseLogsEnabled;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LoggerConfig)) {
         return false;
      } else {
         LoggerConfig config = (LoggerConfig)other;
         if (this.defaultLogsEnabled != config.defaultLogsEnabled) {
            return false;
         } else {
            return this.firebaseLogsEnabled == config.firebaseLogsEnabled;
         }
      }
   }

   @Override
   public int hashCode() {
      int defaultFlag = this.defaultLogsEnabled ? 1 : 0;
      // Yields 31 times the first flag plus the second, each as 0 or 1, so the four combinations
      // hash to 0, 1, 31 and 32.
      int result = (defaultFlag != 0 ? 1 : defaultFlag) * 31;
      int firebaseFlag = this.firebaseLogsEnabled ? 1 : 0;
      return result + (firebaseFlag == 0 ? firebaseFlag : 1);
   }

   @Override
   public String toString() {
      return "LoggerConfig(isDefaultLogsEnabled=" + this.defaultLogsEnabled + ", isFirebaseLogsEnabled=" + this.firebaseLogsEnabled + ")";
   }

   // Values whose mask bit is set default to the debug-mode state
   public LoggerConfig(boolean defaultLogsEnabled, boolean firebaseLogsEnabled, int defaultsMask, DefaultConstructorMarker marker) {
      // Mask 1 replaces only the first flag, mask 2 only the second and mask 3 both. For example,
      // mask 3 in a debuggable build gives (true, true) whatever was passed. The debug state is
      // read at construction and not re-read later. The marker argument is not used.
      this((defaultsMask & 1) != 0 ? AppRuntime.INSTANCE.isDebugMode() : defaultLogsEnabled,
            (defaultsMask & 2) != 0 ? AppRuntime.INSTANCE.isDebugMode() : firebaseLogsEnabled);
   }
}
