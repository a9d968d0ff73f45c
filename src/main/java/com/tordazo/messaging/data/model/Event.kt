/*
 * Holds one logged event: an id defaulting to 0, plus type, message, campaign id and time.
 */
package com.tordazo.messaging.data.model

data class Event(
    var id: Int=0,

    var type: String,

    var message: String,

    var campaignId: String,

    var time: String,
)
