package unnamed;

import android.os.Looper;
import android.os.Message;

/**
 * Passes each message received on the given looper to InstanceIdRpc.forwardMessage with the stored
 * rpc.
 */
public final class MessageHandler extends DispatchHandler {
    public final InstanceIdRpc rpc;

    public MessageHandler(InstanceIdRpc paramRpc, Looper paramLooper) {
        super(paramLooper);
        rpc = paramRpc;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        InstanceIdRpc.forwardMessage(rpc, paramMessage);
    }
}
