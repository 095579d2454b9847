/*
 * Singleton DatabaseHelper callback whose onCreate hands the new database to
 * DatabaseHelper.createTables, so the schema itself is defined there.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Callback that creates the database tables.
 */
public final class DatabaseCreator implements DatabaseHelper.Callback {

    public static final DatabaseCreator INSTANCE = new DatabaseCreator();

    /**
     * The class keeps no per-object fields, so this single shared instance can serve every caller.
     */
    public static DatabaseHelper.Callback getInstance() {
        return DatabaseCreator.INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createSchema(db);
    }

    public static void createSchema(SQLiteDatabase db) {
        DatabaseHelper.createTables(db);
    }
}
