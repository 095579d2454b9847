package unnamed;

/**
 * Callback that receives a CallResult carrying a T.
 */
public interface ResultCallback2<T> {
    void onResult(CallResult<T> result);
}
