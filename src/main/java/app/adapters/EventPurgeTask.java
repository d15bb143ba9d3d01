/*
 * Deletes every event older than a cutoff timestamp and returns the number of rows removed. Before
 * deleting, it counts those same rows per transport and passes the counts to a mode-0 callback
 * through CursorHelper.mapCursor.
 */
package app.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventPurgeTask implements CursorHelper.EventDaoListener {
    public final CursorHelper store;

    /**
     * Compared with timestamp_ms using a strict less-than, so an event exactly at the cutoff is
     * kept.
     */
    public final long cutoffMs;

    public EventPurgeTask(CursorHelper store, long cutoffMs) {
        this.store = store;
        this.cutoffMs = cutoffMs;
    }

    @Override
    public final Object apply(Object o) {
        SQLiteDatabase database = (SQLiteDatabase)o;
        CursorHelper helper = this.store;
        long cutoff = this.cutoffMs;
        helper.getClass();
        String cutoffText = String.valueOf(cutoff);
        String[] args = new String[]{cutoffText};
        // Counts the old events per transport before they are deleted.
        String countSql = "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name";
        Cursor countCursor = database.rawQuery(countSql, args);
        MultiCallback2 countCallback = new MultiCallback2(helper, 0);
        CursorHelper.mapCursor(countCursor, countCallback);
        String table = "events";
        String whereClause = "timestamp_ms < ?";
        String[] whereArgs = args;
        // Uses the same argument array as the count, so both statements match the same rows.
        return database.delete(table, whereClause, whereArgs);
    }
}
