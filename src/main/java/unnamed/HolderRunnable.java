package unnamed;

/**
 * Runs the retry scheduling for the stored holder when posted.
 */
public final class HolderRunnable
  implements Runnable
{
  public final GoogleApiManager.Holder holder;
  
  public HolderRunnable(GoogleApiManager.Holder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void run()
  {
    GoogleApiManager.Holder.runScheduleRetries(holder);
  }
}
