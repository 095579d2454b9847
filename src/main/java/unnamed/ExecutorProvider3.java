package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider3 {
    private ExecutorProvider3() {
    }

    /** Runs each task on the thread that completes the task it follows. */
    public static Executor getExecutor() {
        return DirectExecutor3.INSTANCE;
    }
}
