package app.adapters;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;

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
        // column becomes the current cache size, paired with the fixed capacity as the maximum.
        cursor.moveToNext();
        return StorageMetrics.newBuilder().setCurrentCacheSizeBytes(cursor.getLong(0)).setMaxCacheSizeBytes(limit).build();
    }
}
