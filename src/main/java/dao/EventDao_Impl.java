/*
 * Implements EventDao on a RoomDatabase. The constructor prepares an insert adapter and a delete
 * adapter, each binding an EventEntity to its SQL. insert and delete run them inside their own
 * transaction, and all reads every row through a pooled query. All calls block, and each one first
 * checks that no suspending transaction is open on the calling thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordazo.messaging.data.db.EventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** EventDao over events_table, written as Room's compiler writes it. */
public final class EventDao_Impl implements EventDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<EventEntity> insertion;
    private final EntityDeletionOrUpdateAdapter<EventEntity> deletion;

    public EventDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<EventEntity>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `events_table` (`id`,`type`,`message`,`campaignId`,`time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EventEntity entity) {
                // The bind positions follow the column order of the query above.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getType());
                statement.bindString(3, entity.getMessage());
                statement.bindString(4, entity.getCampaignId());
                statement.bindString(5, entity.getTime());
            }
        };
        this.deletion = new EntityDeletionOrUpdateAdapter<EventEntity>(db) {
            @Override
            protected String createQuery() {
                // Deletes by primary key only, so an entity whose id matches no row deletes
                // nothing.
                return "DELETE FROM `events_table` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EventEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public void insert(EventEntity event) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // An exception skips setTransactionSuccessful, so endTransaction rolls the insert
            // back.
            insertion.insert(event);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<EventEntity> all() {
        // acquire hands out a pooled query with no arguments, and the finally returns it to the
        // pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM events_table ORDER BY id", 0);
        db.assertNotSuspendingTransaction();
        // try-with-resources closes the cursor before the finally releases the query.
        try (Cursor cursor = db.query(query, null)) {
            List<EventEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column indexes are looked up again for every row, and getColumnIndexOrThrow
                // throws if a column is missing.
                result.add(new EventEntity(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("message")),
                        cursor.getString(cursor.getColumnIndexOrThrow("campaignId")),
                        cursor.getString(cursor.getColumnIndexOrThrow("time"))));
            }
            return result;
        } finally {
            query.release();
        }
    }

    @Override
    public void delete(EventEntity event) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deletion.handle(event);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every column is an int or a string.
        return Collections.emptyList();
    }
}
