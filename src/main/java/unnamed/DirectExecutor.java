/*
 * Runs each submitted task at once on the calling thread, so run's exceptions reach the caller.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        runInline(runnable);
    }

    public static void runInline(Runnable task) {
        task.run();
    }
}
