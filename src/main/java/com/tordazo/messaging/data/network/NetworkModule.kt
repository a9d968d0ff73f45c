/*
 * Each call builds a fresh OkHttp client and Retrofit instance, so callers that want one shared
 * ApiService have to keep the one returned.
 */
package com.tordazo.messaging.data.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the messaging server's client. Its address is the system property "messaging.api.url"
 * when set (the local server of a run or test), else https://service.example/.
 */
object NetworkModule {
    fun provideApiService(): ApiService {
        // Both connecting and each read give up after 15 seconds, and the timeout surfaces as an
        // exception from the suspend call.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl(System.getProperty("messaging.api.url", "https://service.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
