/*
 * Implements TokenDao on a RoomDatabase: insert binds an entity into a prepared INSERT inside a
 * transaction, and latest runs the newest-row query and rebuilds one entity from its columns. One
 * Converters instance turns the config into text on the way in and back on the way out, so both
 * directions must agree.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordazo.messaging.data.db.UserConfigEntity;
import com.tordazo.messaging.utils.Converters;

import java.util.Collections;
import java.util.List;

/** TokenDao over tokens_table, written as Room's compiler writes it; userConfig is stored as JSON (Converters). */
public final class TokenDao_Impl implements TokenDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<UserConfigEntity> insertion;
    private final Converters converters = new Converters();

    public TokenDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<UserConfigEntity>(db) {
            @Override
            protected String createQuery() {
                // An entity id of 0 is bound as NULL, so an integer primary key gets a new id from
                // SQLite; any other id is written as given, and a clash aborts the insert.
                return "INSERT OR ABORT INTO `tokens_table` (`id`,`userConfig`,`time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserConfigEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, converters.fromUserConfigToString(entity.getConfig()));
                statement.bindLong(3, entity.getTimestamp());
            }
        };
    }

    @Override
    public void insert(UserConfigEntity config) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the row back.
            insertion.insert(config);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public UserConfigEntity latest() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tokens_table ORDER BY id DESC LIMIT 1", 0);
        db.assertNotSuspendingTransaction();
        try (Cursor cursor = db.query(query, null)) {
            // An empty table gives null.
            if (!cursor.moveToFirst()) return null;
            return new UserConfigEntity(
                    cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                    converters.toUserConfigFromString(cursor.getString(cursor.getColumnIndexOrThrow("userConfig"))),
                    cursor.getLong(cursor.getColumnIndexOrThrow("time")));
        } finally {
            // The cursor is already closed when this runs; releasing returns the query object to
            // Room's shared pool.
            query.release();
        }
    }

    /**
     * Empty, since the Converters used above are created in this class, not supplied by the
     * database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
