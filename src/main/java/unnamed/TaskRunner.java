/*
 * Holds Callback, a Runnable type with no added members.
 */
package unnamed;

public final class TaskRunner {
    public interface Callback extends Runnable {}
}
