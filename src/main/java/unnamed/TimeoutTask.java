/*
 * Runnable that reports a request's timeout to its bound service client, naming the request only
 * by its requestId.
 */
package unnamed;

/**
 * Fails a sent request that has had no reply when it runs.
 */
public final class TimeoutTask implements Runnable {
    public final BoundService client;
    public final MessengerRequest request;

    public TimeoutTask(BoundService client, MessengerRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        client.timeout(request.requestId);
    }
}
