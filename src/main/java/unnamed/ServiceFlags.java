/*
 * A single static AtomicBoolean shared across the process; it starts false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cleared when an error notification for codes 1 to 3 is posted.
 */
public final class ServiceFlags {
    public static final AtomicBoolean notified = new AtomicBoolean();
}
