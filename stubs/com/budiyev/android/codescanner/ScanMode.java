/*
 * Stand-in for the code-scanner library's scan modes (com.budiyev.android:code-scanner, not served):
 * SINGLE stops the preview after the first code, CONTINUOUS goes on decoding, PREVIEW only shows.
 */
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}
