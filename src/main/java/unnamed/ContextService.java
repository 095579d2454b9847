/*
 * Immutable holder that carries a Context, a wall clock and a monotonic clock together.
 */
package unnamed;

import android.content.Context;

public final class ContextService {
    public final Context context;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public ContextService(Context context, Clock wallClock, Clock monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
