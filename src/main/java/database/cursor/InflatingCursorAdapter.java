/*
 * Base cursor adapter whose subclasses only bind data: rows and drop-down rows are inflated from a
 * layout resource given at construction, and filling them from the cursor's current row is left to
 * the subclass.
 */
package database.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class InflatingCursorAdapter extends CursorAdapter {
    private int dropDownLayoutResId;
    private LayoutInflater inflater;
    private int layoutResId;

    public InflatingCursorAdapter(Context context, int layoutResId, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.layoutResId = layoutResId;
        // Drop-down rows use the same layout, since no member here assigns this field again.
        this.dropDownLayoutResId = layoutResId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Passing the parent supplies its layout params, while false leaves attaching the view to
        // the list.
        return this.inflater.inflate(this.layoutResId, viewGroup, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return this.inflater.inflate(this.dropDownLayoutResId, viewGroup, false);
    }
}
