/*
 * A read-only pair, the id and its token, with no setters.
 */
package unnamed;

/**
 * The instance id and its token, as FirebaseInstanceId's token task gives them.
 */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
