/*
 * Public name for PendingTaskCompletion, adding no members or behavior.
 */
package unnamed;

public class TaskCompletionSource<TResult> extends PendingTaskCompletion<TResult> {}
