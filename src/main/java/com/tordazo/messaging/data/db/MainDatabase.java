package com.tordazo.messaging.data.db;

import S9.g_2;
import S9.o_2;

import android.content.Context;

import dao.EventDao;
import dao.TokenDao;

import app.dispatch.q_2;
import app.dispatch.r_2;

public abstract class MainDatabase extends r_2 {

    public static final Companion Companion = new Companion(null);

    private static volatile MainDatabase instance;

    public abstract TokenDao getTokenDao();

    public abstract EventDao getEventDao();

    public static final class Companion {

        private Companion() {
        }

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the process-wide instance, building it on the first call only.
         */
        public final MainDatabase getDatabase(Context context) {
            o_2.f(context, "context");
            MainDatabase mainDatabase = MainDatabase.getInstance();
            // Double-checked locking. instance is volatile so a second thread sees a fully built
            // database. The re-read inside the lock stops two threads from each building one.
            if (mainDatabase == null) {
                synchronized (this) {
                    mainDatabase = MainDatabase.getInstance();
                    if (mainDatabase == null) {
                        // Using the application context keeps the static instance from holding on
                        // to an Activity or other short-lived context.
                        Context applicationContext = context.getApplicationContext();
                        o_2.e(applicationContext, "context.applicationContext");
                        // "main_database" is the file name, so every caller shares one on-disk
                        // store.
                        r_2 roomDatabase = q_2.a(applicationContext, MainDatabase.class, "main_database").d();
                        MainDatabase db = (MainDatabase) roomDatabase;
                        MainDatabase.setInstance(db);
                        mainDatabase = db;
                    }
                }
            }
            return mainDatabase;
        }
    }

    public static final MainDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(MainDatabase mainDatabase) {
        instance = mainDatabase;
    }
}
