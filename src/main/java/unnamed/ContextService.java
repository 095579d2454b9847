package unnamed;

import android.content.Context;

public final class ContextService {
    public final Context context;
    public final Clock2 wallClock;
    public final Clock2 monotonicClock;

    public ContextService(Context context, Clock2 wallClock, Clock2 monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
