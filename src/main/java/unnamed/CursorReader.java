/*
 * Reads the transport_contexts and events tables that DatabaseHelper creates. A context row
 * matches on backend name, priority ordinal and Base64 extras. Each query closes its cursor
 * through try-with-resources.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.List;

/**
 * Queries of the event store.
 */
public final class CursorReader {
    private CursorReader() {
    }

    public interface RowMapper<T, U> {
        U map(T input);
    }

    /** The row id of a transport context, or null when it has none. */
    public static Long contextId(SQLiteDatabase db, TransportContext context) {
        // Extras are Base64-encoded without line breaks, the form Database.loadAll writes. Null
        // extras become the empty string to match IFNULL(extras, '') in the query.
        String extras = context.getExtras() == null ? "" : Base64.encodeToString(context.getExtras(), Base64.NO_WRAP);
        try (Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?"
                        + " AND IFNULL(extras, '') = ?",
                new String[]{context.getBackendName(), String.valueOf(context.getPriority().ordinal()), extras})) {
            // If several rows match, only the first one returned is used.
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    /** Whether events are waiting for the context. */
    public static Boolean readRows(CursorReader reader, TransportContext context, SQLiteDatabase db) {
        Long id = contextId(db, context);
        if (id == null) {
            // With no context row there can be no events for it, so the events table is not
            // queried.
            return false;
        }
        // LIMIT 1 stops at the first event, since only whether one exists matters.
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{id.toString()})) {
            return cursor.moveToNext();
        }
    }

    /** Adds the event ids of the cursor's rows to rows. */
    public static Object readRows(List rows, TransportContext context, Cursor cursor) {
        // Column 0 must hold an event id. The cursor is read to its end and not closed here; the
        // caller owns it.
        while (cursor.moveToNext()) {
            rows.add(cursor.getLong(0));
        }
        return null;
    }

    public static List readAll(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("SELECT backend_name, priority, extras FROM transport_contexts", new String[0])) {
            // Rows are mapped while the cursor is open; the list is complete before
            // try-with-resources closes the cursor.
            return CursorStore.readList(cursor);
        }
    }
}
