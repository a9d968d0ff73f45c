/*
 * Supplies the concrete Room database for the prem and settings tables. Room calls
 * createOpenHelper to build the SQLite helper, whose delegate creates, validates or drops the two
 * tables as the stored version and identity hash require. It calls createInvalidationTracker to
 * watch those same two tables for change notifications. premDao lazily builds one PremDaoImpl
 * bound to this database, and clearAllTables empties both tables off the main thread. The two
 * table names must stay the same across creation, tracking, validation and clearing.
 */
package wvo.cr.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.PremDao;
import app.database.PremDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation: tables prem and settings, schema version 4 (the qr_orc table of version 3 is
 * dropped by the 3 to 4 migration), no auto-migrations.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so a DAO published inside the synchronized block is seen fully built by threads
     * that take the unlocked fast path.
     */
    private volatile PremDao premDao;

    @Override
    public PremDao premDao() {
        if (premDao != null) {
            return premDao;
        } else {
            // Double-checked: the second null test under the lock stops two threads that both saw
            // null from building two DAOs.
            synchronized (this) {
                if (premDao == null) {
                    premDao = new PremDaoImpl(this);
                }
                return premDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewMap = new HashMap<>(0);
        // Only these two tables are tracked; there are no shadow tables or views, so both maps
        // stay empty.
        return new InvalidationTracker(this, shadowTablesMap, viewMap, "prem", "settings");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 4 is compared with the version stored in the file, and a lower stored version
        // runs migrations; the two trailing strings are the identity hash and the legacy hash that
        // Room checks against room_master_table.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `prem` (`id` INTEGER NOT NULL, `prIdNeeded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY NOT NULL, `showRate` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash; on later opens Room reads it back and refuses a
                // file whose hash differs from the one passed to this helper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1f0c1e7a3d4e2f9c8b6a5d4c3b2a19')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // On a destructive migration only the entity tables are dropped here, and
                // createAllTables then rebuilds them; callbacks hear of it after the drop.
                db.execSQL("DROP TABLE IF EXISTS `prem`");
                db.execSQL("DROP TABLE IF EXISTS `settings`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialized and before callbacks run,
                // because both work through this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // FTS sync triggers are dropped before migrating; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape of prem: id is primary-key column 1, prIdNeeded is outside the
                // key (0), and both are NOT NULL INTEGER with no default.
                final HashMap<String, TableInfo.Column> _columnsPrem = new HashMap<String, TableInfo.Column>(2);
                _columnsPrem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrem.put("prIdNeeded", new TableInfo.Column("prIdNeeded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPrem = new TableInfo("prem", _columnsPrem, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the live columns from the file; any difference, such as a column left over
                // from an older version, fails validation, and Room reports the message built
                // below.
                final TableInfo _existingPrem = TableInfo.read(db, "prem");
                if (!_infoPrem.equals(_existingPrem)) {
                    // Returns at the first mismatching table, so settings is not checked when prem
                    // already fails.
                    return new RoomOpenHelper.ValidationResult(false, "prem(app.database.Prem).\n"
                            + " Expected:\n" + _infoPrem + "\n"
                            + " Found:\n" + _existingPrem);
                }
                final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(2);
                // settings declares its key on the column instead of as a table constraint; both
                // forms read back as primary-key position 1, so the comparison treats them alike.
                _columnsSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("showRate", new TableInfo.Column("showRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingSettings = TableInfo.read(db, "settings");
                if (!_infoSettings.equals(_existingSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "settings.\n"
                            + " Expected:\n" + _infoSettings + "\n"
                            + " Found:\n" + _existingSettings);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5b1f0c1e7a3d4e2f9c8b6a5d4c3b2a19", "9a8b7c6d5e4f30211203f4e5d6c7b8a9");
        // The SQLite helper gets the builder's database name and this RoomOpenHelper as its
        // callback, so the create, upgrade and open events above fire through it; a null name
        // gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name)
                        .callback(_openHelper)
                        .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the deletes, the checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `prem`");
            _db.execSQL("DELETE FROM `settings`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The FULL checkpoint writes the write-ahead log back into the main file before VACUUM
            // compacts it; the cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
            // transaction is still open on the connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map map) {
        // No auto-migrations exist, so upgrades from older versions come only from migrations
        // passed to the database builder.
        return new ArrayList<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PremDao.class, PremDaoImpl.getEmptyList());
        return _typeConvertersMap;
    }
}
