/*
 * Describes a document label by an optional numeric id, a name and a mutable selection flag, with
 * value equality over id and name only. The companion builds the five default labels from string
 * resources, each without an id. The nested ItemResources types bundle icon, title, color and
 * description resource ids for a primary and a secondary item style.
 */
package app.document;

import com.pelveno.new_fles.R;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.List;

public final class DocumentLabel {

    public static final Companion COMPANION = new Companion(null);
    public static final int SIZE;
    private final Integer id;
    private final String name;
    /**
     * Left out of equals, hashCode and toString, so toggling selection keeps two labels equal.
     */
    private boolean selected;

    public DocumentLabel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    // The form DocumentRepository calls: the five default labels.
    public static List<DocumentLabel> defaultLabels(Context context) {
        return COMPANION.getDefaultLabels(context);
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentLabel)) {
            return false;
        }
        DocumentLabel other2 = (DocumentLabel) other;
        // Intrinsics.areEqual accepts nulls, so two labels with null ids and the same name are
        // equal.
        if (!Intrinsics.areEqual(this.id, other2.id)) {
            return false;
        }
        return Intrinsics.areEqual(this.name, other2.name);
    }

    @Override
    public int hashCode() {
        // Computed as 31 times the id hash plus the name hash; a null id counts as 0, so a label
        // named n with no id hashes to n.hashCode().
        int hc1 = this.id == null ? 0 : this.id.hashCode();
        return this.name.hashCode() + (hc1 * 31);
    }

    @Override
    public String toString() {
        return "DocumentLabel(id=" + this.id + ", name=" + this.name + ")";
    }

   static {
        SIZE = 8;
    }

    public static final class Companion {

        public final List getDefaultLabels(Context context) {
            // Each call reads the strings from the context's current resources and builds new
            // label objects, so callers can change the returned mutable list without affecting
            // each other.
            String str1 = context.getResources().getString(R.string.default_label_1);
            String str2 = context.getResources().getString(R.string.default_label_2);
            String str3 = context.getResources().getString(R.string.default_label_3);
            String str4 = context.getResources().getString(R.string.default_label_4);
            String str = context.getResources().getString(R.string.default_label_5);

            // Mask 1 makes the bridge constructor drop the id, so every default label starts with
            // a null id.
            return CollectionsKt.mutableListOf(new DocumentLabel[]{new DocumentLabel(null, str1, 1, null), new DocumentLabel(null, str2, 1, null), new DocumentLabel(null, str3, 1, null), new DocumentLabel(null, str4, 1, null), new DocumentLabel(null, str, 1, null)});
        }

        /**
         * The marker argument only selects this overload; it is ignored and the private
         * constructor runs.
         */
        public Companion(DefaultConstructorMarker bVar) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * If bit 1 of mask is set, id is replaced by null. name is always passed through.
     */
    public DocumentLabel(Integer id, String name, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : id, name);
    }

    /**
     * Holds four resource ids fixed at construction; the two subclasses are singletons that differ
     * only in their color and description values.
     */
    public abstract static class ItemResources  {
        private final int iconRes;
        private final int titleRes;
        private final int colorRes;
        private final int descRes;

        public final int getTitleRes() {
            return this.titleRes;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final int getDescRes() {
            return this.descRes;
        }

        public final int getColorRes() {
            return this.colorRes;
        }

        public ItemResources(int iconRes, int titleRes, int colorRes, int descRes, DefaultConstructorMarker marker) {
            this(iconRes, titleRes, colorRes, descRes);
        }

        private ItemResources(int iconRes, int titleRes, int colorRes, int descRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.colorRes = colorRes;
            this.descRes = descRes;
        }

        public static final class PrimaryItem extends DocumentLabel.ItemResources {
            /**
             * Created when PrimaryItem is first loaded and shared by every use, since the
             * constructor is private.
             */
            public static final PrimaryItem INSTANCE = new PrimaryItem();

            private PrimaryItem() {
                super(R.drawable.label_icon, R.drawable.label_title, R.color.label_primary_color, R.color.label_primary_desc, null);
            }
        }

        public static final class SecondaryItem extends DocumentLabel.ItemResources {
            public static final SecondaryItem INSTANCE = new SecondaryItem();

            private SecondaryItem() {
                super(R.drawable.label_icon, R.drawable.label_title, R.color.label_secondary_color, R.color.label_secondary_desc, null);
            }
        }
    }
}
