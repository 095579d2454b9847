/*
 * Turns each cursor row into a TransportContext, keeping the cursor's order.
 */
package unnamed;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads transport contexts from the event store's rows.
 */
public final class CursorStore {
    private CursorStore() {
    }

    public interface RowMapper<T, U> {
        U apply(T input);
    }

    /** Rows of (backend_name, priority, extras) as TransportContexts. */
    public static List<TransportContext> readList(Cursor cursor) {
        List<TransportContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns are read by position, so they must come in the order of
            // CursorReader.readAll's SELECT: backend_name, priority, extras.
            String extras = cursor.getString(2);
            // Priority is stored as its ordinal and read back by index, so an out-of-range value
            // throws ArrayIndexOutOfBoundsException. A null extras column stays null.
            contexts.add(TransportContext.newBuilder()
                    .setBackendName(cursor.getString(0))
                    .setPriority(Priority.values()[cursor.getInt(1)])
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    }
}
