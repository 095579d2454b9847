/*
 * Static factory that returns a new ElapsedClock on every create call.
 */
package unnamed;

public final class ClockFactory {
    private ClockFactory() {
    }

    public static Clock create() {
        return new ElapsedClock();
    }
}
