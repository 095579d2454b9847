/*
 * Static access to the shared DirectExecutor3 instance; every call returns the same object.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutorProvider {
    private DirectExecutorProvider() {
    }

    /** Runs each task on the thread that completes the task it follows. */
    public static Executor getExecutor() {
        return DirectExecutor3.INSTANCE;
    }
}
