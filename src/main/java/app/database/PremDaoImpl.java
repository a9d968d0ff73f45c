/*
 * Room data access for the prem table. insert is a suspending call that writes a Prem inside a
 * transaction, replacing any row with the same id. observePrem returns a Flow that reruns SELECT *
 * FROM prem whenever Room reports the table changed, and it emits the first row as a Prem, or null
 * when the table is empty. The insertion adapter holds the SQL and the binding of both fields and
 * is built once per DAO.
 */
package app.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class PremDaoImpl implements PremDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Prem> insertionAdapterOfPrem;

    public PremDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfPrem = new EntityInsertionAdapter<Prem>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes an insert with an existing id overwrite that row instead of
                // failing on the primary key.
                return "INSERT OR REPLACE INTO `prem` (`id`,`prIdNeeded`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Prem prem) {
                statement.bindLong(1, prem.getId());
                // The flag is stored as 1 or 0, and observePrem reads any nonzero value back as
                // true.
                statement.bindLong(2, prem.getPrIdNeeded() ? 1L : 0L);
            }
        };
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public Flow observePrem() {
        // Takes no bind arguments. This one query object is reused by every run of the flow's
        // callable and is released only when that callable is finalized.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM prem", 0);

        // false means the query runs outside a transaction, and the table array tells Room which
        // invalidations make the flow emit again.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"prem"}, new Callable(){

            @Override
            public Prem call() {
                Prem prem = null;
                Cursor cursor = DBUtil.query(PremDaoImpl.this.database, query, false, null);
                try {
                    // Columns are looked up by name, so this throws if the result lacks id or
                    // prIdNeeded.
                    int columnIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnPrIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "prIdNeeded");

                    // Only the first row is read, and with no rows prem stays null.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(columnIdx);
                        boolean prIdNeeded = cursor.getInt(columnPrIdIdx) != 0;
                        prem = new Prem(id, prIdNeeded);
                    }
                } finally {
                    // Closed in finally, so the cursor is freed even when a column lookup throws.
                    cursor.close();
                }

                return prem;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object insert(Prem prem, Continuation continuation) {
        return CoroutinesRoom.execute(
                database,
                true,
                new Callable() {
                    @Override
                    public Unit call() {
                        // setTransactionSuccessful before endTransaction commits the row. If
                        // insert throws, endTransaction runs without that mark and the write is
                        // rolled back.
                        database.beginTransaction();
                        try {
                            insertionAdapterOfPrem.insert(prem);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                },
                continuation
        );
    }
}
