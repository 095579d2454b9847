/*
 * Pairs a failure code, returned unchanged by getErrorCode, with a message, so callers can branch
 * on the code instead of parsing the text.
 */
package unnamed;

/**
 * A failed Messenger request: 0 the service could not be bound, 1 binding timed out, 2 sending
 * failed or the service went away, 3 no response came in time, 4 the service does not support the
 * request.
 */
public final class MessengerRequestException extends Exception {
    public final int errorCode;

    public MessengerRequestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
