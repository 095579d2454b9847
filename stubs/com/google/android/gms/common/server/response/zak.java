package com.google.android.gms.common.server.response;

import java.util.ArrayList;

/**
 * Stand-in for Play services' field-mapping dictionary (outside code), as ZakCreator builds it.
 */
public class zak {
    public final int version;
    public final ArrayList<zal> entries;
    public final String rootClassName;

    public zak(int version, ArrayList<zal> entries, String rootClassName) {
        this.version = version;
        this.entries = entries;
        this.rootClassName = rootClassName;
    }
}
