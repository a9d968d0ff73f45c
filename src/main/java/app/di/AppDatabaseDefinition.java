/*
 * Koin definition that builds the Room AppDatabase from the Koin Android context. It registers the
 * migrations from schema 1 through 4 so Room can step an older database forward one version at a
 * time. ModuleConfig registers it as a singleton, so the build runs once per Koin container.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import app.database.DatabaseMigrations;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import wvo.cr.database.AppDatabase;

final class AppDatabaseDefinition extends Lambda implements Function2 {
   public static final AppDatabaseDefinition INSTANCE = new AppDatabaseDefinition();

   AppDatabaseDefinition() {
      super(2);
   }

   public final AppDatabase create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "scope");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      Context context = ModuleExtKt.androidContext(scope);
      // The name "AppDatabase" is the on-disk file name, so changing it opens a different, empty
      // database.
      return (AppDatabase)Room.databaseBuilder(context, AppDatabase.class, "AppDatabase").addMigrations(DatabaseMigrations.getMigration1To2(), DatabaseMigrations.getMigration2To3(), DatabaseMigrations.getMigration3To4()).build();
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
