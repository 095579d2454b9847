/*
 * Wraps a SQLiteDatabase and writes events. loadAll finds or inserts the context row, then inserts
 * one events row per item, up to the cap.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

/**
 * The event store's database.
 */
public final class Database {
    public final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    /** Stores at most maxCount of the items as events of the context; returns how many. */
    public static Object loadAll(Database database, ItemConverter converter, Iterable items, TransportContext context, int maxCount) {
        SQLiteDatabase db = database.db;
        Long contextId = CursorReader.contextId(db, context);
        // A missing context gets a row in the same encoding that CursorReader.contextId matches,
        // so the next lookup finds it; the rowid that insert returns becomes its id.
        if (contextId == null) {
            ContentValues row = new ContentValues();
            row.put("backend_name", context.getBackendName());
            row.put("priority", context.getPriority().ordinal());
            row.put("extras", context.getExtras() == null ? null : Base64.encodeToString(context.getExtras(), Base64.NO_WRAP));
            contextId = db.insert("transport_contexts", null, row);
        }
        int stored = 0;
        for (Object item : items) {
            // maxCount caps the rows. With maxCount 0, nothing is inserted and 0 is returned. A
            // negative value never equals the count, so every item is stored.
            if (stored == maxCount) {
                break;
            }
            ContentValues event = new ContentValues();
            event.put("context_id", contextId);
            // Each payload is the item's String.valueOf text, turned into bytes in the platform
            // default charset.
            event.put("payload", String.valueOf(item).getBytes());
            db.insert("events", null, event);
            stored++;
        }
        return stored;
    }
}
