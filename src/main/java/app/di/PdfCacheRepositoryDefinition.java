/*
 * A Koin definition that builds a PdfCacheRepository from the Application alone: invoke casts its
 * untyped arguments to Scope and ParametersHolder and delegates to create, which resolves nothing
 * else from the scope.
 */
package app.di;

import android.app.Application;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import pdf.cache.PdfCacheRepository;

/**
 * Stateless, so the single INSTANCE can back every lookup; extending Lambda with arity 2 lets
 * Kotlin code call it as a two-argument function.
 */
final class PdfCacheRepositoryDefinition extends Lambda implements Function2 {
   public static final PdfCacheRepositoryDefinition INSTANCE = new PdfCacheRepositoryDefinition();

   PdfCacheRepositoryDefinition() {
      super(2);
   }

   /**
    * Builds a new PdfCacheRepository on every lookup, since it is registered as a factory; caller
    * parameters are ignored.
    */
   public final PdfCacheRepository create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // Needs Koin's Android context to be an Application; otherwise the lookup fails here.
      Application application = ModuleExtKt.androidApplication(scope);
      return new PdfCacheRepository(application);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
