/*
 * A SectionGuard.Section that holds an EventScheduler, a TransportContext and an EventRecord. On
 * get it passes all three to EventScheduler.scheduleEvent and returns that result. The create
 * method only wraps the constructor so that callers receive the Section type.
 */
package unnamed;

public final class ContextSupplier implements SectionGuard.Section {
  public final EventScheduler backendFactory;
  public final TransportContext context;
  public final EventRecord encoder;

  public ContextSupplier(EventScheduler backendFactory, TransportContext context, EventRecord encoder) {
    this.backendFactory = backendFactory;
    this.context = context;
    this.encoder = encoder;
  }

  public static SectionGuard.Section create(
      EventScheduler backendFactory, TransportContext context, EventRecord encoder) {
    return new ContextSupplier(backendFactory, context, encoder);
  }

  @Override
  public Object get() {
    return EventScheduler.scheduleEvent(backendFactory, context, encoder);
  }
}
