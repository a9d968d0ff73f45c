/*
 * The concrete Room database behind DocumentsDatabase. It creates and checks the SQLite schema of
 * two tables, document and document_label, hands out DAO instances built at most once per database
 * object, and can empty both tables. When the file is opened, RoomOpenHelper drives the delegate
 * built in createOpenHelper: it creates the tables in a new file, checks the on-disk schema
 * against the expected columns and notifies any registered callbacks. onOpen stores the database
 * and starts the invalidation tracker, which watches both tables so observers can react to writes.
 */
package com.pelveno.new_fles.ui.common.documents.database;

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

import app.document2.DocumentDao;
import app.document2.DocumentDaoImpl;
import app.document2.ThumbnailDao;
import dao.ThumbnailDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DocumentsDatabase_Impl extends DocumentsDatabase {

    /**
     * Being volatile, together with the locked re-check in the getter, means at most one
     * ThumbnailDaoImpl is built and other threads see it fully constructed.
     */
    private volatile ThumbnailDao documentDao;

    private volatile DocumentDao documentLabelDao;

    @Override
    public ThumbnailDao getDocumentDao() {
        if (documentDao != null) {
            return documentDao;
        } else {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a DAO.
            synchronized (this) {
                if(documentDao == null) {
                    documentDao = new ThumbnailDaoImpl(this);
                }
                return documentDao;
            }
        }
    }

    @Override
    public DocumentDao getDocumentLabelDao() {
        // Same double-checked pattern as getDocumentDao, building at most one DocumentDaoImpl.
        if (documentLabelDao != null) {
            return documentLabelDao;
        } else {
            synchronized (this) {
                if(documentLabelDao == null) {
                    documentLabelDao = new DocumentDaoImpl(this);
                }
                return documentLabelDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, since it performs blocking deletes and a
        // VACUUM.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `document`");
            _db.execSQL("DELETE FROM `document_label`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete: a full WAL checkpoint moves pending pages into the
            // main file, and then VACUUM reclaims the freed space. SQLite rejects VACUUM inside a
            // transaction, hence the inTransaction guard for when an outer transaction is still
            // open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty; only the two named
        // tables are tracked for change notifications.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);

        HashMap<String, Set<String>> viewMap = new HashMap<>(0);

        return new InvalidationTracker(this, shadowTablesMap, viewMap, "document","document_label");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate is created with schema version 1; the two strings passed after it are the
        // identity hash and legacy hash that Room compares with room_master_table to detect a
        // schema mismatch.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is an autoincrementing key; documentLabelDB is the only nullable column and
                // every other field is NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `createdTimeMillis` INTEGER NOT NULL, `lastModifiedTimeMillis` INTEGER NOT NULL, `documentPath` TEXT NOT NULL, `documentLabelDB` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `document_label` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash must equal the one given to RoomOpenHelper below,
                // because Room checks it on later opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '782f19c8a9bef7b7492a73c6ea033d8a')");
            }

            // Used for a destructive migration: both tables are dropped and each registered
            // callback gets onDestructiveMigration with the emptied database.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `document`");
                db.execSQL("DROP TABLE IF EXISTS `document_label`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback: _callbacks) {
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
                // The database is stored before the tracker is set up and before callbacks run, so
                // DAOs and callbacks reach the opened database.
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
                // Drops FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected columns mirror createAllTables, giving each one's type, NOT NULL
                // flag and primary-key position (1 for id, 0 for the rest); the capacity of 6
                // equals the column count.
                final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(6);
                _columnsDocument.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocument.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocument.put("createdTimeMillis", new TableInfo.Column("createdTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocument.put("lastModifiedTimeMillis", new TableInfo.Column("lastModifiedTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocument.put("documentPath", new TableInfo.Column("documentPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocument.put("documentLabelDB", new TableInfo.Column("documentLabelDB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));

                final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(0);

                final TableInfo _infoDocument = new TableInfo("document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
                final TableInfo _existingDocument = TableInfo.read(db, "document");

                // Any difference in columns, foreign keys or indices gives a failed result
                // carrying both descriptions, and Room then throws instead of opening the
                // database.
                if (!_infoDocument.equals(_existingDocument)) {
                    return new RoomOpenHelper.ValidationResult(false, "document(com.pelveno.new_fles.ui.common.documents.database.DocumentDB).\n"
                            + " Expected:\n" + _infoDocument + "\n"
                            + " Found:\n" + _existingDocument);
                }
                final HashMap<String, TableInfo.Column> _columnsDocumentLabel = new HashMap<String, TableInfo.Column>(2);
                _columnsDocumentLabel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocumentLabel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));

                final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentLabel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDocumentLabel = new HashSet<TableInfo.Index>(0);

                final TableInfo _infoDocumentLabel = new TableInfo("document_label", _columnsDocumentLabel, _foreignKeysDocumentLabel, _indicesDocumentLabel);
                final TableInfo _existingDocumentLabel = TableInfo.read(db, "document_label");

                // Checked only after document has passed, so the first mismatch found is the one
                // reported.
                if (!_infoDocumentLabel.equals(_existingDocumentLabel)) {
                    return new RoomOpenHelper.ValidationResult(false, "document_label(com.pelveno.new_fles.ui.common.documents.database.DocumentLabelDB).\n"
                            + " Expected:\n" + _infoDocumentLabel + "\n"
                            + " Found:\n" + _existingDocumentLabel);
                }

                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "782f19c8a9bef7b7492a73c6ea033d8a", "ff36703921df2be3073d722967be0dea");
        // The callback is this RoomOpenHelper, so opening the SQLite file runs the delegate above;
        // the file name comes from the Room configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name)
                        .callback(_openHelper)
                        .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * No auto-migrations or specs are declared, which matches schema version 1.
     */
    @Override
    public List<Migration> getAutoMigrations(Map map) {
        return new ArrayList<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports it needs;
        // Room uses this map to check that those converters were provided.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(DocumentDao.class, DocumentDaoImpl.emptyDocumentList());
        _typeConvertersMap.put(ThumbnailDao.class, ThumbnailDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
