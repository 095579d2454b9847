/*
 * Transport context with final fields: a backend name, a priority and optional extras. It is built
 * through Builder, whose build refuses to create one without a backend name and a priority.
 */
package unnamed;

public final class TransportContextImpl extends TransportContext {
    public final String backendName;
    public final Priority priority;
    /**
     * The array is stored and returned as given, not copied, so later writes by the caller show
     * through getExtras.
     */
    public final byte[] extras;

    public TransportContextImpl(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    /**
     * Setters overwrite any earlier value and return this; nothing is checked until build.
     */
    public static class Builder extends TransportContext.Builder {
        public String backendName;
        public Priority priority;
        public byte[] extras;

        @Override
        public TransportContext.Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext.Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public TransportContext build() {
            // Only extras may be null; the other two must be set before build, or it throws
            // IllegalStateException.
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing backendName or priority");
            }
            return new TransportContextImpl(backendName, priority, extras);
        }
    }
}
