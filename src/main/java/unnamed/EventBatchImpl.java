/*
 * Immutable EventBatch of events and an optional payload, made through EventBatchBuilder.
 */
package unnamed;

public final class EventBatchImpl extends EventBatch {
    public final Iterable<EventRecord> events;
    public final byte[] payload;

    public EventBatchImpl(Iterable<EventRecord> events, byte[] payload) {
        this.events = events;
        this.payload = payload;
    }

    @Override
    public Iterable<EventRecord> getEvents() {
        return events;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

    public static class EventBatchBuilder extends EventBatch.Builder {
        public Iterable<EventRecord> events;
        public byte[] payload;

        @Override
        public EventBatch build() {
            // events is required: building with only a payload set throws IllegalStateException.
            if (events == null) {
                throw new IllegalStateException("Missing events");
            }
            // payload may stay null; both values are kept by reference, not copied.
            return new EventBatchImpl(events, payload);
        }

        @Override
        public EventBatch.Builder setEvents(Iterable<EventRecord> events) {
            this.events = events;
            return this;
        }

        @Override
        public EventBatch.Builder setPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }
    }
}
