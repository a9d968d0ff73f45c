/*
 * Models the entries of a document list: a placeholder singleton, and a document entry holding id,
 * name, creation and modification times, file path, optional preview bitmap and optional label.
 * Document entries compare and hash by all seven fields, and three of those fields can be changed
 * after construction.
 */
package app.document;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ListEntry {

    private ListEntry() {}

    /**
     * Subclasses reach the private constructor through this overload; the marker value is ignored,
     * so passing null is enough.
     */
    public ListEntry(DefaultConstructorMarker bVar) {
        this();
    }

    public static final class PlaceholderEntry extends ListEntry {
        /**
         * A single shared instance stands for the placeholder row; it carries no data, and
         * equality is identity because equals is not overridden.
         */
        public static final PlaceholderEntry INSTANCE = new PlaceholderEntry();

        private PlaceholderEntry() {
            super(null);
        }
    }

    public static final class DocumentEntry extends ListEntry {

        private final Integer id;
        private final String name;
        private final long createdTimeMillis;
        /**
         * Mutable, like previewBitmap and label, and all three take part in equals and hashCode,
         * so calling a setter changes both; an entry used as a hash key must not be changed while
         * it is stored.
         */
        private long lastModifiedTimeMillis;
        private final String documentPath;
        private Bitmap previewBitmap;
        private DocumentLabel label;

        public DocumentEntry(Integer id, String name, long createdTimeMillis, long lastModifiedTimeMillis, String documentPath, Bitmap previewBitmap, DocumentLabel label) {
            super(null);
            this.id = id;
            this.name = name;
            this.createdTimeMillis = createdTimeMillis;
            this.lastModifiedTimeMillis = lastModifiedTimeMillis;
            this.documentPath = documentPath;
            this.previewBitmap = previewBitmap;
            this.label = label;
        }

        public final long getCreatedTimeMillis() {
            return this.createdTimeMillis;
        }

        public final File getFile() {
            // Builds a new File from the stored path on each call; no file system access happens
            // here.
            return new File(this.documentPath);
        }

        public final String getDocumentPath() {
            return this.documentPath;
        }

        public final  String getFormattedDate() {
            // Formats the last modified time, not the creation time, as day/month/four-digit year,
            // a middle dot, then 24-hour hours and minutes, in the default locale and time zone; a
            // new formatter per call means no SimpleDateFormat instance is shared between threads.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy \u00b7 HH:mm");
            return formatter.format(new Date(this.lastModifiedTimeMillis));
        }

        public final Integer getId() {
            return this.id;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DocumentEntry)) {
                return false;
            }
            DocumentEntry other2 = (DocumentEntry) other;
            // Fields are compared in declaration order, with null-tolerant checks for the object
            // fields and plain comparison for the two times.
            if (!Intrinsics.areEqual(this.id, other2.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, other2.name)) {
                return false;
            }
            if (this.createdTimeMillis != other2.createdTimeMillis) {
                return false;
            }
            if (this.lastModifiedTimeMillis != other2.lastModifiedTimeMillis) {
                return false;
            }
            if (!Intrinsics.areEqual(this.documentPath, other2.documentPath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.previewBitmap, other2.previewBitmap)) {
                return false;
            }
            return Intrinsics.areEqual(this.label, other2.label);
        }

        public final DocumentLabel getLabel() {
            return this.label;
        }

        public final long getLastModifiedTimeMillis() {
            return this.lastModifiedTimeMillis;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public int hashCode() {
            // Uses a 31-multiplier chain over the seven fields in declaration order; a null id,
            // bitmap or label contributes 0, while name and path are hashed directly.
            int hc1 = this.id == null ? 0 : this.id.hashCode();
            int hc2 = hc1 * 31;
            hc1 = this.name.hashCode();
            long long1 = this.createdTimeMillis;
            hc1 = (hc2 + hc1) * 31;
            hc2 = Long.hashCode(long1);
            long1 = this.lastModifiedTimeMillis;
            hc1 = (hc2 + hc1) * 31;
            hc2 = Long.hashCode(long1);
            hc1 = (hc2 + hc1) * 31;
            hc2 = this.documentPath.hashCode();
            hc1 = (((hc2 + hc1) * 31) + (this.previewBitmap == null ? 0 : this.previewBitmap.hashCode())) * 31;
            return hc1 + (this.label != null ? this.label.hashCode() : 0);
        }

        public final Bitmap getPreviewBitmap() {
            return this.previewBitmap;
        }

        public final void setLabel(DocumentLabel documentLabel) {
            this.label = documentLabel;
        }

        public final void setLastModifiedTimeMillis(long lastModifiedTimeMillis) {
            this.lastModifiedTimeMillis = lastModifiedTimeMillis;
        }

        public final void setPreviewBitmap(Bitmap bitmap) {
            this.previewBitmap = bitmap;
        }

        @Override
        public String toString() {
            Integer num = this.id;
            String str = this.name;
            long long1 = this.createdTimeMillis;
            long long2 = this.lastModifiedTimeMillis;
            String str2 = this.documentPath;
            Bitmap bitmap = this.previewBitmap;
            DocumentLabel label = this.label;
            return "Document(id=" + num + ", name=" + str + ", createdTimeMillis=" + long1 + ", lastModifiedTimeMillis=" + long2 + ", documentPath=" + str2 + ", previewBitmap=" + bitmap + ", label=" + label + ")";
        }

        public DocumentEntry(Integer id, String name, long createdTimeMillis, long lastModifiedTimeMillis, String documentPath, Bitmap previewBitmap, DocumentLabel label, int i3, DefaultConstructorMarker bVar) {
            // Mask bits clear optional arguments: 1 drops the id, 32 the preview bitmap and 64 the
            // label, while name, both times and path always pass through; mask 96 keeps the id but
            // nulls the bitmap and label.
            this((i3 & 1) != 0 ? null : id, name, createdTimeMillis, lastModifiedTimeMillis, documentPath, (i3 & 32) != 0 ? null : previewBitmap, (i3 & 64) != 0 ? null : label);
        }
    }
}
