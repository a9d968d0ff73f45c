/*
 * Three singleton sections, each tying a Tab, a menu item id, a fragment class and a string
 * resource together behind final getters. Each subclass passes its values through the public
 * constructor, whose marker argument is ignored.
 */
package app.menu;

import com.pelveno.new_fles.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.documents2.DocumentsFragment;
import app.home.HomeFragment;
import app.home.PdfFilesFragment;

public abstract class Section {
    private final int nameRes;

    private final Class fragmentClass;

    private final int labelRes;

    private final Tab tab;

    /**
     * Subclasses pass null for the marker, which only selects this overload.
     */
    public Section(Tab tab, int labelRes, Class fragmentClass, int nameRes, DefaultConstructorMarker marker) {
        this(tab, labelRes, fragmentClass, nameRes);
    }

    private Section(Tab tab, int labelRes, Class fragmentClass, int nameRes) {
        this.tab = tab;
        this.labelRes = labelRes;
        this.fragmentClass = fragmentClass;
        this.nameRes = nameRes;
    }
    public final Class getFragmentClass() {
        return this.fragmentClass;
    }

    public final int getNameRes() {
        return this.nameRes;
    }

    public final Tab getTab() {
        return this.tab;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public static final class MainSection extends Section {
        public static final MainSection INSTANCE = new MainSection();

        private MainSection() {
            // labelRes receives a view id from R.id here, while nameRes receives a string
            // resource.
            super(Tab.MAIN, R.id.itemMain, HomeFragment.class, R.string.section_main, (DefaultConstructorMarker)null);
        }
    }

    public static final class PdfSection extends Section {
        public static final PdfSection INSTANCE = new PdfSection();

        private PdfSection() {
            super(Tab.PDF_FILES, R.id.itemPdfFiles, PdfFilesFragment.class, R.string.section_pdf_files, (DefaultConstructorMarker)null);
        }
    }

    public static final class DocumentsSection extends Section {
        public static final DocumentsSection INSTANCE = new DocumentsSection();

        private DocumentsSection() {
            super(Tab.DOCUMENTS, R.id.itemDocuments, DocumentsFragment.class, R.string.section_documents, (DefaultConstructorMarker)null);
        }
    }
}
