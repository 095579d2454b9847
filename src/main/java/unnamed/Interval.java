/*
 * An abstract value type holding a name and start and end times in milliseconds, built through a
 * builder whose concrete class is IntervalImpl.Builder.
 */
package unnamed;

public abstract class Interval {

    public abstract String name();

    public abstract long startMillis();

    public abstract long endMillis();

    public static Interval.Builder builder() {
        return new IntervalImpl.Builder();
    }

    public abstract static class Builder {
        public abstract Interval.Builder setName(String name);

        public abstract Interval.Builder setStartMillis(long startMillis);

        public abstract Interval.Builder setEndMillis(long endMillis);

        public abstract Interval build();
    }
}
