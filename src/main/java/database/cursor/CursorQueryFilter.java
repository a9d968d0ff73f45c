/*
 * Bridges an Android Filter to a client that owns a cursor. Filter runs performFiltering on a
 * worker thread, which asks the client for a new query cursor. It then runs publishResults on the
 * UI thread, which hands that cursor back to the client to swap in. Turning a result into text is
 * also left to the client.
 */
package database.cursor;

import android.database.Cursor;
import android.widget.Filter;

class CursorQueryFilter extends Filter {
    FilterClient client;

    interface FilterClient {
        void changeCursor(Cursor cursor);

        CharSequence convertToText(Cursor cursor);

        Cursor getCursor();

        Cursor runQuery(CharSequence constraint);
    }

    CursorQueryFilter(FilterClient client) {
        this.client = client;
    }

    @Override
    public CharSequence convertResultToString(Object obj) {
        return client.convertToText((Cursor) obj);
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        Cursor runQuery = client.runQuery(charSequence);
        FilterResults filterResults = new FilterResults();
        if (runQuery != null) {
            filterResults.count = runQuery.getCount();
            filterResults.values = runQuery;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        Cursor cursor = client.getCursor();
        Object obj = filterResults.values;
        // A null result leaves the current cursor in place, and the cursor already installed is
        // not installed again.
        if (obj != null && obj != cursor) {
            client.changeCursor((Cursor) obj);
        }
    }
}
