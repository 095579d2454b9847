package com.google.firebase.iid;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Stand-in for Firebase's MessengerCompat: a Messenger binder that can travel in an Intent.
 */
public class zzj implements Parcelable {
    public static final Creator<zzj> CREATOR = new Creator<zzj>() {
        @Override
        public zzj createFromParcel(Parcel in) {
            return new zzj(in.readStrongBinder());
        }

        @Override
        public zzj[] newArray(int size) {
            return new zzj[size];
        }
    };

    public final IBinder binder;

    public zzj(IBinder binder) {
        this.binder = binder;
    }

    /**
     * This always sends through a plain Messenger; Firebase's MessengerCompat can also hold an
     * IMessengerCompat binder and send through that instead.
     */
    public void b(Message message) throws RemoteException {
        new Messenger(binder).send(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStrongBinder(binder);
    }

    /** Loads zzj under the name Play services writes for it. */
    public static class a extends ClassLoader {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if ("com.google.android.gms.iid.MessengerCompat".equals(name)) {
                return zzj.class;
            }
            return super.loadClass(name, resolve);
        }
    }
}
