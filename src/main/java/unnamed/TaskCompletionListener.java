/*
 * A registration type for task listeners, adding no members of its own.
 */
package unnamed;

public interface TaskCompletionListener<TResult> extends ListenerRegistration<TResult> {}
