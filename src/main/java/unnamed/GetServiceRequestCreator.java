package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

/**
 * Parcelable.Creator that rebuilds a GetServiceRequest from a field-tagged parcel; fields may
 * arrive in any order.
 */
public final class GetServiceRequestCreator implements Parcelable.Creator{
    public GetServiceRequestCreator(){}

    @Override
    public final Object createFromParcel(Parcel paramParcel){
        // The value read here is the end offset of this object's data; the loop below reads fields
        // until the position reaches it.
        int i=GetServiceRequestCreator.readHeader(paramParcel);
        // Every field starts at its default (null, 0 or false), and a field missing from the
        // parcel is passed on with that default.
        Object bundle=null;
        Object account=null;
        Object features=null;
        boolean requestsTelemetry=false;
        Object secondFeatures=null;
        int clientVersion=0;
        String callingPackage=null;
        IBinder accountAccessor=null;
        Scope[]scopes=null;
        int serviceId=0;
        int version=0;

        // A field id that appears twice is overwritten, so the last occurrence wins.
        while(GetServiceRequestCreator.getPosition(paramParcel)<i){
            int i1=GetServiceRequestCreator.readFieldHeader(paramParcel);
            // Only the low word of the field header is the id; the full header is still passed to
            // each reader, which needs it to read the field.
            int i2=GetServiceRequestCreator.getFieldId(i1);
            switch(i2){
                case 1:
                    version=GetServiceRequestCreator.readIntField1(paramParcel,i1);
                    break;
                case 2:
                    serviceId=GetServiceRequestCreator.readIntField2(paramParcel,i1);
                    break;
                case 3:
                    clientVersion=GetServiceRequestCreator.readIntField3(paramParcel,i1);
                    break;
                case 4:
                    callingPackage=GetServiceRequestCreator.readString(paramParcel,i1);
                    break;
                case 5:
                    accountAccessor=GetServiceRequestCreator.readBinder(paramParcel,i1);
                    break;
                case 6:
                    scopes=(Scope[])GetServiceRequestCreator.readScopeArray(
                            paramParcel,i1,Scope.CREATOR);
                    break;
                case 7:
                    bundle=GetServiceRequestCreator.readBundle(paramParcel,i1);
                    break;
                case 8:
                    account=(Account)GetServiceRequestCreator.readParcelable(
                            paramParcel,i1,Account.CREATOR);
                    break;
                case 10:
                    features=(Feature[])GetServiceRequestCreator.readFeatureArray(
                            paramParcel,i1,Feature.CREATOR);
                    break;
                case 11:
                    secondFeatures=(Feature[])GetServiceRequestCreator.readSecondFeatureArray(
                            paramParcel,i1,Feature.CREATOR);
                    break;
                case 12:
                    requestsTelemetry=GetServiceRequestCreator.readBoolean(paramParcel,i1);
                    break;
                // Ids not listed here, including 9, are skipped rather than rejected, so newer
                // senders with extra fields still parse.
                default:
                    GetServiceRequestCreator.skipField(paramParcel,i1);

            }
        }


        // Runs after the loop to check the position against the end offset from the object header.
        GetServiceRequestCreator.checkParcelEnd(paramParcel,i);
        // Constructor order is field ids 1, 2, 3 (version, serviceId, clientVersion) then 4 to 8,
        // 10, 11, 12, not the order the locals were declared.
        return new GetServiceRequest(version,serviceId,clientVersion,callingPackage,accountAccessor,scopes,
                (Bundle)bundle,(Account)account,(Feature[])features,
                (Feature[])secondFeatures,requestsTelemetry);
    }

    @Override
    public final Object[] newArray(int paramInt){
        // Typed as GetServiceRequest[] so callers can cast the result to that array type.
        return new GetServiceRequest[paramInt];
    }

    public static int readIntField1(Parcel paramParcel,int paramInt){
        return ParcelReader.readIntField(paramParcel,paramInt);
    }

    public static int readIntField2(Parcel paramParcel,int paramInt){
        return ParcelReader.readIntField(paramParcel,paramInt);
    }

    public static int readIntField3(Parcel paramParcel,int paramInt){
        return ParcelReader.readIntField(paramParcel,paramInt);
    }

    public static String readString(Parcel paramParcel,int paramInt){
        return ParcelReader.readString(paramParcel,paramInt);
    }

    public static IBinder readBinder(Parcel paramParcel,int paramInt){
        return ParcelReader.readBinderField(paramParcel,paramInt);
    }

    public static Object[] readScopeArray(Parcel paramParcel,int paramInt,Parcelable.Creator paramCreator){
        return ParcelReader.readTypedArray(paramParcel,paramInt,paramCreator);
    }

    public static Bundle readBundle(Parcel paramParcel,int paramInt){
        return ParcelReader.readBundle(paramParcel,paramInt);
    }

    public static Parcelable readParcelable(Parcel paramParcel,int paramInt,Parcelable.Creator paramCreator){
        return ParcelReader.readParcelable(paramParcel,paramInt,paramCreator);
    }

    public static Object[] readFeatureArray(Parcel paramParcel,int paramInt,Parcelable.Creator paramCreator){
        return ParcelReader.readTypedArray(paramParcel,paramInt,paramCreator);
    }

    public static Object[] readSecondFeatureArray(Parcel paramParcel,int paramInt,Parcelable.Creator paramCreator){
        return ParcelReader.readTypedArray(paramParcel,paramInt,paramCreator);
    }

    public static boolean readBoolean(Parcel paramParcel,int paramInt){
        return ParcelReader.readBoolean(paramParcel,paramInt);
    }

    public static int readHeader(Parcel paramParcel){
        return ParcelReader.readObjectHeader(paramParcel);
    }

    public static int getPosition(Parcel paramParcel){
        return paramParcel.dataPosition();
    }

    public static int readFieldHeader(Parcel paramParcel){
        return ParcelReader.readRawInt(paramParcel);
    }

    /**
     * Turns a raw field header into the id the switch matches on.
     */
    public static int getFieldId(int paramInt){
        return ParcelReader.getFieldId(paramInt);
    }

    /**
     * Moves past one field using its header, whatever its type.
     */
    public static void skipField(Parcel paramParcel,int paramInt){
        ParcelReader.skipField(paramParcel,paramInt);
    }

    public static void checkParcelEnd(Parcel paramParcel,int paramInt){
        ParcelReader.enforceFieldEnd(paramParcel,paramInt);
    }
}
