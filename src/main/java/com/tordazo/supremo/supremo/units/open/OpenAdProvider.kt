/*
 * Every call has a do-nothing default, so an implementation overrides only what it supports. The
 * companion flag records whether an app-open ad is on screen.
 */
package com.tordazo.supremo.supremo.units.open

/**
 * App-open ad calls. setAgeLimit (called right before the app leaves for a purchase, picker or
 * permission screen) skips that many open ads so coming back shows none.
 */
interface OpenAdProvider {
    fun releaseOpenAd() {}

    fun onOpenAdEvent(skip: Int) {}

    fun setAgeLimit(age: Int) {
        onOpenAdEvent(age)
    }

    fun pauseAds() {}

    fun resumeAds() {}

    companion object {
        @Volatile
        private var showing = false

        fun isShowing() = showing

        fun setShowing(value: Boolean) {
            showing = value
        }
    }
}
