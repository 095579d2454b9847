/*
 * Row mapper that treats its input as an SQLiteDatabase and returns CursorReader.readAll's list
 * for it; getInstance hands out one shared instance, created when the class loads.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class DatabaseListFunction implements CursorReader.RowMapper {
    @Override
    public Object map(Object value) {
        return list(((SQLiteDatabase) value));
    }

    public static CursorReader.RowMapper getInstance() {
        return INSTANCE;
    }

    public static List list(SQLiteDatabase database) {
        return CursorReader.readAll(database);
    }

    public static final DatabaseListFunction INSTANCE;

    static  {
        INSTANCE = new DatabaseListFunction();
    }
}
