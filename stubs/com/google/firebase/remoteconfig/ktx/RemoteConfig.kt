/*
 * Stand-in for firebase-config-ktx (not served here): the Kotlin accessors of Remote Config.
 */
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** The default app's Remote Config; the stand-in app context is the one FirebaseApp would hold. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance(FirebaseAppContext.get())

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

/** The application context, as FirebaseApp's init provider would have captured it. */
internal object FirebaseAppContext {
    // Works with no FirebaseApp initialised, whereas Firebase.remoteConfig fails when the default
    // app is missing.
    fun get(): android.content.Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.content.Context
}
