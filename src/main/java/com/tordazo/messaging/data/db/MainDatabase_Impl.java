/*
 * Concrete Room database that declares two tables, creates and validates their schema when the
 * file opens, and hands out lazily built DAO objects. createOpenHelper wraps a RoomOpenHelper
 * delegate, whose callbacks run table creation, drops and schema checks, and passes it to the
 * configured SQLite open-helper factory. createInvalidationTracker registers the same two tables
 * for change tracking. The DAO getters and clearAllTables all work against this one instance,
 * sharing its open helper and transaction methods.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class MainDatabase_Impl extends MainDatabase {

    /**
     * Each DAO is created at most once per database instance by its getter below. The fields are
     * volatile so the unlocked null check sees an instance written by another thread.
     */
    private volatile TokenDao tokenDao;
    private volatile EventDao eventDao;

    @Override
    public TokenDao getTokenDao() {
        TokenDao dao;
        // Fast path with no lock. On null, the block below repeats the check under the instance
        // lock, so two racing callers still end up with a single TokenDao_Impl.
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
        // Same double-checked pattern as getTokenDao, with its own field but the same lock object.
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
    protected InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // No shadow or view tables. The two names listed are the same two tables created in
        // createAllTables and emptied in clearAllTables.
        return new InvalidationTracker((RoomDatabase)this, shadowTables, viewTables, new String[]{"tokens_table", "events_table"});
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) carries schema version 1. The two hash strings passed after the delegate are
        // the identity hashes that RoomOpenHelper compares with the row stored in
        // room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types must stay in step with onValidateSchema. Note that tokens_table
                // stores time as INTEGER, while events_table stores its time as TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tokens_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userConfig` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `message` TEXT NOT NULL, `campaignId` TEXT NOT NULL, `time` TEXT NOT NULL)");
                // room_master_table keeps one row with id 42. INSERT OR REPLACE writes the same
                // hash that is passed to RoomOpenHelper after this delegate, so a later open of
                // the file finds a matching value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2279e5fdf191f3437be6bbaa795bb886')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the two data tables, then reports the destructive migration to every
                // registered callback. A null callback list skips the reporting.
                _db.execSQL("DROP TABLE IF EXISTS `tokens_table`");
                _db.execSQL("DROP TABLE IF EXISTS `events_table`");
                List callbacks = MainDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback)iterator.next();
                        callback.onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List callbacks = MainDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback)iterator.next();
                        callback.onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened handle first, then starts invalidation tracking on it. Only
                // after that does each registered callback's onOpen run.
                MainDatabase_Impl.this.mDatabase = _db;
                MainDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List callbacks = MainDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    Iterator iterator = callbacks.iterator();

                    while(iterator.hasNext()) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback)iterator.next();
                        callback.onOpen(_db);
                    }
                }

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the expected table layouts with the ones found in the database
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap columns = new HashMap(3);
                // Arguments: column name, declared type, not-null flag, and primary key position,
                // which is 1 for id and 0 for every other column, with no default value.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("userConfig", new TableInfo.Column("userConfig", "TEXT", true, 0, null, 1));
                columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo expected = new TableInfo("tokens_table", columns, foreignKeys, indices);
                // Reads the actual layout of tokens_table from the opened file and compares it
                // with the expected TableInfo. On a mismatch, the result message carries both
                // layouts and events_table is never checked.
                TableInfo existing = TableInfo.read(_db, "tokens_table");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "tokens_table(com.tordazo.messaging.data.db.TokenEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                } else {
                    // Reached only when tokens_table matches; the column map is rebuilt for the
                    // five columns of events_table.
                    columns = new HashMap(5);
                    columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                    columns.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                    columns.put("campaignId", new TableInfo.Column("campaignId", "TEXT", true, 0, null, 1));
                    columns.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                    foreignKeys = new HashSet(0);
                    indices = new HashSet(0);
                    expected = new TableInfo("events_table", columns, foreignKeys, indices);
                    existing = TableInfo.read(_db, "events_table");
                    if (!expected.equals(existing)) {
                        return new RoomOpenHelper.ValidationResult(false, "events_table(com.tordazo.messaging.data.db.EventEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                    } else {
                        // Both tables match, so validation succeeds with no message.
                        return new RoomOpenHelper.ValidationResult(true, (String)null);
                    }
                }
            }
        }, "2279e5fdf191f3437be6bbaa795bb886", "a90bac52ab75dc4059c41bf6c017f557");
        // Configuration takes its file name from config and uses the RoomOpenHelper as its
        // callback, so create, open and migrate events all go through the delegate above.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // Refuses main-thread calls through RoomDatabase's check, because the deletes below run
        // synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction. If either fails, setTransactionSuccessful is
            // skipped and endTransaction rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tokens_table`");
            _db.execSQL("DELETE FROM `events_table`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on success or failure: it ends the transaction, then runs a full WAL checkpoint
            // and closes that query's cursor at once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations: this returns an empty list, and the next method requires no
        // specs.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        HashSet specs = new HashSet();
        return (Set)specs;
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        // Maps each DAO interface to the converter classes that its generated implementation
        // reports needing.
        converters.put(EventDao.class, EventDao_Impl.getRequiredConverters());
        converters.put(TokenDao.class, TokenDao_Impl.getRequiredConverters());
        return (Map)converters;
    }
}
