package app.adapters;

import android.database.Cursor;

import app.metrics.StorageUsage;

public final class RowIdMapper implements CursorHelper.EventDaoListener {
    public final long capacity;

    public RowIdMapper(long capacity) {
        this.capacity = capacity;
    }

    @Override
    public final Object apply(Object obj) {
        long limit = this.capacity;
        Cursor cursor = (Cursor) obj;
        // The result of moveToNext is ignored, so the cursor must hold at least one row. Its first
        // column becomes StorageUsage's first argument, paired with the fixed capacity.
        cursor.moveToNext();
        return new StorageUsage(cursor.getLong(0), limit);
    }
}
