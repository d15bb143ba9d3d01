/*
 * Reads and writes the transport event tables through EventStoreDatabase's writable connection.
 * inTransaction runs a lambda on the database inside one transaction, and mapCursor runs one on a
 * cursor and always closes it; the other methods build on these two. A transport context is
 * matched by backend name, numeric priority and Base64 extras, and events are loaded only for a
 * context that already has a row. The dropped-event counters and the last metrics upload time
 * change together in one transaction.
 */
package app.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Provider;

/**
 * The SQLite store of transport events: events, their metadata, their transport contexts and the
 * dropped-event counts, in EventStoreDatabase. Work on the database is an EventDaoListener,
 * applied to the database or to a cursor.
 */
public final class CursorHelper {
    public static final String LOG_TAG = "SQLiteEventStore";

    /**
     * The argument is a SQLiteDatabase when called from inTransaction and a Cursor when called
     * from mapCursor; implementations cast it themselves.
     */
    public interface EventDaoListener {
        Object apply(Object input);
    }

    /**
     * One name and value stored for an event.
     */
    public static final class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            return o instanceof MetadataEntry && Objects.equals(key, ((MetadataEntry) o).key)
                    && Objects.equals(value, ((MetadataEntry) o).value);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(key, value);
        }
    }

    /**
     * Supplies the time written as last_metrics_upload_ms in reset.
     */
    public final Clock wallClock;
    public final Clock clock;
    public final BaseEventStoreConfig config;
    public final EventStoreDatabase schemaManager;
    public final Provider packageName;

    public CursorHelper(Clock wallClock, Clock clock, BaseEventStoreConfig config, EventStoreDatabase schemaManager,
                        Provider packageName) {
        this.wallClock = wallClock;
        this.clock = clock;
        this.config = config;
        this.schemaManager = schemaManager;
        this.packageName = packageName;
    }

    /**
     * getWritableDatabase opens the database on first use, creating it or running
     * EventStoreDatabase's migrations before returning.
     */
    public final SQLiteDatabase openDatabase() {
        return schemaManager.getWritableDatabase();
    }

    /**
     * Applies function to the database in one transaction and returns its result.
     */
    public final Object inTransaction(EventDaoListener function) {
        SQLiteDatabase database = openDatabase();
        database.beginTransaction();
        try {
            // If function throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls every change back; the exception still reaches the caller.
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Applies function to the cursor and closes the cursor.
     */
    public static Object mapCursor(Cursor cursor, EventDaoListener function) {
        try {
            return function.apply(cursor);
        } finally {
            // Closes the cursor even when function throws, so callers never close it themselves.
            cursor.close();
        }
    }

    /**
     * The row id of the context with the same backend, priority and extras, or null.
     */
    public static Long findContextId(SQLiteDatabase database, TransportContext context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(context.getBackendName());
        // Priority is stored as its int from PriorityMapping, so it is compared as that number in
        // text form.
        args.add(String.valueOf(PriorityMapping.toInt(context.getPriority())));
        // SQL "= ?" never matches NULL, so a context without extras needs "is null". Extras are
        // compared in the same Base64 DEFAULT form in which they are stored.
        if (context.getExtras() != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(context.getExtras(), Base64.DEFAULT));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = database.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                args.toArray(new String[0]), null, null, null);
        // Takes the first matching row's _id, or null when no row matches.
        return (Long) mapCursor(cursor, c -> ((Cursor) c).moveToNext() ? ((Cursor) c).getLong(0) : null);
    }

    /**
     * Up to limit events of the context, oldest first, without their metadata.
     */
    public final ArrayList<PersistedEvent> queryEvents(SQLiteDatabase database, TransportContext context, int limit) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        Long contextId = findContextId(database, context);
        if (contextId == null) {
            // An unknown context has no events, so the events table is not read.
            return events;
        }
        Cursor cursor = database.query("events",
                new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                String encoding = cursor.getString(4);
                // A null payload_encoding is taken as "proto"; the blob in column 5 is the
                // payload.
                EventInternal.Builder event = EventInternal.builder()
                        .setTransportName(cursor.getString(1))
                        .setEventMillis(cursor.getLong(2))
                        .setUptimeMillis(cursor.getLong(3))
                        .setEncodedPayload(new EncodedPayload(Encoding.of(encoding == null ? "proto" : encoding), cursor.getBlob(5)));
                // code is a nullable column; it is set only when present, so a missing code stays
                // unset on the event.
                if (!cursor.isNull(6)) {
                    event.setCode(cursor.getInt(6));
                }
                // The row's _id becomes the persisted event's id, paired with the context passed
                // in rather than one read back from the database.
                events.add(PersistedEvent.create(cursor.getLong(0), context, event.build()));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * Forgets the dropped-event counts once they are uploaded, and notes when that was.
     */
    public final void reset() {
        inTransaction(db -> {
            SQLiteDatabase database = (SQLiteDatabase) db;
            // Both statements run in one transaction, so the counts are never cleared without the
            // upload time moving to wallClock's current time.
            database.execSQL("DELETE FROM log_event_dropped");
            database.execSQL("UPDATE global_log_event_state SET last_metrics_upload_ms = ?", new Object[]{wallClock.getTime()});
            return null;
        });
    }

    /**
     * Adds count to the events dropped from logSource for reason.
     */
    public final void recordDropped(long count, LogEventDropped.Reason reason, String logSource) {
        inTransaction(db -> {
            SQLiteDatabase database = (SQLiteDatabase) db;
            // The reason is stored and matched by its number.
            String[] args = new String[]{logSource, Integer.toString(reason.getNumber())};
            Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            // Inserts the first count for a (log_source, reason) pair and adds to it afterwards:
            // dropping 3 events and then 2 leaves events_dropped_count at 5. The check and the
            // write share one transaction, and the table's primary key on the pair rejects a
            // second row for it.
            if (!(Boolean) mapCursor(cursor, c -> ((Cursor) c).getCount() > 0)) {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.getNumber());
                values.put("events_dropped_count", count);
                database.insert("log_event_dropped", null, values);
            } else {
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, reason.getNumber()});
            }
            return null;
        });
    }
}
