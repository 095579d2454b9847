package unnamed;

/**
 * Callback invoked with a {@link Request} and an {@link ExceptionHandler}.
 */
public interface ResultCallback {

    /**
     * Implementations receive the request and the error handler together in one call.
     */
    void onResult(Request request, ExceptionHandler error);

}
