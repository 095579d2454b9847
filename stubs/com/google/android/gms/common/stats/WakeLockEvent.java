package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.ParcelWriter;
import unnamed.WakeLockEventCreator;

/**
 * Stand-in for Play services' wake-lock statistics event (outside code): the values that
 * WakeLockTracker sends to the statistics service, parcelled under the field ids that
 * WakeLockEventCreator reads back.
 */
public final class WakeLockEvent implements Parcelable {
    public static final Creator CREATOR = new WakeLockEventCreator();

    public final int versionCode;
    public final long timeMillis;
    public final int eventType;
    public final String wakeLockName;
    public final int wakeLockFlags;
    public final List<String> callingPackages;
    public final String eventKey;
    public final long elapsedRealtime;
    public final int deviceState;
    public final String secondaryName;
    public final String hostPackage;
    public final float batteryPct;
    public final long timeout;
    public final String customParams;
    public final boolean flag;

    public WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockFlags,
                         List<String> callingPackages, String eventKey, long elapsedRealtime, int deviceState,
                         String secondaryName, String hostPackage, float batteryPct, long timeout,
                         String customParams, boolean flag) {
        this.versionCode = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockFlags = wakeLockFlags;
        this.callingPackages = callingPackages;
        this.eventKey = eventKey;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.secondaryName = secondaryName;
        this.hostPackage = hostPackage;
        this.batteryPct = batteryPct;
        this.timeout = timeout;
        this.customParams = customParams;
        this.flag = flag;
    }

    public WakeLockEvent(long timeMillis, int eventType, String wakeLockName, int wakeLockFlags,
                         List<String> callingPackages, String eventKey, long elapsedRealtime, int deviceState,
                         String secondaryName, String hostPackage, float batteryPct, long timeout,
                         String customParams, boolean flag) {
        this(2, timeMillis, eventType, wakeLockName, wakeLockFlags, callingPackages, eventKey, elapsedRealtime,
                deviceState, secondaryName, hostPackage, batteryPct, timeout, customParams, flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, versionCode);
        ParcelWriter.writeLongField(parcel, 2, timeMillis);
        ParcelWriter.writeStringField(parcel, 4, wakeLockName, false);
        ParcelWriter.writeIntField(parcel, 5, wakeLockFlags);
        ParcelWriter.writeStringListField(parcel, 6, callingPackages, false);
        ParcelWriter.writeLongField(parcel, 8, elapsedRealtime);
        ParcelWriter.writeStringField(parcel, 10, secondaryName, false);
        ParcelWriter.writeIntField(parcel, 11, eventType);
        ParcelWriter.writeStringField(parcel, 12, eventKey, false);
        ParcelWriter.writeStringField(parcel, 13, hostPackage, false);
        ParcelWriter.writeIntField(parcel, 14, deviceState);
        ParcelWriter.writeFloatField(parcel, 15, batteryPct);
        ParcelWriter.writeLongField(parcel, 16, timeout);
        ParcelWriter.writeStringField(parcel, 17, customParams, false);
        ParcelWriter.writeBooleanField(parcel, 18, flag);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
