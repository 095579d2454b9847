package unnamed;

/**
 * Listens for a {@code task} completing.
 */
public interface CompletionListener<TResult> {
  /**
   * Called when a task is completed.
   */
  void onComplete(Task<TResult> task);
}
