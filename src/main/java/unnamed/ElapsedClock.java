package unnamed;

import android.os.SystemClock;

/**
 * A monotonic, millisecond precision {@link Clock} based on {@link SystemClock#elapsedRealtime()}.
 */
public class ElapsedClock implements Clock {
  @Override
  public long getTime() {
    // This counts from boot, including sleep, and wall-clock changes do not affect it.
    return elapsedRealtimeMillis();
  }

  public static long elapsedRealtimeMillis() {
    return SystemClock.elapsedRealtime();
  }
}
