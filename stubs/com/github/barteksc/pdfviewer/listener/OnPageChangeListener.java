/*
 * Stand-in for android-pdf-viewer's page listener (com.github.barteksc, not served on Maven Central).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
