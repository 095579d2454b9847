package com.google.android.gms.common.internal;

/**
 * Stand-in for a Play services value (outside code) that IntParcelCreator builds from its one
 * int field.
 */
public final class zzr {
    public final int value;

    public zzr(int value) {
        this.value = value;
    }
}
