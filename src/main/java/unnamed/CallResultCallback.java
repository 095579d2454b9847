/*
 * Single-method callback through which a typed CallResult is delivered.
 */
package unnamed;

/**
 * Callback that receives a CallResult carrying a T.
 */
public interface CallResultCallback<T> {
    void onResult(CallResult<T> result);
}
