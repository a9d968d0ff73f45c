/*
 * Stand-in for android-pdf-viewer's load error listener (com.github.barteksc, not served on Maven Central).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
