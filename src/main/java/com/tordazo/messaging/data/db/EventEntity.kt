package com.tordazo.messaging.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A logged messaging event (RECEIVED, OPENED, ERROR) waiting to be sent; time as dd/MM/yyyy HH:mm:ss. */
@Entity(tableName = "events_table")
data class EventEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val type: String,
    val message: String,
    val campaignId: String,
    val time: String,
)
