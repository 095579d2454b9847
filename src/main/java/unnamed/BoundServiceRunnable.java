package unnamed;

/**
 * Adapts a BoundService so its onBindTimeout can be passed wherever a Runnable is expected.
 */
public final class BoundServiceRunnable implements Runnable {
    public final BoundService task;

    public BoundServiceRunnable(BoundService boundService) {
        this.task = boundService;
    }

    @Override
    public final void run() {
        runTarget(task);
    }

    public static void runTarget(BoundService it) {
        it.onBindTimeout();
    }
}
