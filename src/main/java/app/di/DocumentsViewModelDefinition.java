/*
 * A Koin definition in Function2 form: invoke casts Koin's untyped scope and parameters and hands
 * them to create. create resolves DocumentStore and FileSaverUtil from the scope by class, with no
 * qualifier and no parameters, and passes both to the view model's constructor. INSTANCE holds no
 * state, so one object serves every lookup.
 */
package app.di;

import app.documents.DocumentStore;
import app.documents2.DocumentsViewModel;
import app.files.FileSaverUtil;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds a new DocumentsViewModel per lookup from the shared DocumentStore and FileSaverUtil;
 * caller parameters are ignored.
 */
final class DocumentsViewModelDefinition extends Lambda implements Function2 {
   public static final DocumentsViewModelDefinition INSTANCE = new DocumentsViewModelDefinition();

   DocumentsViewModelDefinition() {
      // Kotlin's Lambda base records the arity, 2, matching the two arguments invoke takes.
      super(2);
   }

   public final DocumentsViewModel create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // DocumentStore is resolved before FileSaverUtil, so a failure creating the store is
      // reported first.
      Object documentStore = scope.get(Reflection.getOrCreateKotlinClass(DocumentStore.class), null, null);
      return new DocumentsViewModel((DocumentStore)documentStore, (FileSaverUtil)scope.get(Reflection.getOrCreateKotlinClass(FileSaverUtil.class), null, null));
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
