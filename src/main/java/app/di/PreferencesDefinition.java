/*
 * Koin definition for AppPreferences, registered by ModuleConfig as a lazy singleton. One
 * AppPreferences built from the Koin Android context is therefore shared by every consumer.
 */
package app.di;

import android.content.Context;

import app.helpers.AppPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PreferencesDefinition extends Lambda implements Function2 {
   public static final PreferencesDefinition INSTANCE = new PreferencesDefinition();

   PreferencesDefinition() {
      super(2);
   }

   /**
    * Builds the AppPreferences singleton from the Android context; caller parameters are
    * ignored.
    */
   public final AppPreferences create(Scope scope, ParametersHolder parameters) {
      // Both arguments are checked even though parameters goes unused, so a null one throws before
      // anything is built.
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      Context context = ModuleExtKt.androidContext(scope);
      return new AppPreferences(context);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      // Koin calls this untyped entry point, and the casts throw ClassCastException on any other
      // argument types.
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
