package unnamed;

public final class ClockFactory {
    private ClockFactory() {
    }

    public static Clock2 create() {
        return new ElapsedClock();
    }
}
