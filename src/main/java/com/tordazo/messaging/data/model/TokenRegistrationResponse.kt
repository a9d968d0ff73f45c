/*
 * Carries a success flag and a message, both set at construction.
 */
package com.tordazo.messaging.data.model

data class TokenRegistrationResponse(
    var success: Boolean,

    var message: String,
)
