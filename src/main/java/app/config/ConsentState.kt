/*
 * Steps of a consent round trip. canShowAds is true at CAN_REQUEST_AD and at either error step,
 * and false at every start and success step.
 */
package app.config

/**
 * The consent round trip's steps. Ads may be requested once the consent SDK allows it; after an
 * error the ad goes on, so the caller's action still runs.
 */
enum class ConsentState {
    GET_CONSENT_INFO_START,
    GET_CONSENT_INFO_SUCCESSFULLY,
    GET_CONSENT_INFO_ERROR,
    SHOW_CONTENT_START,
    SHOW_CONTENT_SUCCESSFULLY,
    SHOW_CONTENT_ERROR,
    CAN_REQUEST_AD;

    fun canShowAds() = this == CAN_REQUEST_AD || this == GET_CONSENT_INFO_ERROR || this == SHOW_CONTENT_ERROR
}
