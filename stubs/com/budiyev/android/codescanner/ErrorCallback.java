/*
 * Stand-in for the code-scanner library's error callback (com.budiyev.android:code-scanner, not
 * served): called when the camera cannot be opened or started.
 */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable thrown);
}
