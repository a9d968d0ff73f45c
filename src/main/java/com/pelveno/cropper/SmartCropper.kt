package com.pelveno.cropper

import android.content.Context

/**
 * The edge detector behind the crop screen, built once per process with the application context.
 */
object SmartCropper {

    var context: Context? = null
        private set

    @JvmStatic
    fun buildImageDetector(context: Context) {
        this.context = context.applicationContext
    }
}
