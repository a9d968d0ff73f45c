/*
 * A Koin definition that builds a PdfCacheViewModel from the Android context alone: invoke casts
 * Koin's untyped scope and parameters and delegates to create, which resolves no other dependency.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import pdf.cache.PdfCacheViewModel;

/**
 * Holds no state, so the one INSTANCE serves every lookup; the Lambda arity of 2 matches the
 * argument count of invoke.
 */
final class PdfCacheViewModelDefinition extends Lambda implements Function2 {
   public static final PdfCacheViewModelDefinition INSTANCE = new PdfCacheViewModelDefinition();

   PdfCacheViewModelDefinition() {
      super(2);
   }

   /**
    * Builds a new PdfCacheViewModel on every lookup, since it is registered as a factory; caller
    * parameters are ignored.
    */
   public final PdfCacheViewModel create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // Fails when Koin was started without an Android context.
      Context context = ModuleExtKt.androidContext(scope);
      // Any Context is accepted here, unlike PdfCacheRepositoryDefinition, which asks Koin for an
      // Application.
      return new PdfCacheViewModel(context);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
