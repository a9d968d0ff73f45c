/*
 * Declares the two operations on tokens_table: add one config row, and read back the row with the
 * highest id.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.tordazo.messaging.data.db.UserConfigEntity

/** tokens_table: the user configs the server accepted. */
@Dao
interface TokenDao {
    @Insert
    fun insert(config: UserConfigEntity)

    @Query("SELECT * FROM tokens_table ORDER BY id DESC LIMIT 1")
    fun latest(): UserConfigEntity?
}
