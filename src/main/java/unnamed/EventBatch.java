package unnamed;

/** A batch of event records together with a byte payload. */
public abstract class EventBatch {

  public abstract Iterable<EventRecord> getEvents();

  public abstract byte[] getPayload();

  /**
   * Each call returns a new EventBatchImpl builder. Its setters return the builder for chaining.
   */
  public static EventBatch.Builder builder() {
    return new EventBatchImpl.EventBatchBuilder();
  }

  public abstract static class Builder {
    public abstract EventBatch build();

    public abstract Builder setEvents(Iterable<EventRecord> eventRecords);

    public abstract Builder setPayload(byte[] payload);
  }
}
