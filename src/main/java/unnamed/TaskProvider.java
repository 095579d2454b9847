/*
 * Supplies a task that yields an InstanceIdResult when it completes.
 */
package unnamed;

public interface TaskProvider {
    Task<InstanceIdResult> provideTask();
}
