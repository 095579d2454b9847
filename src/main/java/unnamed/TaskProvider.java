package unnamed;

public interface TaskProvider {
    /**
     * Returns a task that completes with an InstanceIdResult.
     */
    Task2<InstanceIdResult> provideTask();
}
