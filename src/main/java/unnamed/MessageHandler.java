/*
 * Handler on the given Looper; each message it receives is passed, together with the held
 * InstanceIdRpc, to InstanceIdRpc.forwardMessage.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends DispatchHandler {
    public final InstanceIdRpc rpc;

    public MessageHandler(InstanceIdRpc rpc, Looper looper) {
        super(looper);
        this.rpc = rpc;
    }

    @Override
    public final void handleMessage(Message message) {
        InstanceIdRpc.forwardMessage(rpc, message);
    }
}
