/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package unnamed;

public class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
