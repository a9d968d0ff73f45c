/*
 * Stand-in for the code-scanner library's view (com.budiyev.android:code-scanner, not served on Maven
 * Central): the plain frame that hosts the camera preview of a code scanner.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Draws no viewfinder frame, mask or buttons, unlike the library's view.
 */
public class CodeScannerView extends FrameLayout {

    private final SurfaceView previewView;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    SurfaceView getPreviewView() {
        return previewView;
    }
}
