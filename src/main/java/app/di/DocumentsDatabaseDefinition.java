/*
 * Koin definition that opens the Room DocumentsDatabase from the Koin Android context. It is
 * registered as a singleton and is pulled in by the document store definition.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import com.pelveno.new_fles.ui.common.documents.database.DocumentsDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DocumentsDatabaseDefinition extends Lambda implements Function2 {
   public static final DocumentsDatabaseDefinition INSTANCE = new DocumentsDatabaseDefinition();

   DocumentsDatabaseDefinition() {
      super(2);
   }

   public final DocumentsDatabase create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      Context context = ModuleExtKt.androidContext(scope);
      // Unlike AppDatabase, no migrations are registered for this database.
      return (DocumentsDatabase)Room.databaseBuilder(context, DocumentsDatabase.class, "DocumentsDatabase").build();
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
