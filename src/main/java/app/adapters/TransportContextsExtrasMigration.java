package app.adapters;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds an extras column to transport contexts and replaces their unique index with one that includes it.
 */
public final class TransportContextsExtrasMigration implements EventStoreDatabase.Migration {
    @Override
    public final void migrate(SQLiteDatabase database) {
        // Existing rows get NULL extras.
        database.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // Created before the old index is dropped. Existing rows already satisfy it because the
        // old index was unique on a prefix of these columns.
        database.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        database.execSQL("DROP INDEX contexts_backend_priority");
    }
}
