/*
 * Stand-in for the device's EGL (com.google.android.gles_jni.EGLImpl, what EGLContext.getEGL() gives), whose native
 * library the Robolectric host lacks. Not a shadow: Robolectric never loads javax.* classes such as EGLContext in its
 * sandbox, so EGLContext makes its EGLImpl outside it, from the class path, where this class comes before the
 * framework's. A host with no display: the default display is EGL_NO_DISPLAY, which neither initializes nor has
 * configurations, so a caller asking for the largest texture size falls back to its own default.
 */
package com.google.android.gles_jni

import java.lang.reflect.Proxy
import javax.microedition.khronos.egl.EGL10

/**
 * Any other EGL10 call throws UnsupportedOperationException, where the device's EGLImpl carries it
 * out.
 */
class EGLImpl : EGL10 by Proxy.newProxyInstance(EGL10::class.java.classLoader, arrayOf(EGL10::class.java), { _, method, _ ->
    when (method.name) {
        "eglGetDisplay" -> EGL10.EGL_NO_DISPLAY
        "eglInitialize", "eglGetConfigs", "eglTerminate" -> false
        else -> throw UnsupportedOperationException(method.name)
    }
}) as EGL10

/** The GL (GLImpl) that EGL10's constant contexts are made with; nothing calls it on the host. */
class GLImpl
