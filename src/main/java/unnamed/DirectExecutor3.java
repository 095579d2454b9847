/*
 * An Executor that runs each task synchronously on the calling thread, shared through one static
 * instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor3 implements Executor {

    public static final Executor INSTANCE = new DirectExecutor3();

    public static void runDirectly(Runnable runnable) {
        runnable.run();
    }

    @Override
    public final void execute(Runnable runnable) {
        runDirectly(runnable);
    }
}
