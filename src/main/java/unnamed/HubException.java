/*
 * Keeps the HTTP status as a field apart from the message; NotificationHub tests it for 410 Gone.
 */
package unnamed;

/** The notification hub answered a request with an HTTP error status. */
public class HubException extends Exception {

    public final int statusCode;

    public HubException(int statusCode, String body) {
        // For example, status 404 with body x gives the message "HTTP 404: x".
        super("HTTP " + statusCode + ": " + body);
        this.statusCode = statusCode;
    }
}
