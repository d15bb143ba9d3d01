package suggestions;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Runs suggestion queries off the UI thread for its source. Both the query and the publishing
 * casts assume that source is a CursorAdapter such as the search view's SuggestionsAdapter.
 */
public final class SuggestionFilter extends Filter {
    public final SuggestionSource source;

    public SuggestionFilter(SuggestionSource paramSourceAdapter) {
        this.source = paramSourceAdapter;
    }

    @Override
    public final CharSequence convertResultToString(Object paramObject) {
        return ((CursorAdapter)this.source).convertToString((Cursor)paramObject);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence paramCharSequence) {
        Cursor localObject;
        SuggestionSource localQueryRefiner = this.source;
        String str = "";
        CursorAdapter searchView;
        searchView = (CursorAdapter) localQueryRefiner;
        if (paramCharSequence != null)
            str = paramCharSequence.toString();
        // The adapter queries only while its view and window are both visible. Otherwise the
        // result is empty, with a count of 0 and null values.
        try {
            localObject = searchView.runQueryOnBackgroundThread(str);
            if (localObject != null) {
                // Calling getCount on the filter's worker thread makes a lazily run cursor
                // query do its work before the results are published.
                localObject.getCount();
            }
        } catch (RuntimeException localRuntimeException) {
            // A failing suggestion query is logged and treated as no results, so filtering
            // itself does not fail.
            Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", localRuntimeException);
            localObject = null;
        }
        Filter.FilterResults localFilterResults = new Filter.FilterResults();
        if (localObject != null) {
            localFilterResults.count = localObject.getCount();
            localFilterResults.values = localObject;
        } else {
            localFilterResults.count = 0;
            localFilterResults.values = null;
        }
        return localFilterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Cursor localCursor = ((CursorAdapter) this.source).getCursor();
        // A null result keeps the current cursor. Passing back the cursor already in use is
        // skipped, so it is not re-set.
        if (filterResults.values != null && filterResults.values != localCursor) {
            CursorAdapter searchView;
            searchView = (CursorAdapter) this.source;
            Cursor localCursor1 = (Cursor) filterResults.values;
            searchView.changeCursor(localCursor1);
        }
        return;
    }

    public static abstract interface SuggestionSource {
    }
}
