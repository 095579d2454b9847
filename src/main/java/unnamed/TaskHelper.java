package unnamed;

public abstract class TaskHelper {
    
    /**
     * Alias for create; both end in Task.fromClock.
     */
    public static Task asTask(Clock2 attributes) {
        return TaskHelper.create(attributes);
    }

    public static Task create(Clock2 attributes) {
        return Task.fromClock(attributes);
    }
}
