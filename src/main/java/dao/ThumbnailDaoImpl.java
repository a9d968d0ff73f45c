/*
 * Implements ThumbnailDao for DocumentLabel rows. The constructor prepares an insert-or-replace
 * adapter, an update adapter and a reusable delete-by-name statement. Each method wraps its work
 * in a Callable that it hands to CoroutinesRoom, which runs it off the caller's thread and resumes
 * the continuation with the result. The reads share readLabels to turn a cursor into labels,
 * getAllFlow runs its query again whenever document_label changes, and every write runs in its own
 * transaction, so a failure rolls it back.
 */
package dao;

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

import app.document2.DocumentLabel;
import app.document2.ThumbnailDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of the label DAO over the `document_label` table.
 */
public final class ThumbnailDaoImpl implements ThumbnailDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteByNameStatement;

    public ThumbnailDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE means that inserting a label whose id already exists overwrites that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `document_label` (`id`,`name`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindLabel(statement, (DocumentLabel) entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint clash fail the update. bindLabel supplies the first
                // two values, and the third selects the row by its current id.
                return "UPDATE OR ABORT `document_label` SET `id` = ?,`name` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                DocumentLabel label = (DocumentLabel) entity;
                bindLabel(statement, label);
                // WHERE `id` = ?
                if (label.getId() == null) {
                    // A null id binds NULL, and id = NULL matches no row in SQL, so such an update
                    // changes nothing.
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, label.getId());
                }
            }
        };
        // SharedSQLiteStatement compiles the delete once and hands the same statement to one
        // caller at a time through acquire and release.
        this.deleteByNameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM document_label WHERE name = ?";
            }
        };
    }

    /**
     * Shared by insert and update, so both bind the id and the name at positions 1 and 2.
     */
    private static void bindLabel(SupportSQLiteStatement statement, DocumentLabel label) {
        if (label.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, label.getId());
        }
        statement.bindString(2, label.getName());
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private List<DocumentLabel> readLabels(RoomSQLiteQuery statement) {
        // The cursor is closed in finally, but each caller releases the query itself because
        // getAllFlow reuses it.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column positions are looked up once, before the loop.
            int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            List<DocumentLabel> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL id stays null instead of turning into 0.
                Integer id = cursor.isNull(indexOfId) ? null : cursor.getInt(indexOfId);
                result.add(new DocumentLabel(id, cursor.getString(indexOfName)));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Flow<List<DocumentLabel>> getAllFlow() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM document_label", 0);
        // false means the read does not run in a transaction. The table list tells Room which
        // table changes trigger a new emission.
        return CoroutinesRoom.createFlow(database, false, new String[]{"document_label"}, new Callable<List<DocumentLabel>>() {
            @Override
            public List<DocumentLabel> call() {
                return readLabels(statement);
            }

            // The query is reused on every emission, so it is only released with the callable.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Object getAllLabels(Continuation<? super List<DocumentLabel>> $completion) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM document_label", 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // Runs once with a cancellation signal, so cancelling the coroutine can stop the query,
        // and the statement is released after that single read.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<DocumentLabel>>() {
            @Override
            public List<DocumentLabel> call() {
                try {
                    return readLabels(statement);
                } finally {
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object countLabelsNamed(String name, Continuation<? super Integer> $completion) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM document_label WHERE name = ?", 1);
        // Bound before the callable runs, so the name is fixed at the moment of the call.
        statement.bindString(1, name);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // COUNT(*) returns exactly one row, and the 0 covers a cursor that has none.
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    // Both the cursor and the pooled statement are freed whatever the outcome.
                    cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertLabel(DocumentLabel label, Continuation<? super Unit> $completion) {
        // true moves the work onto the database's transaction executor, and the transaction itself
        // is begun and ended inside the callable.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(label);
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is what the suspend function returns to Kotlin callers.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateLabel(DocumentLabel label, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // handle runs the UPDATE, and a label whose id has no row changes nothing
                    // without raising an error.
                    updateAdapter.handle(label);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteLabelByName(String labelName, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Binding replaces whatever value the previous user left on the shared statement.
                SupportSQLiteStatement statement = deleteByNameStatement.acquire();
                statement.bindString(1, labelName);
                try {
                    // The inner try ends the transaction, and the outer one returns the statement
                    // even if beginning the transaction or the delete throws.
                    database.beginTransaction();
                    try {
                        // Removes every row with that name, since rows are matched by name, not
                        // id; a name that matches no row is not an error.
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByNameStatement.release(statement);
                }
            }
        }, $completion);
    }
}
