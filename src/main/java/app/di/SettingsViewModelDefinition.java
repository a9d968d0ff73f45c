/*
 * Koin definition that builds a SettingsViewModel around the DocumentStore resolved from the
 * calling scope. ModuleConfig registers it as a factory, so each request gets a new view model.
 */
package app.di;

import app.documents.DocumentStore;
import app.settings.SettingsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SettingsViewModelDefinition extends Lambda implements Function2 {
   public static final SettingsViewModelDefinition INSTANCE = new SettingsViewModelDefinition();

   SettingsViewModelDefinition() {
      super(2);
   }

   public final SettingsViewModel create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      // The lookup uses DocumentStore, the type the repository is registered under. With no
      // qualifier or parameters, it returns the shared singleton.
      Object documentStore = scope.get(Reflection.getOrCreateKotlinClass(DocumentStore.class), null, null);
      return new SettingsViewModel((DocumentStore)documentStore);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
