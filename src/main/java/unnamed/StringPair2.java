/*
 * Pair of two strings; of builds one backed by a RemoteKeyValue.
 */
package unnamed;

public abstract class StringPair2
{
  public static StringPair2 of(String first, String second)
  {
    return new RemoteKeyValue(first, second);
  }

  public abstract String getFirst();

  public abstract String getSecond();
}
