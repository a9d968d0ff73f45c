/*
 * Koin definition producing the document store. It takes the Application and the DocumentsDatabase
 * from the same scope and wraps them in a DocumentRepository.
 */
package app.di;

import android.app.Application;

import app.documents.DocumentRepository;
import app.documents.DocumentStore;

import com.pelveno.new_fles.ui.common.documents.database.DocumentsDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DocumentRepositoryDefinition extends Lambda implements Function2 {
   public static final DocumentRepositoryDefinition INSTANCE = new DocumentRepositoryDefinition();

   DocumentRepositoryDefinition() {
      super(2);
   }

   public final DocumentStore create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      Application application = ModuleExtKt.androidApplication(scope);
      // Resolving DocumentsDatabase here creates that singleton on the store's first use if it
      // does not exist yet.
      Object database = scope.get(Reflection.getOrCreateKotlinClass(DocumentsDatabase.class), null, null);
      // The instance is registered under DocumentStore only, so a lookup by DocumentRepository
      // will not find it.
      return new DocumentRepository(application, (DocumentsDatabase)database);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
