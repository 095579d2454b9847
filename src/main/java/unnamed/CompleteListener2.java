/*
 * Adds nothing to ListenerRegistration; a second name for that contract.
 */
package unnamed;

public interface CompleteListener2<TResult> extends ListenerRegistration<TResult> {}
