/*
 * A static helper that reads a nullable Parcelable from a Parcel through its Creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    /** Reads a value written as a 0 (null) or 1 marker followed by the value itself. */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // The marker int is always consumed, so the parcel is positioned for the next read whether
        // the value was null or not.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
