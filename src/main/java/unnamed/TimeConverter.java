/*
 * Truncates milliseconds to whole seconds, for example 2500 to 2, and passes -1 through unchanged.
 */
package unnamed;

public final class TimeConverter
{
  public static int millisToSeconds(int millis)
  {
    if (millis == -1)
      millis = -1;
    else
      millis /= 1000;
    return millis;
  }
}
