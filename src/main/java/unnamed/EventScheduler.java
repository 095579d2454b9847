/*
 * Stores each event at once as a one-item batch: loadAll with maxCount 1 returns 1 when the event
 * is written.
 */
package unnamed;

import java.util.Collections;

/**
 * Keeps each logged event in the store until it is sent.
 */
public final class EventScheduler {
    public final Database database;

    public EventScheduler(Database database) {
        this.database = database;
    }

    public static Object scheduleEvent(EventScheduler scheduler, TransportContext context, EventRecord event) {
        return Database.loadAll(scheduler.database, null, Collections.singletonList(event), context, 1);
    }
}
