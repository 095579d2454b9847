/*
 * An API client that can connect and start a sign-in.
 */
package unnamed;

/**
 * The client of the sign-in service.
 */
public interface SignInClient extends Api.ApiClient {
    void connect();

    void signIn(SignInServiceCallbacks callbacks);
}
