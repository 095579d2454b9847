/*
 * Describes where an event goes: a backend name, a priority and optional extras bytes. Builders
 * come from TransportContextImpl.
 */
package unnamed;

import android.util.Base64;

public abstract class TransportContext {
  public abstract String getBackendName();

  public abstract Priority getPriority();

  public abstract byte[] getExtras();

  public static Builder newBuilder() {
    TransportContextImpl.Builder builder = new TransportContextImpl.Builder();
    // New builders start at Priority.DEFAULT, so a context built without calling setPriority still
    // has a priority.
    builder.setPriority(Priority.DEFAULT);
    return builder;
  }

  /**
   * Builds a new context that copies the backend name and extras and sets only the given priority;
   * the receiver is not modified.
   */
  public TransportContext withPriority(Priority priority) {
    Builder builder = newBuilder();
    builder.setBackendName(getBackendName());
    builder.setPriority(priority);
    builder.setExtras(getExtras());
    return builder.build();
  }

  @Override
  public final String toString() {
    // NO_WRAP prints the extras without line breaks; null extras print as
    // empty text.
    return String.format(
        "TransportContext(%s, %s, %s)",
        getBackendName(),
        getPriority(),
        getExtras() == null ? "" : Base64.encodeToString(getExtras(), Base64.NO_WRAP));
  }

  /**
   * Callers set the fields and then call build to get the TransportContext.
   */
  public abstract static class Builder {
    public abstract Builder setBackendName(String backendName);

    public abstract Builder setPriority(Priority priority);

    public abstract Builder setExtras(byte[] extras);

    public abstract TransportContext build();
  }
}
