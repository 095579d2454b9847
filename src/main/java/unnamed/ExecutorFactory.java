/*
 * Declares how plain and scheduled executor services get built, each from a caller-supplied thread
 * factory and a priority value.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public abstract interface ExecutorFactory
{
  public abstract ExecutorService newExecutor(ThreadFactory threadFactory, int priority);

  public abstract ScheduledExecutorService newScheduledExecutor(int poolSize, ThreadFactory threadFactory, int priority);
}
