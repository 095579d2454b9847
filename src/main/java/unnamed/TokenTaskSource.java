package unnamed;

public abstract interface TokenTaskSource
{
  public abstract Task2<String> getIdTask();

  /**
   * The caller passes forceRefresh through with each token request.
   */
  public abstract Task2<Interval> getTokenTask(boolean forceRefresh);
}
