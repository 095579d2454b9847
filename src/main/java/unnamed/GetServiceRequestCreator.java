/*
 * Rebuilds a GetServiceRequest from a Parcel written as a sequence of tagged fields.
 * createFromParcel reads the object header to find where the object ends, then repeatedly reads a
 * field header, takes its field id and dispatches to a typed reader until the parcel position
 * reaches that end. Every typed reader and header helper delegates to ParcelReader; the Parcel's
 * read position is the only state they share, so calls must follow stream order.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

public final class GetServiceRequestCreator implements Parcelable.Creator{
    public GetServiceRequestCreator(){}

    @Override
    public final Object createFromParcel(Parcel parcel){
        // end is a parcel position, not a length: the loop compares it with dataPosition.
        int end=GetServiceRequestCreator.readHeader(parcel);
        // Fields missing from the parcel keep these defaults (null, 0 or false) in the built
        // request.
        Bundle bundle=null;
        Account account=null;
        Feature[] features=null;
        boolean requestsTelemetry=false;
        Feature[] secondFeatures=null;
        int clientVersion=0;
        String callingPackage=null;
        IBinder accountAccessor=null;
        Scope[]scopes=null;
        int serviceId=0;
        int version=0;

        while(GetServiceRequestCreator.getPosition(parcel)<end){
            // Each field starts with a header int; getFieldId extracts the id, and the whole
            // header is also passed to the chosen reader.
            int header=GetServiceRequestCreator.readFieldHeader(parcel);
            int fieldId=GetServiceRequestCreator.getFieldId(header);
            // If an id appears twice, the later value overwrites the earlier one.
            switch(fieldId){
                case 1:
                    version=GetServiceRequestCreator.readIntField1(parcel,header);
                    break;
                case 2:
                    serviceId=GetServiceRequestCreator.readIntField2(parcel,header);
                    break;
                case 3:
                    clientVersion=GetServiceRequestCreator.readIntField3(parcel,header);
                    break;
                case 4:
                    callingPackage=GetServiceRequestCreator.readString(parcel,header);
                    break;
                case 5:
                    accountAccessor=GetServiceRequestCreator.readBinder(parcel,header);
                    break;
                case 6:
                    scopes=(Scope[])GetServiceRequestCreator.readScopeArray(
                            parcel,header,Scope.CREATOR);
                    break;
                case 7:
                    bundle=GetServiceRequestCreator.readBundle(parcel,header);
                    break;
                case 8:
                    account=(Account)GetServiceRequestCreator.readParcelable(
                            parcel,header,Account.CREATOR);
                    break;
                // Id 9 has no case and, like any other unlisted id, goes to the default branch.
                case 10:
                    features=(Feature[])GetServiceRequestCreator.readFeatureArray(
                            parcel,header,Feature.CREATOR);
                    break;
                case 11:
                    secondFeatures=(Feature[])GetServiceRequestCreator.readSecondFeatureArray(
                            parcel,header,Feature.CREATOR);
                    break;
                case 12:
                    requestsTelemetry=GetServiceRequestCreator.readBoolean(parcel,header);
                    break;
                // Unlisted ids are handed to skipField with their header, so the loop moves on to
                // the next header instead of failing.
                default:
                    GetServiceRequestCreator.skipField(parcel,header);

            }
        }


        // After the loop the position is at or past end; enforceFieldEnd is given both to check
        // that.
        GetServiceRequestCreator.checkParcelEnd(parcel,end);
        // Constructor order is field ids 1, 2, 3 (version, serviceId, clientVersion) then 4 to 8,
        // 10, 11, 12, not the order the locals were declared.
        return new GetServiceRequest(version,serviceId,clientVersion,callingPackage,accountAccessor,scopes,
                bundle,account,features,
                secondFeatures,requestsTelemetry);
    }

    @Override
    public final Object[] newArray(int size){
        // Creates an empty typed array of the given size, as Parcelable.Creator requires.
        return new GetServiceRequest[size];
    }

    /**
     * readIntField1, 2 and 3 are identical ParcelReader.readIntField calls; the number only names
     * the field id they serve.
     */
    public static int readIntField1(Parcel parcel,int header){
        return ParcelReader.readIntField(parcel,header);
    }

    public static int readIntField2(Parcel parcel,int header){
        return ParcelReader.readIntField(parcel,header);
    }

    public static int readIntField3(Parcel parcel,int header){
        return ParcelReader.readIntField(parcel,header);
    }

    public static String readString(Parcel parcel,int header){
        return ParcelReader.readString(parcel,header);
    }

    public static IBinder readBinder(Parcel parcel,int header){
        return ParcelReader.readBinderField(parcel,header);
    }

    /**
     * The three array readers all call readTypedArray; the caller's creator decides the element
     * type, and the result is cast at the call site.
     */
    public static Object[] readScopeArray(Parcel parcel,int header,Parcelable.Creator creator){
        return ParcelReader.readTypedArray(parcel,header,creator);
    }

    public static Bundle readBundle(Parcel parcel,int header){
        return ParcelReader.readBundle(parcel,header);
    }

    public static Parcelable readParcelable(Parcel parcel,int header,Parcelable.Creator creator){
        return ParcelReader.readParcelable(parcel,header,creator);
    }

    public static Object[] readFeatureArray(Parcel parcel,int header,Parcelable.Creator creator){
        return ParcelReader.readTypedArray(parcel,header,creator);
    }

    public static Object[] readSecondFeatureArray(Parcel parcel,int header,Parcelable.Creator creator){
        return ParcelReader.readTypedArray(parcel,header,creator);
    }

    public static boolean readBoolean(Parcel parcel,int header){
        return ParcelReader.readBoolean(parcel,header);
    }

    /**
     * Returns the end position that bounds the field loop.
     */
    public static int readHeader(Parcel parcel){
        return ParcelReader.readObjectHeader(parcel);
    }

    /**
     * Current read offset, compared with end on each loop pass.
     */
    public static int getPosition(Parcel parcel){
        return parcel.dataPosition();
    }

    /**
     * Reads the next raw int, which the loop treats as the field header.
     */
    public static int readFieldHeader(Parcel parcel){
        return ParcelReader.readRawInt(parcel);
    }

    public static int getFieldId(int header){
        return ParcelReader.getFieldId(header);
    }

    public static void skipField(Parcel parcel,int header){
        ParcelReader.skipField(parcel,header);
    }

    public static void checkParcelEnd(Parcel parcel,int end){
        ParcelReader.enforceFieldEnd(parcel,end);
    }
}
