/*
 * Adapts CursorReader.readRows to the CursorReader.RowMapper interface. The rows list and source
 * context are captured when the mapper is built, and each map call hands them, together with its
 * argument cast to Cursor, to readRows.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public final class CursorMapper implements CursorReader.RowMapper {
  public final List rows;
  public final TransportContext source;

  public CursorMapper(List rows, TransportContext source) {
    this.rows = rows;
    this.source = source;
  }

  @Override
  public Object map(Object o) {
    // An argument that is not a Cursor throws ClassCastException here.
    return mapRows(rows, source, (Cursor) o);
  }

  public static CursorReader.RowMapper create(List rows, TransportContext source) {
    return new CursorMapper(rows, source);
  }

  public static Object mapRows(List rows, TransportContext source, Cursor cursor) {
    return CursorReader.readRows(rows, source, cursor);
  }
}
