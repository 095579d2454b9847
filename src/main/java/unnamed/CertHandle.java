/*
 * Binder interface with no methods of its own; Stub.asInterface turns a raw IBinder into a
 * CertHandle, preferring an in-process implementation and otherwise wrapping the binder in Proxy.
 */
package unnamed;

import android.os.IInterface;

public interface CertHandle extends IInterface {

    static class Stub extends InterfaceBinder implements CertHandle {

        public static final class Proxy extends RemoteInterfaceProxy implements CertHandle {

            public Proxy(android.os.IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

        public static CertHandle asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                android.os.IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                // queryLocalInterface finds an object only when the binder lives in this process;
                // across processes it returns null and the Proxy branch is taken.
                if (localInterface instanceof CertHandle) {
                    return (CertHandle) localInterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }

}
