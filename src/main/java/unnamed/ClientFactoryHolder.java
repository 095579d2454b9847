/*
 * Exposes the inner Api.ApiClient that does the actual work.
 */
package unnamed;

/**
 * A client that wraps the client doing the work.
 */
public interface ClientFactoryHolder {
    Api.ApiClient getSimpleClient();
}
