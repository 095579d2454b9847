/*
 * Rebuilds a WakeLockEvent from a Parcel laid out as tagged fields. createFromParcel reads the
 * object header for the end position, then reads field headers one by one, routing each field id
 * to a typed helper until the read position reaches that end, and finally checks the end and calls
 * the constructor. Each helper delegates to ParcelReader; the Parcel's read position is the shared
 * state, so reads happen strictly in stream order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator{
    public WakeLockEventCreator(){}

    @Override
    public final Object createFromParcel(Parcel paramParcel){
        // i is the end position of this object in the parcel, used as the loop bound and in the
        // final end check.
        int i= WakeLockEventCreator.readHeader(paramParcel);
        // Any field not present in the parcel leaves its default here: 0, 0.0, null or false.
        long timeMillis=0L;
        long elapsedRealtime=0L;
        long timeout=0L;
        float batteryPct=0.0F;
        String wakeLockName=null;
        String secondaryName=null;
        String eventKey=null;
        String hostPackage=null;
        String customParams=null;
        ArrayList callingPackages=null;
        int versionCode=0;
        int eventType=0;
        int wakeLockFlags=0;
        int deviceState=0;
        boolean flag=false;
        while(WakeLockEventCreator.getPosition(paramParcel)<i){
            int i2=WakeLockEventCreator.readFieldHeader(paramParcel);
            // Case order in the switch does not matter; ids 3, 7 and 9 have no case and go to
            // skipField like any unknown id.
            switch(WakeLockEventCreator.getFieldId(i2)){
                case 2:
                    timeMillis=WakeLockEventCreator.readLongField2(paramParcel,i2);
                    break;
                case 1:
                    versionCode=WakeLockEventCreator.readIntField1(paramParcel,i2);
                    break;
                case 4:
                    wakeLockName=WakeLockEventCreator.readStringField4(paramParcel,i2);
                    break;
                case 5:
                    wakeLockFlags=WakeLockEventCreator.readIntField5(paramParcel,i2);
                    break;
                case 6:
                    // Field 6 is read through readStringList into a raw ArrayList.
                    callingPackages=WakeLockEventCreator.readArrayListField6(
                            paramParcel,i2);
                    break;
                case 8:
                    elapsedRealtime=WakeLockEventCreator.readLongField8(paramParcel,i2);
                    break;
                case 10:
                    secondaryName=WakeLockEventCreator.readStringField10(paramParcel,i2);
                    break;
                case 11:
                    eventType=WakeLockEventCreator.readIntField11(paramParcel,i2);
                    break;
                case 13:
                    hostPackage=WakeLockEventCreator.readStringField13(paramParcel,i2);
                    break;
                case 14:
                    deviceState=WakeLockEventCreator.readIntField14(paramParcel,i2);
                    break;
                case 12:
                    eventKey=WakeLockEventCreator.readStringField12(paramParcel,i2);
                    break;
                case 16:
                    timeout=WakeLockEventCreator.readLongField16(paramParcel,i2);
                    break;
                case 15:
                    batteryPct=WakeLockEventCreator.readFloatField15(paramParcel,i2);
                    break;
                case 17:
                    customParams=WakeLockEventCreator.readStringField17(paramParcel,i2);
                    break;
                case 18:
                    flag=WakeLockEventCreator.readBooleanField18(paramParcel,i2);
                    break;
                default:
                    // Unhandled ids are handed to skipField with their header, and the loop
                    // continues.
                    WakeLockEventCreator.skipField(paramParcel,i2);
            }
        }

        // Runs after the loop has reached or passed i, passing both to enforceFieldEnd.
        WakeLockEventCreator.checkParcelEnd(paramParcel,i);
        // Constructor order is not field-id order: 1, 2, 11, 4, 5, 6, 12, 8, 14, 10, 13, 15, 16,
        // 17, 18; e.g. eventType, field 11, is the third argument.
        return new WakeLockEvent(versionCode,timeMillis,eventType,wakeLockName,wakeLockFlags,callingPackages,eventKey,elapsedRealtime,deviceState,secondaryName,hostPackage,batteryPct,timeout,customParams,flag);
    }

        @Override
        public final Object[] newArray(int paramInt){
            return new WakeLockEvent[paramInt];
        }


    /**
     * The numbered int readers (1, 5, 11, 14) are identical readIntField calls; the number only
     * records which field id uses them.
     */
    public static int readIntField1(Parcel paramParcel,int paramInt){
        return ParcelReader.readIntField(paramParcel,paramInt);
    }

    public static int readIntField5(Parcel paramParcel,int paramInt){
        return ParcelReader.readIntField(paramParcel,paramInt);
    }

    public static int readIntField11(Parcel paramParcel,int paramInt){
        return ParcelReader.readIntField(paramParcel,paramInt);
    }

    public static int readIntField14(Parcel paramParcel,int paramInt){
        return ParcelReader.readIntField(paramParcel,paramInt);
    }

    /**
     * Long readers for fields 8, 16 and 2 all call readLongField.
     */
    public static long readLongField8(Parcel paramParcel,int paramInt){
        return ParcelReader.readLongField(paramParcel,paramInt);
    }

    public static long readLongField16(Parcel paramParcel,int paramInt){
        return ParcelReader.readLongField(paramParcel,paramInt);
    }

    public static long readLongField2(Parcel paramParcel,int paramInt){
        return ParcelReader.readLongField(paramParcel,paramInt);
    }

    /**
     * String readers for fields 4, 10, 12, 13 and 17 all call ParcelReader.readString.
     */
    public static String readStringField4(Parcel paramParcel,int paramInt){
        return ParcelReader.readString(paramParcel,paramInt);
    }

    public static String readStringField10(Parcel paramParcel,int paramInt){
        return ParcelReader.readString(paramParcel,paramInt);
    }

    public static String readStringField12(Parcel paramParcel,int paramInt){
        return ParcelReader.readString(paramParcel,paramInt);
    }

    public static String readStringField13(Parcel paramParcel,int paramInt){
        return ParcelReader.readString(paramParcel,paramInt);
    }

    public static String readStringField17(Parcel paramParcel,int paramInt){
        return ParcelReader.readString(paramParcel,paramInt);
    }

    public static ArrayList readArrayListField6(Parcel paramParcel,int paramInt){
        return ParcelReader.readStringList(paramParcel,paramInt);
    }

    /**
     * Field 15, batteryPct, is the only float field.
     */
    public static float readFloatField15(Parcel paramParcel,int paramInt){
        return ParcelReader.readFloatField(paramParcel,paramInt);
    }

    /**
     * Field 18 is the only boolean, read through readBoolean.
     */
    public static boolean readBooleanField18(Parcel paramParcel,int paramInt){
        return ParcelReader.readBoolean(paramParcel,paramInt);
    }

    /**
     * Gives the end position compared with getPosition on every loop pass.
     */
    public static int readHeader(Parcel paramParcel){
        return ParcelReader.readObjectHeader(paramParcel);
    }

    public static int getPosition(Parcel paramParcel){
        return paramParcel.dataPosition();
    }

    /**
     * Reads one raw int as the field header; getFieldId then pulls the id out of it.
     */
    public static int readFieldHeader(Parcel paramParcel){
        return ParcelReader.readRawInt(paramParcel);
    }

    public static int getFieldId(int paramInt){
        return ParcelReader.getFieldId(paramInt);
    }

    public static void skipField(Parcel paramParcel,int paramInt){
        ParcelReader.skipField(paramParcel,paramInt);
    }

    public static void checkParcelEnd(Parcel paramParcel,int paramInt){
        ParcelReader.enforceFieldEnd(paramParcel,paramInt);
    }
}
