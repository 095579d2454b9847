/*
 * A DependencyException subtype that carries only a message, passed unchanged to the superclass.
 */
package unnamed;

public class MessageException extends DependencyException {
    public MessageException(String message) {
        super(message);
    }
}
