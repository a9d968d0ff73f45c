/*
 * Passes both server calls straight through to ApiService. Each one suspends until the response is
 * parsed, and any call error reaches the caller because nothing here catches it.
 */
package com.tordazo.messaging.data.network

import com.tordazo.messaging.data.model.EventLogRequest
import com.tordazo.messaging.data.model.TokenRegistrationResponse
import com.tordazo.messaging.data.model.UserConfig

class ApiRepository(private val service: ApiService) {
    suspend fun sendEvents(request: EventLogRequest): TokenRegistrationResponse = service.sendEvents(request)

    suspend fun saveConfig(config: UserConfig): TokenRegistrationResponse = service.saveConfig(config)
}
