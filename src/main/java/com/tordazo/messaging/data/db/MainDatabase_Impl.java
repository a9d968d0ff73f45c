package com.tordazo.messaging.data.db;

import androidx.room.InvalidationTracker;

import dao.EventDao;
import dao.EventDao_Impl;
import dao.TokenDao;
import dao.TokenDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dispatch.g_2;
import app.dispatch.r_2;
import app.dispatch.t_2;

import r1.h_2;

public final class MainDatabase_Impl extends MainDatabase {

    private volatile TokenDao tokenDao;
    private volatile EventDao eventDao;

    /**
     * Lazily creates one DAO per database with the same double-checked pattern; the volatile field
     * makes the unlocked read see a complete object.
     */
    @Override
    public TokenDao getTokenDao() {
        TokenDao dao;
        if (this.tokenDao != null) {
            dao = this.tokenDao;
        } else {
            synchronized (this) {
                if (this.tokenDao == null) {
                    this.tokenDao = (TokenDao) (new TokenDao_Impl(this));

                }
                dao = this.tokenDao;
            }
        }

        return dao;
    }

    @Override
    public EventDao getEventDao() {
        EventDao dao;
        if (this.eventDao != null) {
            dao = this.eventDao;
        } else {
            synchronized (this) {
                if (this.eventDao == null) {
                    this.eventDao = (EventDao) (new EventDao_Impl(this));

                }
                dao = this.eventDao;
            }
        }

        return dao;
    }

    @Override
    protected InvalidationTracker g() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // These names must match the tables created below, or changes to them are not tracked.
        return new InvalidationTracker((r_2)this, shadowTables, viewTables, new String[]{"tokens_table", "events_table"});
    }

    @Override
    protected h_2 h(g_2 config) {
        t_2 _openCallback = new t_2(config, new t_2.b_2(1) {
            @Override
            public void a(r1.g_2 _db) {
                // Column types here must agree with the checks in g(). Note that time is INTEGER
                // in tokens_table but TEXT in events_table.
                _db.I("CREATE TABLE IF NOT EXISTS `tokens_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userConfig` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                _db.I("CREATE TABLE IF NOT EXISTS `events_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `message` TEXT NOT NULL, `campaignId` TEXT NOT NULL, `time` TEXT NOT NULL)");
                _db.I("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same as the first string passed with the open callback; change
                // both together whenever the schema changes.
                _db.I("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2279e5fdf191f3437be6bbaa795bb886')");
            }

            @Override
            public void b(r1.g_2 _db) {
                // Both tables are dropped and their data lost before the registered callbacks run.
                _db.I("DROP TABLE IF EXISTS `tokens_table`");
                _db.I("DROP TABLE IF EXISTS `events_table`");
                List callbacks = MainDatabase_Impl.this.h;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        r_2.b_2 callback = (r_2.b_2)iterator.next();
                        callback.b(_db);
                    }
                }

            }

            @Override
            public void c(r1.g_2 _db) {
                List callbacks = MainDatabase_Impl.this.h;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        r_2.b_2 callback = (r_2.b_2)iterator.next();
                        callback.a(_db);
                    }
                }

            }

            @Override
            public void d(r1.g_2 _db) {
                // The open handle is stored before w(_db) and the callbacks run, so they can
                // already reach it.
                MainDatabase_Impl.this.a = _db;
                MainDatabase_Impl.this.w(_db);
                List callbacks = MainDatabase_Impl.this.h;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        r_2.b_2 callback = (r_2.b_2)iterator.next();
                        callback.c(_db);
                    }
                }

            }

            @Override
            public void e(r1.g_2 _db) {
            }

            @Override
            public void f(r1.g_2 _db) {
                p1.b_2.b(_db);
            }

            // Compares the expected table layouts with the ones found in the database
            @Override
            public t_2.c_2 g(r1.g_2 _db) {
                HashMap columns = new HashMap(3);
                columns.put("id", new p1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                columns.put("userConfig", new p1.e_2.a_2("userConfig", "TEXT", true, 0, null, 1));
                columns.put("time", new p1.e_2.a_2("time", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                p1.e_2 expected = new p1.e_2("tokens_table", columns, foreignKeys, indices);
                p1.e_2 existing = p1.e_2.a(_db, "tokens_table");
                // tokens_table is checked first; on a mismatch events_table is not checked and the
                // message names only tokens_table.
                if (!expected.equals(existing)) {
                    return new t_2.c_2(false, "tokens_table(com.tordazo.messaging.data.db.TokenEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                } else {
                    columns = new HashMap(5);
                    columns.put("id", new p1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                    columns.put("type", new p1.e_2.a_2("type", "TEXT", true, 0, null, 1));
                    columns.put("message", new p1.e_2.a_2("message", "TEXT", true, 0, null, 1));
                    columns.put("campaignId", new p1.e_2.a_2("campaignId", "TEXT", true, 0, null, 1));
                    columns.put("time", new p1.e_2.a_2("time", "TEXT", true, 0, null, 1));
                    foreignKeys = new HashSet(0);
                    indices = new HashSet(0);
                    expected = new p1.e_2("events_table", columns, foreignKeys, indices);
                    existing = p1.e_2.a(_db, "events_table");
                    if (!expected.equals(existing)) {
                        return new t_2.c_2(false, "events_table(com.tordazo.messaging.data.db.EventEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                    } else {
                        // Reached only when both tables match their expected layout exactly.
                        return new t_2.c_2(true, (String)null);
                    }
                }
            }
        }, "2279e5fdf191f3437be6bbaa795bb886", "a90bac52ab75dc4059c41bf6c017f557");
        // Wraps the callback around the name and context from config before the factory in config
        // opens the database.
        h_2.b_2 configuration = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
        return config.c.a(configuration);
    }

    @Override
    public List j(Map autoMigrationSpecs) {
        // No automatic migrations are registered.
        return Arrays.asList(new o1.b_2[0]);
    }

    @Override
    public Set p() {
        HashSet specs = new HashSet();
        return (Set)specs;
    }

    @Override
    protected Map q() {
        HashMap converters = new HashMap();
        // Each DAO maps to the converter classes it needs.
        converters.put(EventDao.class, EventDao_Impl.getRequiredConverters());
        converters.put(TokenDao.class, TokenDao_Impl.getRequiredConverters());
        return (Map)converters;
    }
}
