/*
 * A Koin definition for the Tracker: invoke casts Koin's untyped scope and parameters and
 * delegates to create, which needs only the Android context registered when Koin started.
 */
package app.di;

import android.content.Context;

import app.tracking.Tracker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Keeps no state, so the shared INSTANCE serves the eager creation and any later lookup alike.
 */
final class TrackerDefinition extends Lambda implements Function2 {
   public static final TrackerDefinition INSTANCE = new TrackerDefinition();

   TrackerDefinition() {
      // Lambda arity 2, matching the argument count of invoke.
      super(2);
   }

   /**
    * Builds the Tracker singleton, which the module creates eagerly at startup; caller parameters
    * are ignored.
    */
   public final Tracker create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // Because Tracker is created at start, a missing Android context fails here during startup.
      Context context = ModuleExtKt.androidContext(scope);
      return new Tracker(context);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
