package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.tordazo.messaging.data.db.EventEntity

/** events_table. */
@Dao
interface EventDao {
    @Insert
    fun insert(event: EventEntity)

    @Query("SELECT * FROM events_table ORDER BY id")
    fun all(): List<EventEntity>

    @Delete
    fun delete(event: EventEntity)
}
