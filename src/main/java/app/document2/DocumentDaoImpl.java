/*
 * Stores Document rows in the `document` table of a Room database and reads them back, with each
 * operation exposed as a suspending call or, for observeAll, a Flow. Write methods hand a Callable
 * to CoroutinesRoom.execute that runs an adapter or shared statement inside an explicit
 * transaction. Read methods acquire a RoomSQLiteQuery, bind its arguments on the calling thread,
 * and then map the cursor later inside a Callable. The label crosses the database boundary as a
 * string through one LabelConverter, so the bind code and the row-mapping code must stay
 * symmetric.
 */
package app.document2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class DocumentDaoImpl implements DocumentDao {
    private final RoomDatabase database;
    private final LabelConverter converter = new LabelConverter();
    /**
     * Backs insert and insertAll with INSERT OR REPLACE, so a key conflict deletes the old row and
     * writes the new one instead of aborting.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Backs update and updateAll; it matches rows on id, so a Document must carry the id of an
     * existing row for anything to change.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Deletes rows by documentPath for deleteByPath. The compiled statement is shared across
     * calls, so every acquire is paired with a release in a finally block.
     */
    private final SharedSQLiteStatement deleteAdapter;
    private final SharedSQLiteStatement deleteAllStatement;


    public DocumentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // Placeholders 1 to 6 follow the column list in order, and both bind methods fill
                // them by those positions.
                return "INSERT OR REPLACE INTO `document` (`id`,`name`,`createdTimeMillis`,`lastModifiedTimeMillis`,`documentPath`,`documentLabelDB`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // The library calls this untyped overload, and the cast routes it to the typed
                // bind below, so passing anything but a Document throws ClassCastException.
                this.bind(statement, (Document)entity);
            }

            protected void bind(SupportSQLiteStatement statement, Document entity) {
                // A null id is written as SQL NULL rather than calling intValue() on null.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }

                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }

                // Both timestamps are primitive values that cannot be null, so they are bound
                // directly as 64-bit integers.
                statement.bindLong(3, entity.getCreatedTimeMillis());
                statement.bindLong(4, entity.getLastModifiedTimeMillis());
                if (entity.getDocumentPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDocumentPath());
                }

                // The label is stored as whatever string the converter returns, and a null result
                // becomes NULL in documentLabelDB.
                String _tmp = DocumentDaoImpl.this.converter.fromDocumentLabel(entity.getDocumentLabel());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }

            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // All six columns, id included, are rewritten on the row whose id equals
                // placeholder 7; OR REPLACE resolves a constraint conflict by deleting the
                // conflicting row instead of aborting the update.
                return "UPDATE OR REPLACE `document` SET `id` = ?,`name` = ?,`createdTimeMillis` = ?,`lastModifiedTimeMillis` = ?,`documentPath` = ?,`documentLabelDB` = ? WHERE `id` = ?";
            }

            // Binds the SET values exactly as the insert adapter does, then binds the same id a
            // second time for the WHERE clause.
            protected void bind(SupportSQLiteStatement statement, Document entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }

                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }

                statement.bindLong(3, entity.getCreatedTimeMillis());
                statement.bindLong(4, entity.getLastModifiedTimeMillis());
                if (entity.getDocumentPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDocumentPath());
                }

                String _tmp = DocumentDaoImpl.this.converter.fromDocumentLabel(entity.getDocumentLabel());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }

                // WHERE `id` = ?
                if (entity.getId() == null) {
                    // With a null id the clause becomes `id = NULL`, which is never true in SQL,
                    // so the update changes no row.
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getId().intValue());
                }

            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                this.bind(statement, (Document)entity);
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM document WHERE documentPath = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Used by deleteAll; it has no placeholders, so nothing is bound before it runs.
                return "DELETE FROM document";
            }
        };
    }

    /**
     * Returns an empty list; the LabelConverter this DAO uses is created directly in its own
     * field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // The name DocumentsDatabase_Impl asks for the required converters by.
    public static List<Class<?>> emptyDocumentList() {
        return getRequiredConverters();
    }

    @Override
    public Object countByPath(String path, Continuation<? super Integer> $completion) {
        String _sql = "SELECT COUNT(*) FROM document WHERE documentPath=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, path);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(DocumentDaoImpl.this.database, _statement, false, null);
                try {
                    // COUNT(*) without GROUP BY always yields exactly one row, so three rows at
                    // that path give 3; the 0 branch only covers an empty cursor.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    // The cursor is closed and the query is returned to Room's pool even when
                    // reading throws, which is why the statement must not be touched after this.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        // Passing true runs the callable in Room's transaction context, which these write methods
        // use.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before the transaction begins and released in
                // the outer finally, so it is returned even if beginTransaction or the delete
                // throws.
                SupportSQLiteStatement _stmt = DocumentDaoImpl.this.deleteAllStatement.acquire();
                try {
                    DocumentDaoImpl.this.database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // The delete commits only because success is marked before endTransaction;
                        // if executeUpdateDelete throws, the finally ends the transaction without
                        // that mark and the delete is rolled back.
                        DocumentDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        DocumentDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    DocumentDaoImpl.this.deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object countDocuments(Continuation<? super Integer> $completion) {
        String _sql = "SELECT COUNT(*) FROM document";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(DocumentDaoImpl.this.database, _statement, false, null);

                try {
                    Integer _result = null;
                    // Unlike countByPath, an empty cursor or a NULL value yields a null Integer
                    // here. COUNT(*) always returns one non-null row, so an empty table gives 0.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

            }
        }, $completion);
    }

    @Override
    public Flow<List<Document>> observeAll() {
        String _sql = "SELECT * FROM document";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createFlow watches the `document` table, and each change to it re-runs call() and emits
        // a fresh list of all rows.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"document"}, new Callable<List<Document>>() {
            @Override
            public List<Document> call() {
                Cursor _cursor = DBUtil.query(DocumentDaoImpl.this.database, _statement, false, null);

                try {
                    // Column positions are looked up by name once per run instead of being assumed
                    // from SELECT *, and a missing column throws before any row is read.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfCreatedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimeMillis");
                    int _cursorIndexOfLastModifiedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTimeMillis");
                    int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
                    int _cursorIndexOfDocumentLabelDB = CursorUtil.getColumnIndexOrThrow(_cursor, "documentLabelDB");
                    // The list is presized to the row count, and an empty table yields an empty
                    // list rather than null.
                    ArrayList _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        Integer _tmp;
                        // getInt on a NULL column returns 0, so the isNull check is what keeps a
                        // missing id as null instead of 0.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfId);
                        }

                        String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfName);
                        }

                        long _tmpCreatedTimeMillis = _cursor.getLong(_cursorIndexOfCreatedTimeMillis);
                        long _tmpLastModifiedTimeMillis = _cursor.getLong(_cursorIndexOfLastModifiedTimeMillis);
                        String _tmpDocumentPath;
                        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
                            _tmpDocumentPath = null;
                        } else {
                            _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
                        }

                        String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDocumentLabelDB)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDocumentLabelDB);
                        }

                        // The stored string, possibly null, goes back through the same converter
                        // that produced it when the row was written.
                        DocumentLabel _tmpDocumentLabelDB = DocumentDaoImpl.this.converter.toDocumentLabel(_tmp_2);
                        Document _item = new Document(_tmp, _tmp_1, _tmpCreatedTimeMillis, _tmpLastModifiedTimeMillis, _tmpDocumentPath, _tmpDocumentLabelDB);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    // Only the cursor is closed here, because the query is kept for later
                    // emissions.
                    _cursor.close();
                }

            }

            // The query is reused on every emission, so it is only released with the callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object insertAll(List<Document> documents, Continuation<? super Unit> $completion) {
        // The whole list runs in one transaction, so if any insert throws, none of the documents
        // are committed.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                DocumentDaoImpl.this.database.beginTransaction();

                try {
                    // Each element goes through the INSERT OR REPLACE statement in list order, and
                    // an empty list commits without writing anything.
                    DocumentDaoImpl.this.insertAdapter.insert(documents);
                    DocumentDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DocumentDaoImpl.this.database.endTransaction();
                }

            }
        }, $completion);
    }

    @Override
    public Object insert(Document document, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Even a single insert uses an explicit transaction, so the commit happens only
                // after the write has succeeded.
                DocumentDaoImpl.this.database.beginTransaction();

                try {
                    DocumentDaoImpl.this.insertAdapter.insert(document);
                    DocumentDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DocumentDaoImpl.this.database.endTransaction();
                }

            }
        }, $completion);
    }

    @Override
    public Object countByName(String name, Continuation<? super Integer> $completion) {
        String _sql = "SELECT COUNT(*) FROM document WHERE name=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null name binds NULL, and `name=NULL` is never true in SQL, so counting by a null name
        // returns 0 even when rows have a NULL name.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }

        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(DocumentDaoImpl.this.database, _statement, false, null);

                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

            }
        }, $completion);
    }

    @Override
    public Object update(Document document, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                DocumentDaoImpl.this.database.beginTransaction();

                try {
                    // handle runs the UPDATE for this one document, and when no row has its id
                    // nothing changes and no error is raised.
                    DocumentDaoImpl.this.updateAdapter.handle(document);
                    DocumentDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DocumentDaoImpl.this.database.endTransaction();
                }

            }
        }, $completion);

    }

    @Override
    public Object countByPathAndName(String path, String name, Continuation<? super Integer> $completion) {
        // Both conditions must hold: two documents at the same path with different names give 1
        // for either name.
        String _sql = "SELECT COUNT(*) FROM document WHERE documentPath=? AND name=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // As in countByName, a null argument binds NULL, and the count then comes out 0.
        if (path == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, path);
        }

        if (name == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, name);
        }

        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(DocumentDaoImpl.this.database, _statement, false, null);

                try {
                    Integer _result = null;
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

            }
        }, $completion);
    }

    @Override
    public Object updateAll(List<Document> documents, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                DocumentDaoImpl.this.database.beginTransaction();

                try {
                    // Each document is updated in turn inside the same transaction, so a failure
                    // part way through also rolls back the earlier updates.
                    DocumentDaoImpl.this.updateAdapter.handleMultiple(documents);
                    DocumentDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DocumentDaoImpl.this.database.endTransaction();
                }

            }
        }, $completion);
    }

    @Override
    public Object deleteByPath(String path, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The path is bound right after acquire and before the transaction begins, and the
                // outer finally hands the statement back on every path.
                SupportSQLiteStatement _stmt = DocumentDaoImpl.this.deleteAdapter.acquire();
                // A null path binds NULL, which matches no row, so nothing is deleted.
                if (path == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, path);
                }

                Unit result;
                try {
                    DocumentDaoImpl.this.database.beginTransaction();

                    try {
                        _stmt.executeUpdateDelete();
                        DocumentDaoImpl.this.database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        DocumentDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    DocumentDaoImpl.this.deleteAdapter.release(_stmt);
                }

                // This line is reached only after the delete has committed, because a failure
                // propagates out of the try blocks first.
                return result;
            }
        }, $completion);
    }

    @Override
    public Object getAll(Continuation<? super List<Document>> $completion) {
        // Runs the same query as observeAll but only once, so the statement is released in the
        // finally instead of being kept.
        String _sql = "SELECT * FROM document";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Document>>() {
            @Override
            public List<Document> call() {
                Cursor _cursor = DBUtil.query(DocumentDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfCreatedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimeMillis");
                    int _cursorIndexOfLastModifiedTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTimeMillis");
                    int _cursorIndexOfDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentPath");
                    int _cursorIndexOfDocumentLabelDB = CursorUtil.getColumnIndexOrThrow(_cursor, "documentLabelDB");
                    ArrayList _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfId);
                        }

                        String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfName);
                        }

                        long _tmpCreatedTimeMillis = _cursor.getLong(_cursorIndexOfCreatedTimeMillis);
                        long _tmpLastModifiedTimeMillis = _cursor.getLong(_cursorIndexOfLastModifiedTimeMillis);
                        String _tmpDocumentPath;
                        if (_cursor.isNull(_cursorIndexOfDocumentPath)) {
                            _tmpDocumentPath = null;
                        } else {
                            _tmpDocumentPath = _cursor.getString(_cursorIndexOfDocumentPath);
                        }

                        String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDocumentLabelDB)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDocumentLabelDB);
                        }

                        DocumentLabel _tmpDocumentLabelDB = DocumentDaoImpl.this.converter.toDocumentLabel(_tmp_2);
                        Document _item = new Document(_tmp, _tmp_1, _tmpCreatedTimeMillis, _tmpLastModifiedTimeMillis, _tmpDocumentPath, _tmpDocumentLabelDB);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

            }
        }, $completion);
    }
}
