package app.adapters;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds a payload encoding column to the events table.
 */
public final class EventsPayloadEncodingMigration implements EventStoreDatabase.Migration {
    @Override
    public final void migrate(SQLiteDatabase database) {
        // Existing rows get NULL payload_encoding.
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
