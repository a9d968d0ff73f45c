/*
 * Stand-in for the code-scanner library's view (com.budiyev.android:code-scanner, not served on Maven
 * Central): the plain frame that hosts the camera preview of a code scanner.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
