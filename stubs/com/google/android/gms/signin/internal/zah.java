package com.google.android.gms.signin.internal;

import com.google.android.gms.common.internal.ResolveAccountRequest;

/**
 * Stand-in for Play services' sign-in request (outside code), as SignInRequestCreator builds it.
 */
public class zah {
    public final int version;
    public final ResolveAccountRequest request;

    public zah(int version, ResolveAccountRequest request) {
        this.version = version;
        this.request = request;
    }
}
