/*
 * Both methods end in Task.fromClock; asTask only forwards to create.
 */
package unnamed;

public abstract class TaskHelper {
    
    public static Task asTask(Clock attributes) {
        return TaskHelper.create(attributes);
    }

    public static Task create(Clock attributes) {
        return Task.fromClock(attributes);
    }
}
