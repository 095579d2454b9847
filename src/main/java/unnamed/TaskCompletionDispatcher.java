/*
 * Reacts to task completion by handing each failed task, paired with this dispatcher, to a
 * FailureRunnable on the given executor. Successful and canceled tasks are ignored. The listener
 * is checked under the lock, and nothing is posted when it is null. The static accessors expose
 * the lock and the listener to other classes.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskCompletionDispatcher<TResult>
  implements TaskCompletionListener<TResult>
{
  public final Executor executor;
  public final Object lock = new Object();
  public FailureListener listener;

  public TaskCompletionDispatcher(Executor executor, FailureListener listener)
  {
    this.executor = executor;
    this.listener = listener;
  }

  public static Object getLock(TaskCompletionDispatcher dispatcher)
  {
    return dispatcher.lock;
  }

  public static FailureListener getListener(TaskCompletionDispatcher dispatcher)
  {
    return dispatcher.listener;
  }

  @Override
  public final void onComplete(Task<TResult> task)
  {
    if ((task.isSuccessful()) || (task.isCanceled()))
      return;
    synchronized (lock)
    {
      if (listener == null)
        return;
    }
    executor.execute(new FailureRunnable(this, task));
  }
}
