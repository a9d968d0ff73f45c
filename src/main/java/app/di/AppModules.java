/*
 * Builds the application's Koin module once at class load, with createdAtStart off and its
 * contents supplied by ModuleConfig.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class AppModules {
   private static final Module appModule;

   static {
      appModule = ModuleDSLKt.module(false, ModuleConfig.INSTANCE);
   }

   public static final Module getAppModule() {
      return appModule;
   }
}
