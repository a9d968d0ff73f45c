/*
 * Checks InflatingCursorAdapter with a two-row MatrixCursor and the platform layout
 * simple_list_item_1, whose root is a TextView. The anonymous subclass supplies only bindView, so
 * inflating the layout and moving the cursor to the row are the adapter's own work.
 */
package database.cursor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class InflatingCursorAdapterTest {
    @Test
    public void rowsAreInflatedFromTheLayoutAndBoundToTheCursor() {
        Context context = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
        cursor.addRow(new Object[]{1L, "Invoice.pdf"});
        cursor.addRow(new Object[]{2L, "Receipt.pdf"});
        // bindView writes column 1, the name, into the row's TextView.
        InflatingCursorAdapter adapter = new InflatingCursorAdapter(context, android.R.layout.simple_list_item_1, cursor, false) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                ((TextView) view).setText(cursor.getString(1));
            }
        };

        // Position 1 with no view to reuse, so the adapter must inflate a row and move the cursor
        // to the second row before binding.
        View row = adapter.getView(1, null, new FrameLayout(context));

        assertEquals("Receipt.pdf", ((TextView) row).getText().toString());
        // The count follows the cursor's two rows.
        assertEquals(2, adapter.getCount());
    }
}
