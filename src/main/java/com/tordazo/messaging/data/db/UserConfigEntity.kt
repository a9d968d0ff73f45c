package com.tordazo.messaging.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tordazo.messaging.data.model.UserConfig

/** A user config (with its push token) the server accepted, and when (epoch ms). */
@Entity(tableName = "tokens_table")
data class UserConfigEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "userConfig") val config: UserConfig,
    @ColumnInfo(name = "time") val timestamp: Long,
)
