/*
 * Builds unbounded cached pools and fixed-size scheduled pools for ExecutorFactory. For each call
 * it chooses between the caller's ThreadFactory and the one fixed at construction.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Thread pools made from the given ThreadFactory, or from the one given here when a call passes
 * none.
 */
public final class ImmediateScheduler implements ExecutorFactory {
    public final ThreadFactory fallback;

    public ImmediateScheduler(ThreadFactory fallback) {
        // A null argument falls back to the JDK default factory, so fallback is never null and
        // every pool gets a factory.
        this.fallback = fallback != null ? fallback : Executors.defaultThreadFactory();
    }

    @Override
    public ExecutorService newExecutor(ThreadFactory threadFactory, int priority) {
        // A cached pool makes a new thread whenever no idle one is free, and lets threads that
        // stay idle for a while end.
        return Executors.newCachedThreadPool(threadFactory != null ? threadFactory : fallback);
    }

    @Override
    public ScheduledExecutorService newScheduledExecutor(int poolSize, ThreadFactory threadFactory, int priority) {
        // poolSize is the scheduled pool's core size, the number of threads it keeps.
        return Executors.newScheduledThreadPool(poolSize, threadFactory != null ? threadFactory : fallback);
    }
}
