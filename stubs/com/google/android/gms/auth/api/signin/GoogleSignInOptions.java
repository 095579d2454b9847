package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Stand-in for Play services' GoogleSignInOptions (outside code): what a sign-in asks for, as
 * GoogleSignInOptionsCreator builds it.
 */
public class GoogleSignInOptions {
    /**
     * Play services' class is Parcelable and keeps these values behind getters. This stub only
     * exposes public fields.
     */
    public final int version;
    public final ArrayList<Scope> scopes;
    public final Account account;
    public final boolean forceCodeForRefreshToken;
    public final boolean serverAuthRequested;
    public final boolean idTokenRequested;
    public final String serverClientId;
    public final String hostedDomain;
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> extensions;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean forceCodeForRefreshToken,
                               boolean serverAuthRequested, boolean idTokenRequested, String serverClientId,
                               String hostedDomain, ArrayList<GoogleSignInOptionsExtensionParcelable> extensions) {
        this.version = version;
        this.scopes = scopes;
        this.account = account;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverAuthRequested = serverAuthRequested;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = extensions;
    }
}
