/*
 * Keeps the last token in memory and falls back to the database only while none has been set.
 */
package com.tordazo.messaging.utils

import com.tordazo.messaging.data.db.MainDatabase

/**
 * The device's push token: the one received last, else the one of the last user config the server
 * accepted (tokens_table, read from the open database).
 */
object TokenStore {
    @Volatile
    private var token: String? = null

    fun setToken(value: String) {
        token = value
    }

    /**
     * Gives an empty string when no token was set and getInstance or the lookup gives null.
     */
    fun getToken(): String = token ?: MainDatabase.getInstance()?.getTokenDao()?.latest()?.config?.token ?: ""
}
