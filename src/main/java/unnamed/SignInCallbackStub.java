/*
 * Maps each known code to one typed callback on this object. handleTransaction reads that code's
 * Parcelable arguments in wire order through ParcelUtils and calls the matching
 * SignInServiceCallbacks method. After the callback returns, it writes an empty no-exception reply
 * and returns true. Codes 4 and 6 carry the same single Status but reach different callbacks. An
 * unknown code returns false without writing a reply.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zaj;

/**
 * Decodes incoming transactions on the ISignInCallbacks descriptor and forwards each one to the
 * matching SignInServiceCallbacks method.
 */
public abstract class SignInCallbackStub extends BinderStub implements SignInServiceCallbacks {
    public SignInCallbackStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public boolean handleTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        if (code == 3) {
            // Two values are read in a row: the ConnectionResult first, then the zaa. Swapping the
            // reads would decode each from the other's bytes.
            deliverConnectionResult(this, (ConnectionResult) readConnectionResult(parcel, ConnectionResult.CREATOR), (zaa) readZaa(parcel, zaa.CREATOR));
        } else if (code == 4) {
            // Code 4 sends its Status to onDisconnectResult. Code 6 below reads the same shape but
            // calls onStatusResult.
            deliverStatusCase4(this, (Status) readStatusCase4(parcel, Status.CREATOR));
        } else if (code == 6) {
            deliverStatusCase6(this, (Status) readStatusCase6(parcel, Status.CREATOR));
        } else if (code == 7) {
            // The Status comes first on the wire, then the GoogleSignInAccount.
            deliverStatusAndAccount(this, (Status) readStatusCase7(parcel, Status.CREATOR), (GoogleSignInAccount) readGoogleSignInAccount(parcel, GoogleSignInAccount.CREATOR));
        } else if (code != 8) {
            return false;
        } else {
            deliverSignInResponse(this, (zaj) readSignInResponse(parcel, zaj.CREATOR));
        }
        // This runs only once the callback has returned. If a callback throws, the exception
        // leaves the method before any reply header is written.
        writeNoException(reply);
        return true;
    }

    public static void deliverSignInResponse(SignInServiceCallbacks signInCallbacks, zaj response) {
        signInCallbacks.onSignInResponse(response);
    }

    public static void deliverConnectionResult(SignInServiceCallbacks signInCallbacks, ConnectionResult connectionResult, zaa resultInfo) {
        signInCallbacks.onConnectionResult(connectionResult, resultInfo);
    }

    public static void deliverStatusCase6(SignInServiceCallbacks signInCallbacks, Status status) {
        signInCallbacks.onStatusResult(status);
    }

    public static void deliverStatusCase4(SignInServiceCallbacks signInCallbacks, Status status) {
        signInCallbacks.onDisconnectResult(status);
    }

    public static void deliverStatusAndAccount(SignInServiceCallbacks signInCallbacks, Status status, GoogleSignInAccount googleSignInAccount) {
        signInCallbacks.onAccountResult(status, googleSignInAccount);
    }

    /**
     * Each read helper returns whatever ParcelUtils.readParcelable yields for the creator it is
     * given. The caller casts that result, so the creator and the cast must name the same class or
     * a ClassCastException follows.
     */
    public static Parcelable readConnectionResult(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.readParcelable(parcel, creator);
    }

    public static Parcelable readZaa(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.readParcelable(parcel, creator);
    }

    public static Parcelable readStatusCase6(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.readParcelable(parcel, creator);
    }

    public static Parcelable readStatusCase4(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.readParcelable(parcel, creator);
    }

    public static Parcelable readStatusCase7(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.readParcelable(parcel, creator);
    }

    public static Parcelable readGoogleSignInAccount(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.readParcelable(parcel, creator);
    }

    public static Parcelable readSignInResponse(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.readParcelable(parcel, creator);
    }

    /**
     * The header written here tells the calling side that no exception occurred. It is the only
     * content of every reply this stub sends.
     */
    public static void writeNoException(Parcel parcel) {
        parcel.writeNoException();
    }
}
