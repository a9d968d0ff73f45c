/*
 * Stand-in for the code-scanner library's decode callback (com.budiyev.android:code-scanner, not
 * served): called on the decoder thread with each code found.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
