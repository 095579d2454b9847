/*
 * Adds nothing to OnCompleteListener; a second name for the same contract.
 */
package unnamed;

public interface CompleteListener<TResult> extends OnCompleteListener<TResult> {}
