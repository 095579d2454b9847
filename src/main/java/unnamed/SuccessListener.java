/*
 * Listener type that adds nothing to CompleteCallback's contract.
 */
package unnamed;

public interface SuccessListener extends CompleteCallback {}
