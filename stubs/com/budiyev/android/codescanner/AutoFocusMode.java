/*
 * Stand-in for the code-scanner library's focus modes (com.budiyev.android:code-scanner, not served):
 * SAFE focuses once when the preview starts, CONTINUOUS lets the camera keep focusing.
 */
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE,
    CONTINUOUS
}
