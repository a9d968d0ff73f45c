/*
 * A Koin definition for ShotSession, built like ShotRecorderDefinition: invoke unboxes Koin's
 * untyped arguments, then create fetches the FileSaverUtil singleton and passes it to the session,
 * so both share one saver.
 */
package app.di;

import app.files.FileSaverUtil;
import app.scanner.shots.ShotSession;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * One stateless INSTANCE backs all lookups; the Lambda arity, set to 2 below, matches the two
 * arguments of invoke.
 */
final class ShotSessionDefinition extends Lambda implements Function2 {
   public static final ShotSessionDefinition INSTANCE = new ShotSessionDefinition();

   ShotSessionDefinition() {
      super(2);
   }

   /**
    * Builds the ShotSession singleton around the shared FileSaverUtil; caller parameters are
    * ignored.
    */
   public final ShotSession create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // Looking up FileSaverUtil also creates DocumentStore and its database if neither exists
      // yet.
      FileSaverUtil fileSaver = (FileSaverUtil)scope.get(Reflection.getOrCreateKotlinClass(FileSaverUtil.class), null, null);
      // If resolving the saver throws, no ShotSession is built.
      return new ShotSession(fileSaver);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
