/*
 * Carries the failing Status. The message is String.valueOf(status), so a null status gives
 * "null".
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * An API call that ended with a failure Status.
 */
public class ApiStatusException extends Exception {
    public final Status status;

    public ApiStatusException(Status status) {
        super(String.valueOf(status));
        this.status = status;
    }
}
