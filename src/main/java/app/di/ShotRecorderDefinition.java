/*
 * A Koin definition for ShotRecorder: invoke casts the untyped scope and parameters, and create
 * resolves FileSaverUtil from the same scope and wraps it. The recorder and every other user of
 * FileSaverUtil therefore share one saver.
 */
package app.di;

import app.files.FileSaverUtil;

import editor.shots.ShotRecorder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Stateless; the single INSTANCE is reused for every lookup, and the arity of 2 given to Lambda
 * matches invoke.
 */
final class ShotRecorderDefinition extends Lambda implements Function2 {
   public static final ShotRecorderDefinition INSTANCE = new ShotRecorderDefinition();

   ShotRecorderDefinition() {
      super(2);
   }

   /**
    * Builds the ShotRecorder singleton around the shared FileSaverUtil; caller parameters are
    * ignored.
    */
   public final ShotRecorder create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // Looking up FileSaverUtil also creates DocumentStore and its database if neither exists
      // yet.
      FileSaverUtil fileSaver = (FileSaverUtil)scope.get(Reflection.getOrCreateKotlinClass(FileSaverUtil.class), null, null);
      // If resolving FileSaverUtil throws, control never reaches this constructor.
      return new ShotRecorder(fileSaver);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
