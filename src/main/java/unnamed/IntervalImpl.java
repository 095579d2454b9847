/*
 * An immutable Interval holding a name and start and end times in milliseconds. Its Builder's
 * setters each return the builder for chaining, and build copies the current fields into a new
 * IntervalImpl. A fresh builder therefore builds a null name and zero for both times.
 */
package unnamed;

public final class IntervalImpl extends Interval {
    public final String name;
    public final long startMillis;
    public final long endMillis;

    public IntervalImpl(String name, long startMillis, long endMillis) {
        this.name = name;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public long startMillis() {
        return startMillis;
    }

    @Override
    public long endMillis() {
        return endMillis;
    }

    /**
     * The builder stays mutable after build. More setters followed by another build give a
     * separate IntervalImpl, and earlier results are not changed because their fields were copied.
     */
    public static class Builder extends Interval.Builder {
        public String name;
        public long startMillis;
        public long endMillis;

        @Override
        public Interval.Builder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public Interval.Builder setStartMillis(long startMillis) {
            this.startMillis = startMillis;
            return this;
        }

        @Override
        public Interval.Builder setEndMillis(long endMillis) {
            this.endMillis = endMillis;
            return this;
        }

        @Override
        public Interval build() {
            return new IntervalImpl(name, startMillis, endMillis);
        }
    }
}
