/*
 * Success and error callbacks for a CallbackEvent, each returning a boolean.
 */
package unnamed;

public abstract interface TaskCallback{
    boolean onError(CallbackEvent paramEvent, Exception paramException);
    boolean onSuccess(CallbackEvent paramEvent);
}
