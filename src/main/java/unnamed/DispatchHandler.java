/*
 * Handler whose final dispatchMessage routes through a static helper to the private method that
 * calls Handler.dispatchMessage. Messages are therefore dispatched exactly as a plain Handler
 * would, and subclasses cannot override dispatching.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DispatchHandler extends Handler {
    public DispatchHandler(Looper looper) {
        super(looper);
    }

    public DispatchHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override // android.os.Handler
    public final void dispatchMessage(Message msg) {
        dispatchToSuper(this, msg);
    }

    public static void dispatchToSuper(Handler handler, Message message) {
        ((DispatchHandler) handler).superDispatchMessage(message);
    }

    // Runs Handler's own dispatchMessage for the given message.
    private void superDispatchMessage(Message message) {
        super.dispatchMessage(message);
    }
}
