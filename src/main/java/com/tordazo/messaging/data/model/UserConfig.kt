/*
 * Holds a token, time zone, locale, extra info and a changeable app id, and is Serializable so it
 * can be passed in serialized form.
 */
package com.tordazo.messaging.data.model

import java.io.Serializable

data class UserConfig(
    val token: String,
    val timeZone: String,
    val locale: String,
    val additionalInfo: String,
    var appId: String,

) : Serializable
