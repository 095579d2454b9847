package unnamed;

/**
 * Cache limits read through abstract getters. builder() returns a CacheConfigImpl.BuilderImpl
 * whose setters chain until build produces a config.
 */
public abstract class CacheConfig {
    /**
     * Defaults: 10 MiB (10,485,760 bytes), a count of 200, 10,000 entries and a seven-day age of
     * 604,800,000 ms, which still fits in int arithmetic.
     */
    public static final CacheConfig DEFAULT = CacheConfig.builder()
            .setMaxSizeBytes(10 * 1024 * 1024)
            .setMaxCount(200)
            .setMaxEntries(10000)
            .setMaxAgeMillis(7 * 24 * 60 * 60 * 1000)
            .build();

    public static Builder builder() {
        return new CacheConfigImpl.BuilderImpl();
    }

    public abstract long getMaxSizeBytes();

    public abstract int getMaxCount();

    public abstract int getMaxEntries();

    public abstract long getMaxAgeMillis();

    public abstract static class Builder {
        public abstract Builder setMaxSizeBytes(long value);

        public abstract Builder setMaxCount(int value);

        public abstract Builder setMaxEntries(int value);

        public abstract Builder setMaxAgeMillis(long value);

        public abstract CacheConfig build();
    }
}
