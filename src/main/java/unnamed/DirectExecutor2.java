package unnamed;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} which runs directly on the current thread.
 */
public final class DirectExecutor2 implements Executor {
    public static final Executor INSTANCE = new DirectExecutor2();

    @Override
    public final void execute(Runnable command) {
        runDirectly(command);
    }

    public static void runDirectly(Runnable runnable) {
        runnable.run();
    }
}
