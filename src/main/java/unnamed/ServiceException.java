/*
 * Checked exception that carries only a message, for unexpected hub answers.
 */
package unnamed;

/** The notification hub answered with success but without what the protocol promises. */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
