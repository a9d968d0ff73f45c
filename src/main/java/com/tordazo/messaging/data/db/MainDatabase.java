/*
 * Room database exposing two DAO accessors, handed out as one process-wide instance. Callers go
 * through getDatabase, either the static method or the Companion's, which reads the volatile
 * instance field through getInstance. If it is null, the database is built while holding the
 * Companion object's lock and stored with setInstance. The builder is given the application
 * context rather than the passed one, and the file name "main_database".
 */
package com.tordazo.messaging.data.db;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import dao.EventDao;
import dao.TokenDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class MainDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);

    /**
     * Holds the single built database. It is volatile so that a thread reading it non-null outside
     * the lock sees the write made inside the lock.
     */
    private static volatile MainDatabase instance;

    public abstract TokenDao getTokenDao();

    public abstract EventDao getEventDao();

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final MainDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MainDatabase mainDatabase = MainDatabase.getInstance();
            if (mainDatabase == null) {
                synchronized (this) {
                    // Second read inside the lock: two threads that both saw null at the first
                    // check wait here, and only the first one builds the database. The second
                    // finds the stored instance and returns it.
                    mainDatabase = MainDatabase.getInstance();
                    if (mainDatabase == null) {
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                        RoomDatabase roomDatabase = Room.databaseBuilder(applicationContext, MainDatabase.class, "main_database").build();
                        MainDatabase db = (MainDatabase) roomDatabase;
                        MainDatabase.setInstance(db);
                        mainDatabase = db;
                    }
                }
            }
            return mainDatabase;
        }
    }

    public static MainDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final MainDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(MainDatabase mainDatabase) {
        instance = mainDatabase;
    }
}
