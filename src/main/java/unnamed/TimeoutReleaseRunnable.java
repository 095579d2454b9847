/*
 * Runnable that, when run, passes its wake lock to CountedWakeLock.releaseIfHeldFor with an
 * argument of 0.
 */
package unnamed;

/**
 * Releases a wake lock once its acquire timeout has passed.
 */
public final class TimeoutReleaseRunnable implements Runnable {
    public final CountedWakeLock wakeLock;

    public TimeoutReleaseRunnable(CountedWakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        CountedWakeLock.releaseIfHeldFor(wakeLock, 0);
    }
}
