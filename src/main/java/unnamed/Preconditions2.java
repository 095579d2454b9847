package unnamed;

public class Preconditions2 {

  public static <T> T requireNonNull(final T nullable, final Object message) {
    if (nullable == null) {
      // A null message becomes the text "null".
      throw new NullPointerException(messageOf(message));
    }
    return nullable;
  }

  public static String messageOf(Object message) {
    return String.valueOf(message);
  }

}
