/*
 * Function that turns a finished Task into a continuation result, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public abstract interface Continuation<TResult, TContinuationResult>{
    public abstract TContinuationResult then(Task<TResult> paramTask) throws IOException;
}
