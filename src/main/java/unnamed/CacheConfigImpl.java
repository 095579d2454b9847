/*
 * Holds four cache limits as final values. BuilderImpl collects them through chained setters, and
 * build copies them into a new config. A built config doesn't change when the builder is set
 * again, and one builder can make several configs.
 */
package unnamed;

public final class CacheConfigImpl extends CacheConfig {
    public final long maxSizeBytes;
    public final int maxCount;
    public final int maxEntries;
    public final long maxAgeMillis;

    public CacheConfigImpl(long maxSizeBytes, int maxCount, int maxEntries, long maxAgeMillis) {
        this.maxSizeBytes = maxSizeBytes;
        this.maxCount = maxCount;
        this.maxEntries = maxEntries;
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public long getMaxSizeBytes() {
        return maxSizeBytes;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int getMaxEntries() {
        return maxEntries;
    }

    @Override
    public long getMaxAgeMillis() {
        return maxAgeMillis;
    }

    public static class BuilderImpl extends CacheConfig.Builder {
        /**
         * Unset limits stay 0, the default for long and int fields, and build passes them on as 0.
         */
        public long maxSizeBytes;
        public int maxCount;
        public int maxEntries;
        public long maxAgeMillis;

        @Override
        public CacheConfig.Builder setMaxSizeBytes(long value) {
            maxSizeBytes = value;
            return this;
        }

        @Override
        public CacheConfig.Builder setMaxCount(int value) {
            maxCount = value;
            return this;
        }

        @Override
        public CacheConfig.Builder setMaxEntries(int value) {
            maxEntries = value;
            return this;
        }

        @Override
        public CacheConfig.Builder setMaxAgeMillis(long value) {
            maxAgeMillis = value;
            return this;
        }

        @Override
        public CacheConfig build() {
            // Arguments go in constructor order: size, count, entries, age.
            return new CacheConfigImpl(maxSizeBytes, maxCount, maxEntries, maxAgeMillis);
        }
    }
}
