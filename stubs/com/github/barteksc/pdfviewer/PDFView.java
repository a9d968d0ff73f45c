/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc, not served on Maven Central; its fork
 * needs the native pdfium library). A plain view: it draws no pages. load() counts the file's pages with
 * the iText reader the app bundles and reports the default page to the page listener; a file it cannot
 * read goes to the error listener on the main thread after load() returns, as the library's loading does.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {

    private int pageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * Ignores its argument, while the library's configurator lays pages out horizontally when
         * it is true.
         */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        /**
         * Ignores the spacing, which the library puts between pages.
         */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            try {
                PdfReader reader = new PdfReader(file.getPath());
                pageCount = reader.getNumberOfPages();
                reader.close();
            } catch (IOException | RuntimeException e) {
                pageCount = 0;
                if (onErrorListener != null) {
                    new Handler(Looper.getMainLooper()).post(() -> onErrorListener.onError(e));
                }
                return;
            }
            // Called before load() returns, while the library reports the page only after its
            // background loading ends.
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(defaultPage, pageCount);
            }
        }
    }
}
