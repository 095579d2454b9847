/*
 * Uses the binder's interface descriptor to choose which of two wrappers to send through. Exactly
 * one of messenger and compat is set, and send uses whichever one that is.
 */
package unnamed;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.firebase.iid.zzj;

/**
 * Sends messages to a bound service's binder, which is either a Messenger or a MessengerCompat.
 */
public final class MessageSender {
    public final Messenger messenger;
    public final zzj compat;

    public MessageSender(IBinder binder) throws RemoteException {
        // getInterfaceDescriptor is itself a binder call and can throw RemoteException.
        String descriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(descriptor)) {
            messenger = new Messenger(binder);
            compat = null;
        } else if ("com.google.android.gms.iid.IMessengerCompat".equals(descriptor)) {
            compat = new zzj(binder);
            messenger = null;
        } else {
            // Because the constructor throws for any other descriptor, every constructed sender
            // has exactly one channel.
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
    }

    public void send(Message message) throws RemoteException {
        if (messenger != null) {
            messenger.send(message);
        } else {
            compat.b(message);
        }
    }
}
