/*
 * Retrofit turns each suspend method into a POST with the argument as its JSON body, relative to
 * the base address set in NetworkModule. Both answers parse into TokenRegistrationResponse.
 */
package com.tordazo.messaging.data.network

import com.tordazo.messaging.data.model.EventLogRequest
import com.tordazo.messaging.data.model.TokenRegistrationResponse
import com.tordazo.messaging.data.model.UserConfig
import retrofit2.http.Body
import retrofit2.http.POST

/** The messaging server: the user config (with the push token), and the event log. */
interface ApiService {
    @POST("users/config")
    suspend fun saveConfig(@Body config: UserConfig): TokenRegistrationResponse

    @POST("events")
    suspend fun sendEvents(@Body request: EventLogRequest): TokenRegistrationResponse
}
