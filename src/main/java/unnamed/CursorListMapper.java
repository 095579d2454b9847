/*
 * Stateless singleton RowMapper that treats its input as a Cursor and turns it into a List through
 * CursorStore.readList.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public final class CursorListMapper implements CursorStore.RowMapper {

  public static final CursorListMapper INSTANCE =
      new CursorListMapper();

  public static CursorStore.RowMapper instance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object input) {
    // Input that is not a Cursor fails here with a ClassCastException.
    return toList((Cursor) input);
  }

  public static List toList(Cursor cursor) {
    return CursorStore.readList(cursor);
  }
}
