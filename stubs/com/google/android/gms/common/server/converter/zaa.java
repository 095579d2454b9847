package com.google.android.gms.common.server.converter;

/**
 * Stand-in for Play services' converter wrapper (outside code), as ConverterCreator builds it.
 */
public class zaa {
    public final int version;
    public final StringToIntConverter converter;

    public zaa(int version, StringToIntConverter converter) {
        this.version = version;
        this.converter = converter;
    }
}
