package com.google.android.gms.common.server.response;

import java.util.ArrayList;

import unnamed.ZalCreator;

/**
 * Stand-in for Play services' field-mapping entry (outside code), as ZalCreator builds it.
 */
public class zal {
    public static final android.os.Parcelable.Creator CREATOR = new ZalCreator();

    public final int version;
    public final String className;
    public final ArrayList<zam> fields;

    public zal(int version, String className, ArrayList<zam> fields) {
        this.version = version;
        this.className = className;
        this.fields = fields;
    }
}
