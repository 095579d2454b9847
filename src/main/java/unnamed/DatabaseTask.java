/*
 * Binds a CursorReader and a TransportContext so that CursorReader.readRows can be passed wherever
 * a RowMapper from SQLiteDatabase to Boolean is expected; map forwards the database together with
 * the captured pair and returns the result of readRows.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adapts {@link CursorReader#readRows} to a {@link CursorReader.RowMapper}.
 */
public final class DatabaseTask implements CursorReader.RowMapper<SQLiteDatabase, Boolean> {
  public final CursorReader owner;
  public final TransportContext options;

  public DatabaseTask(final CursorReader owner, final TransportContext options) {
    super();
    this.owner = owner;
    this.options = options;
  }

  /**
   * The factory returns the interface type, so callers see only the RowMapper.
   */
  public static CursorReader.RowMapper<SQLiteDatabase, Boolean> create(final CursorReader owner, TransportContext options) {
    return new DatabaseTask(owner, options);
  }

  public static Boolean applyDatabase(CursorReader owner, TransportContext options, SQLiteDatabase database) {
    return CursorReader.readRows(owner, options, database);
  }

  @Override
  public Boolean map(final SQLiteDatabase database) {
    return applyDatabase(owner, options, database);
  }
}
