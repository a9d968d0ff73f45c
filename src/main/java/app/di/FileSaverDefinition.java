/*
 * Supplies Koin with the FileSaverUtil: invoke casts Koin's untyped arguments and calls create.
 * create takes the Android context registered when Koin was started and the DocumentStore from the
 * same scope. INSTANCE is the only object of this class, and since it holds no state it can serve
 * every lookup.
 */
package app.di;

import android.content.Context;

import app.documents.DocumentStore;
import app.files.FileSaverUtil;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the FileSaverUtil singleton; the parameters holder is ignored.
 */
final class FileSaverDefinition extends Lambda implements Function2 {
   public static final FileSaverDefinition INSTANCE = new FileSaverDefinition();

   FileSaverDefinition() {
      // Arity 2, the number of arguments invoke accepts.
      super(2);
   }

   public final FileSaverUtil create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // Fails if Koin was started without an Android context. The DocumentStore singleton is
      // fetched, and created first if absent, before the saver is built.
      Context context = ModuleExtKt.androidContext(scope);
      return new FileSaverUtil(context, (DocumentStore)scope.get(Reflection.getOrCreateKotlinClass(DocumentStore.class), null, null));
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
