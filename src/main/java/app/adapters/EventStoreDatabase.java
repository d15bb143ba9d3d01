/*
 * Opens the event database and builds its schema step by step from MIGRATIONS, where the entry at
 * index i takes the schema from version i to version i + 1. onCreate replays every step from 0,
 * and onUpgrade replays only the steps after the stored version. A new install and an upgraded one
 * therefore end with the same tables. Foreign keys are switched on for each connection before
 * either method runs.
 */
package app.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The event database. Each schema version is one Migration; a new database runs them all, an
 * older one runs those after its version.
 */
public final class EventStoreDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "com.google.android.datatransport.events";
    // The schema version, one per migration.
    public static int instance = 5;

    public interface Migration {
        void migrate(SQLiteDatabase database);
    }

    /**
     * The position in this list is the version a step upgrades from, so a new step goes at the end
     * and instance rises by one; an instance larger than the list size would make get throw.
     */
    public static final List<Migration> MIGRATIONS = Arrays.asList(
            database -> {
                database.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
                database.execSQL("CREATE UNIQUE INDEX contexts_backend_priority on transport_contexts(backend_name, priority)");
                // ON DELETE CASCADE removes a context's events and, through event_metadata, their
                // metadata, but only while foreign keys are enabled in onConfigure.
                database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
                database.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
            },
            database -> database.execSQL("ALTER TABLE transport_contexts ADD COLUMN next_request_ms INTEGER NOT NULL DEFAULT 0"),
            new EventsPayloadEncodingMigration(),
            new TransportContextsExtrasMigration(),
            database -> {
                database.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
                database.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
                // The starting upload time is the moment this step runs, written into the SQL text
                // as a number.
                database.execSQL("INSERT INTO global_log_event_state VALUES (" + System.currentTimeMillis() + ")");
            });

    public EventStoreDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public final void onConfigure(SQLiteDatabase database) {
        // SQLite leaves foreign key enforcement off for each connection; onConfigure runs before
        // onCreate and onUpgrade, so the cascades hold during migrations too.
        database.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // A new database is treated as an upgrade from version 0 and runs every step up to
        // instance.
        onUpgrade(database, 0, instance);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        for (int version = oldVersion; version < newVersion; version++) {
            // Upgrading from version 2 to 5 runs the entries at indices 2, 3 and 4.
            MIGRATIONS.get(version).migrate(database);
        }
    }
}
