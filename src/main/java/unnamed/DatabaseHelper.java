/*
 * Creates the two event store tables; events rows point to a context by context_id and are deleted
 * with it through the cascade. SQLite applies the cascade only when foreign keys are turned on for
 * the connection.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * The event store's schema: the transport contexts and the events logged for each.
 */
public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    public interface Callback {
        void onCreate(SQLiteDatabase db);
    }

    public static void createTables(SQLiteDatabase db) {
        // extras is TEXT because context extras are stored Base64-encoded.
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, payload BLOB,"
                + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
    }
}
