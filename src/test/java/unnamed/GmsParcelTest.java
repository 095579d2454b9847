/*
 * Checks the safe-parcel layout that ParcelWriter writes and the creators read back, one binder
 * transaction into BrokerCallbacks, and how ClientSupervisor shares a binding, all under
 * Robolectric. The helpers at the bottom carry the round trips. creatorOf finds a class's CREATOR
 * by reflection. readBack writes an object, rewinds, reads it and insists that every byte was
 * consumed. bytes marshals an object. A round trip is judged by its bytes, so the parcelled
 * classes need no equals for it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;


import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.zzb;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.signin.internal.zaj;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmsParcelTest {
    /** Nested objects, arrays and lists written by ParcelWriter come back whole through their creators. */
    @Test
    public void parcelsWrittenByParcelWriterAreReadBackByTheirCreators() {
        // The response nests one ConnectionResult directly and a second one, with code 4, inside a
        // ResolveAccountResponse. No other code here is 4, so the last assertion proves that the
        // nested object was rebuilt from its own bytes.
        zaj response = new zaj(1, new ConnectionResult(0), new ResolveAccountResponse(2, null, new ConnectionResult(4), true, false));
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // Covers typed arrays of two kinds, one of them empty, along with a Bundle and an Account,
        // all in one body.
        GetServiceRequest request = new GetServiceRequest(6, 93, 12451000, "pkg", null,
                new Scope[] {new Scope(1, "email"), new Scope(1, "profile")}, extras, new Account("a", "com.google"),
                new Feature[] {new Feature("f", 2)}, new Feature[0], true);
        ArrayList<StringToIntConverter.zaa> entries = new ArrayList<>();
        entries.add(new StringToIntConverter.zaa(1, "one", 1));
        entries.add(new StringToIntConverter.zaa(1, "two", 2));
        // Each object is read by its own class's creator and then written again. A field the
        // creator drops, misplaces or defaults changes the bytes, and the class name labels which
        // object failed.
        for (Parcelable written : new Parcelable[] {response, request, new StringToIntConverter(1, entries)}) {
            Parcelable read = readBack(written, creatorOf(written));
            assertArrayEquals(written.getClass().getName(), bytes(written), bytes(read));
        }
        assertEquals(4, ((zaj) readBack(response, zaj.CREATOR)).o().o().getErrorCode());
    }

    /** A field id the creator does not know is skipped; the fields around it are still read. */
    @Test
    public void anUnknownFieldIsSkipped() {
        Parcel parcel = Parcel.obtain();
        // beginObjectBody returns a mark that finishObjectHeader needs once the last field is
        // written, so every field goes between the two calls.
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, 1);
        // Scope's creator does not know id 9, and it sits between the known ids 1 and 2. Unless
        // the creator steps past exactly this field, the string after it would be misread.
        ParcelWriter.writeStringField(parcel, 9, "unknown", false);
        ParcelWriter.writeStringField(parcel, 2, "email", false);
        ParcelWriter.finishObjectHeader(parcel, at);
        // Writing leaves the position at the end, so the parcel is rewound before the creator
        // reads it.
        parcel.setDataPosition(0);
        assertEquals(new Scope(1, "email"), Scope.CREATOR.createFromParcel(parcel));
    }

    /** Transaction 3 on IGmsCallbacks carries the connection info, read by ConnectionInfoCreator. */
    @Test
    public void brokerCallbacksDecodeTheConnectionInfo() throws Exception {
        final List<Object> got = new ArrayList<>();
        BrokerCallbacks.Stub callbacks = new BrokerCallbacks.Stub() {
            @Override
            public void onPostInitComplete(int statusCode, IBinder service, Bundle extras) {
            }

            @Override
            public void onAccountValidationComplete(int statusCode, Bundle extras) {
            }

            @Override
            public void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder service, zzb info) {
                got.add(statusCode);
                got.add(info.b[0]);
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // An AIDL stub checks this token before reading any argument, so it comes first and must
        // name the callbacks interface.
        data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks");
        data.writeInt(0);
        data.writeStrongBinder(null);
        // The 1 marks the following parcelable as present, which is the AIDL convention for a
        // non-null argument; writeToParcel then appends its body.
        data.writeInt(1);
        new zzb(new Bundle(), new Feature[] {new Feature("f", 3)}).writeToParcel(data, 0);
        data.setDataPosition(0);
        // transact on a local Binder runs onTransact on this thread, so the callback has already
        // run when transact returns.
        assertTrue(callbacks.transact(3, data, reply, 0));
        assertEquals(List.of(0, new Feature("f", 3)), got);
    }

    /** Connections bound under one key share one binding to the service. */
    @Test
    public void connectionsUnderOneKeyShareOneBinding() {
        Application app = RuntimeEnvironment.getApplication();
        IBinder service = new Binder();
        ComponentName name = new ComponentName("com.example", "Svc");
        // Robolectric binds an intent equal to this one to the given name and binder. The action
        // and package match the first two parts of the keys below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.example.BIND").setPackage("com.example"), name, service);
        ClientSupervisor supervisor = new ClientSupervisor(app);
        final List<IBinder> connected = new ArrayList<>();
        ServiceConnection first = new Recorder(connected);
        ServiceConnection second = new Recorder(connected);

        assertTrue(supervisor.bindService(new ServiceCallbacks.ConnectionKey("com.example.BIND", "com.example", 129), first, "t"));
        // Idling the main looper delivers the first binding's onServiceConnected, so the second
        // bind finds a binding that is already connected.
        shadowOf(Looper.getMainLooper()).idle();
        // No idle follows this bind, so the second Recorder is told during bindService itself, by
        // the binding that is already up.
        assertTrue(supervisor.bindService(new ServiceCallbacks.ConnectionKey("com.example.BIND", "com.example", 129), second, "t"));

        // Only one connection is registered with the application, so the second bind reused the
        // first binding instead of binding again.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(2, connected.size());
        assertSame(service, connected.get(1));
    }

    private static final class Recorder implements ServiceConnection {
        private final List<IBinder> connected;

        Recorder(List<IBinder> connected) {
            this.connected = connected;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected.add(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private static Parcelable.Creator<?> creatorOf(Parcelable p) {
        try {
            // CREATOR is static, so the field is read with no instance. A class without a public
            // CREATOR fails the test through the AssertionError below.
            return (Parcelable.Creator<?>) p.getClass().getField("CREATOR").get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Parcelable readBack(Parcelable written, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable read = (Parcelable) creator.createFromParcel(parcel);
        // A creator that leaves written bytes unread fails here, even when the values it returned
        // look right.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        return read;
    }

    private static byte[] bytes(Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        return parcel.marshall();
    }
}
