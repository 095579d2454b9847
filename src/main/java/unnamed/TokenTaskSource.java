/*
 * Yields a string ID task, plus an Interval task that takes a forceRefresh flag.
 */
package unnamed;

public abstract interface TokenTaskSource
{
  public abstract Task<String> getIdTask();

  public abstract Task<Interval> getTokenTask(boolean forceRefresh);
}
