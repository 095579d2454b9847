/*
 * Holds three final settings, a delta, a maximum allowed delay and a set of flags, as a
 * Task.Config value with field-by-field equality, a matching hash and readable text. The nested
 * Builder collects the same three settings through chained setters in any order. Its build method
 * checks that each setting was given, and either throws one exception naming every missing setting
 * or passes the values to the constructor. The many small static helpers each do one append,
 * toString, getter call, box or unbox for the methods that call them.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class ConfigValue extends Task.Config {
    public final long delta;
    public final long maxAllowedDelay;
    /**
     * Stored as passed, without a copy; equals, hashCode and toString all read this same set.
     */
    public final Set<Task.Flag> flags;

    /**
     * Takes the values as given with no checks; only the Builder path guarantees that flags was
     * supplied and is non-null.
     */
    public ConfigValue(long delta, long maxAllowedDelay, Set<Task.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public long getDelta() {
        return delta;
    }

    @Override
    public Set<Task.Flag> getFlags() {
        return flags;
    }

    @Override
    public long getMaxAllowedDelay() {
        return maxAllowedDelay;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        // Any Task.Config qualifies, not only ConfigValue, and the other object is read through
        // its getters, so another implementation with equal delta, delay and flags compares equal.
        if(o instanceof Task.Config) {
            Task.Config that = (Task.Config) o;
            return (delta == deltaOf(that) && maxAllowedDelay == maxAllowedDelayOf(that) && setEquals(flags, flagsOf(that)));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit long into an int by XORing its high and low halves, as Long.hashCode
        // does; for example delta = 1 gives h = 1, and delta = 2^32 also gives h = 1.
        int h = (int)(delta ^ delta >>> 32);
        int h1 = (int)(maxAllowedDelay ^ maxAllowedDelay >>> 32);
        // Combines the parts in a fixed order with the multiplier 1000003; with h = 1 the first
        // stage is (1 ^ 1000003) * 1000003 = 1000002 * 1000003, then h1 is XORed in, the result
        // multiplied again, and the flags hash XORed last.
        return ((h ^ 1000003) * 1000003 ^ h1) * 1000003 ^ setHashCode(flags);
    }

    @Override
    public String toString() {
        // Produces text such as ConfigValue{delta=5, maxAllowedDelay=10, flags=[...]}, with the
        // flags part given by the set's own toString.
        StringBuilder sb = new StringBuilder();
        appendDeltaLabel(sb, "ConfigValue{delta=");
        appendDeltaValue(sb, delta);
        appendMaxDelayLabel(sb, ", maxAllowedDelay=");
        appendMaxDelayValue(sb, maxAllowedDelay);
        appendFlagsLabel(sb, ", flags=");
        appendObject(sb, flags);
        appendClosingBrace(sb, "}");
        return buildString(sb);
    }

    public static StringBuilder appendFlagsLabel(StringBuilder sb, String label) {
        return sb.append(label);
    }

    public static long deltaOf(Task.Config that) {
        return that.getDelta();
    }

    public static boolean setEquals(Set set, Object b) {
        return set.equals(b);
    }

    public static StringBuilder appendDeltaValue(StringBuilder sb, long delta) {
        return sb.append(delta);
    }

    public static String buildString(StringBuilder sb) {
        return sb.toString();
    }

    public static StringBuilder appendObject(StringBuilder sb, Object obj) {
        return sb.append(obj);
    }

    public static StringBuilder appendMaxDelayValue(StringBuilder sb, long maxDelay) {
        return sb.append(maxDelay);
    }

    public static int setHashCode(Set set) {
        return set.hashCode();
    }

    public static long maxAllowedDelayOf(Task.Config that) {
        return that.getMaxAllowedDelay();
    }

    public static StringBuilder appendMaxDelayLabel(StringBuilder sb, String label) {
        return sb.append(label);
    }

    public static Set flagsOf(Task.Config that) {
        return that.getFlags();
    }

    public static StringBuilder appendDeltaLabel(StringBuilder sb, String label) {
        return sb.append(label);
    }

    public static StringBuilder appendClosingBrace(StringBuilder sb, String brace) {
        return sb.append(brace);
    }

    /**
     * The boxed fields stay null until their setter runs, which is how build tells an unset value
     * apart from a value of zero.
     */
    public static final class Builder extends Task.Config.Builder {
        public Long delta;
        public Long maxAllowedDelay;
        public Set<Task.Flag> flags;

        @Override
        public Task.Config build() {
            StringBuilder sb1;
            // Collects the names of unset properties, each with a leading space; it stays empty
            // only when all three are set.
            String message = "";
            if(this.delta == null) {
                sb1 = new StringBuilder();
                appendMissingHeader(sb1, "");
                appendDeltaProperty(sb1, " delta");
                message = buildDeltaMessage(sb1);
            }
            if(this.maxAllowedDelay == null) {
                sb1 = new StringBuilder();
                // Each step starts from the previous message and adds the next name, so missing
                // names always appear in the order delta, maxAllowedDelay, flags.
                appendPriorMissing(sb1, message);
                appendMaxDelayProperty(sb1, " maxAllowedDelay");
                message = buildMaxDelayMessage(sb1);
            }
            if(this.flags == null) {
                sb1 = new StringBuilder();
                appendFlagsPrefix(sb1, message);
                appendFlagsProperty(sb1, " flags");
                message = buildFlagsMessage(sb1);
            }
            // Example: with delta and flags unset the message is " delta flags", and the exception
            // text becomes "Missing required properties: delta flags".
            if(!isNoneMissing(message)) {
                sb1 = new StringBuilder();
                appendErrorHeader(sb1, "Missing required properties:");
                appendMissingList(sb1, message);
                throw new IllegalStateException(buildErrorMessage(sb1));
            }
            // Unboxing cannot meet a null here, because the check above throws whenever either
            // Long was never set.
            return new ConfigValue(unboxDelta(this.delta), unboxMaxAllowedDelay(this.maxAllowedDelay), this.flags);
        }

        public static StringBuilder appendFlagsProperty(StringBuilder sb, String label) {
            return sb.append(label);
        }

        public static String buildErrorMessage(StringBuilder sb) {
            return sb.toString();
        }

        public static String buildMaxDelayMessage(StringBuilder sb) {
            return sb.toString();
        }

        public static String buildDeltaMessage(StringBuilder sb) {
            return sb.toString();
        }

        public static String buildFlagsMessage(StringBuilder sb) {
            return sb.toString();
        }

        public static StringBuilder appendMissingList(StringBuilder sb, String missing) {
            return sb.append(missing);
        }

        public static StringBuilder appendDeltaProperty(StringBuilder sb, String label) {
            return sb.append(label);
        }

        public static StringBuilder appendFlagsPrefix(StringBuilder sb, String message) {
            return sb.append(message);
        }

        public static long unboxDelta(Long l) {
            return l;
        }

        public static StringBuilder appendMissingHeader(StringBuilder sb, String label) {
            return sb.append(label);
        }

        public static StringBuilder appendErrorHeader(StringBuilder sb, String message) {
            return sb.append(message);
        }

        /**
         * True only for an empty message, which means no property was reported missing.
         */
        public static boolean isNoneMissing(String missing) {
            return missing.isEmpty();
        }

        public static Object requireNonNullFlags(Object flags, String s) {
            return Objects.requireNonNull(flags, s);
        }

        public static long unboxMaxAllowedDelay(Long l) {
            return l;
        }

        public static StringBuilder appendMaxDelayProperty(StringBuilder sb, String label) {
            return sb.append(label);
        }

        public static Long boxDelta(long delta) {
            return delta;
        }

        public static StringBuilder appendPriorMissing(StringBuilder sb, String missing) {
            return sb.append(missing);
        }

        @Override
        public Task.Config.Builder setDelta(long delta) {
            // Boxing makes even a value of 0 count as set when build checks for null.
            this.delta = boxDelta(delta);
            return this;
        }

        @Override
        public Task.Config.Builder setFlags(Set<Task.Flag> flags) {
            // A null set fails here with a NullPointerException carrying "Null flags", so flags is
            // null at build time only if setFlags was never called.
            requireNonNullFlags(flags, "Null flags");
            this.flags = flags;
            return this;
        }

        @Override
        public Task.Config.Builder setMaxAllowedDelay(long maxAllowedDelay) {
            this.maxAllowedDelay = boxMaxAllowedDelay(maxAllowedDelay);
            return this;
        }

        public static Long boxMaxAllowedDelay(long maxAllowedDelay) {
            return maxAllowedDelay;
        }
    }

}
