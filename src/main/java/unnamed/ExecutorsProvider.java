/*
 * Supplies one shared factory; each call to newScheduledExecutor creates a new single-thread
 * scheduler.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Creates the scheduler on which wake-lock timeouts run.
 */
public final class ExecutorsProvider {
    public interface Factory {
        ScheduledExecutorService newScheduledExecutor();
    }

    public static final Factory DEFAULT = () -> Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WakeLock timeouts");
        // Daemon threads do not keep the JVM alive when they are the only threads left.
        thread.setDaemon(true);
        return thread;
    });

    public static Factory getFactory() {
        return DEFAULT;
    }
}
