/*
 * Volatile global ExecutorFactory starting as ImmediateScheduler(null); a replacement is visible
 * to all threads.
 */
package unnamed;

public final class SchedulerHolder {

    public static volatile ExecutorFactory instance =
            new ImmediateScheduler(null);


    public static ExecutorFactory getInstance() {
        return instance;
    }

}
