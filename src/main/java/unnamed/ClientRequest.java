/*
 * Immutable value that holds an ApiCall, its GoogleApi and an int count, all fixed at
 * construction.
 */
package unnamed;

/**
 * A call for an API, stamped with the sign-out count at the time it was queued.
 */
public final class ClientRequest {
    public final ApiCall call;
    public final int signOutCount;
    public final GoogleApi<?> api;

    public ClientRequest(ApiCall call, int signOutCount, GoogleApi<?> api) {
        this.call = call;
        this.signOutCount = signOutCount;
        this.api = api;
    }
}
