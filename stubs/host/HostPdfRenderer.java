/*
 * Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer and its Page), which needs the native
 * pdfium library the Robolectric host lacks: it reads the file with the iText reader the app bundles for the page
 * count and each page's width and height in points; render draws nothing.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class HostPdfRenderer {

    @RealObject private PdfRenderer renderer;
    private PdfReader reader;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        reader = new PdfReader(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected int getPageCount() {
        return reader.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // No checks here: PdfRenderer throws while another page is open or for an index outside
        // the document.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        reader.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            Rectangle size = ((HostPdfRenderer) Shadow.extract(renderer)).reader.getPageSizeWithRotation(index + 1);
            width = (int) size.getWidth();
            height = (int) size.getHeight();
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        /**
         * Empty here; on a device a page must be closed before the next one opens.
         */
        @Implementation
        protected void close() {
        }
    }
}
