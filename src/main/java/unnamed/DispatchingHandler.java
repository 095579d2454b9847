package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that makes dispatchMessage final, so subclasses cannot override it, and sends each
 * message to Handler.dispatchMessage through a static helper.
 */
public class DispatchingHandler extends Handler{


    public DispatchingHandler(Looper looper){
        super(looper);
    }
    public DispatchingHandler(Looper looper, Callback callback){
        super(looper,callback);
    }

    @Override
    public final void dispatchMessage(Message message) {
        dispatchToSuper(this, message);

    }

    /**
     * The cast throws ClassCastException for any Handler that is not a DispatchingHandler.
     */
    public static void dispatchToSuper(Handler handler, Message message) {
        ((DispatchingHandler) handler).superDispatchMessage(message);
    }

    private void superDispatchMessage(Message message) {
        super.dispatchMessage(message);
    }
}
