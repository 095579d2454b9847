/*
 * A single callback receives every Lifecycle.Event, so an implementation tells the events apart
 * only by its argument.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Takes the lifecycle events that ReportFragment reports for an activity.
 */
public interface LifecycleObserver {
    void handleEvent(Lifecycle.Event event);
}
