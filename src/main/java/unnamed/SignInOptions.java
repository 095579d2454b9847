/*
 * Options object whose constructor sets every field to false or null whatever it is passed, so
 * every instance holds the same values, and each getter returns its final field.
 */
package unnamed;

public final class SignInOptions implements Settings.Configurable {

    /**
     * Equal in content to every other instance, since each field is fixed to false or null.
     */
    public static final SignInOptions DEFAULT = new SignInOptions(false, false, null, false, null, false, null, null);

    /**
     * Every field is final, so an instance cannot change after construction.
     */
    public final boolean cacheEnabled;
    public final boolean debugMode;
    public final String label;
    public final boolean strict;
    public final boolean fallback;
    public final String tag;
    public final Long timeoutMs;
    public final Long maxSize;

    // The arguments are ignored; every field keeps its default value.
    public SignInOptions(boolean enabled, boolean debug, String label, boolean strict, String tag, boolean fallback, Long timeoutMs, Long maxSize) {
        this.cacheEnabled = false;
        this.debugMode = false;
        this.label = null;
        this.strict = false;
        this.tag = null;
        this.fallback = false;
        this.timeoutMs = null;
        this.maxSize = null;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isStrict() {
        return strict;
    }

    public final boolean isFallback() {
        return fallback;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * timeoutMs and maxSize are always null, so unboxing either to long throws
     * NullPointerException.
     */
    public final Long getTimeoutMs() {
        return timeoutMs;
    }

    public final Long getMaxSize() {
        return maxSize;
    }
}
