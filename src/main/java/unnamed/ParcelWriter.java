package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes tagged fields into a Parcel. Each field starts with a header int whose low 16 bits hold
 * the field id and whose high 16 bits hold the body size. The high half is 0xFFFF when the size is
 * stored in the following int instead, which is the case for variable-size fields and for sizes of
 * 65535 and up.
 */
public class ParcelWriter {

    /**
     * Booleans take a full 4-byte int body, 1 for true and 0 for false.
     */
    public static void writeBooleanField(Parcel parcel, int i, boolean z) {
        ParcelWriter.writeBooleanHeader(parcel, i, 4);
        ParcelWriter.writeBooleanValue(parcel, z ? 1 : 0);
    }

    /**
     * When bundle is null, z decides what is written. If z is true, a header with size 0 and no
     * body is written; if false, nothing is written and the field is absent. The other nullable
     * writers below follow the same rule.
     */
    public static void writeBundleField(Parcel parcel, int i, Bundle bundle, boolean z) {
        if (bundle == null) {
            if (z) {
                ParcelWriter.writeNullBundleHeader(parcel, i, 0);
            }
            return;
        }
        // The returned body start must be passed unchanged to the matching end call, which patches
        // the size in front of it.
        int n = ParcelWriter.beginBundleHeader(parcel, i);
        ParcelWriter.writeBundleValue(parcel, bundle);
        ParcelWriter.endBundleHeader(parcel, n);
    }

    public static void writeFloatField(Parcel parcel, int i, float f) {
        ParcelWriter.writeFloatHeader(parcel, i, 4);
        ParcelWriter.writeFloatValue(parcel, f);
    }

    public static void writeStrongBinderField(Parcel parcel, int i, IBinder iBinder, boolean z) {
        if (iBinder == null) {
            if (z) {
                ParcelWriter.writeNullBinderHeader(parcel, i, 0);
            }
            return;
        }
        int n = ParcelWriter.beginBinderHeader(parcel, i);
        ParcelWriter.writeStrongBinderValue(parcel, iBinder);
        ParcelWriter.endBinderHeader(parcel, n);
    }

    public static void writeIntField(Parcel parcel, int i, int n) {
        ParcelWriter.writeIntHeader(parcel, i, 4);
        ParcelWriter.writeIntValue(parcel, n);
    }

    public static void writeIntegerField(Parcel parcel, int i, Integer n, boolean bl) {
        if (n == null) {
            if (bl) {
                ParcelWriter.writeNullIntegerHeader(parcel, i, 0);
            }
            return;
        }
        // Unboxing happens only after the null check, so a null Integer never reaches it.
        ParcelWriter.writeIntegerHeader(parcel, i, 4);
        int n2 = ParcelWriter.unboxInteger(n);
        ParcelWriter.writeIntegerValue(parcel, n2);
    }

    /**
     * Long bodies are 8 bytes, so the header declares size 8.
     */
    public static void writeLongField(Parcel parcel, int i, long l) {
        ParcelWriter.writeLongHeader(parcel, i, 8);
        ParcelWriter.writeLongValue(parcel, l);
    }

    public static void writeParcelField(Parcel parcel, int i, Parcel parcel2, boolean z) {
        if (parcel2 == null) {
            if (z) {
                ParcelWriter.writeNullParcelHeader(parcel, i, 0);
            }
            return;
        }
        int n = ParcelWriter.beginParcelHeader(parcel, i);
        // All of parcel2 is copied from offset 0 up to its data size, whatever its current data
        // position is.
        int n2 = ParcelWriter.getDataSize(parcel2);
        ParcelWriter.appendParcelData(parcel, parcel2, 0, n2);
        ParcelWriter.endParcelHeader(parcel, n);
    }

    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int n, boolean bl) {
        if (parcelable == null) {
            if (bl) {
                ParcelWriter.writeNullParcelableHeader(parcel, i, 0);
            }
            return;
        }
        int n2 = ParcelWriter.beginParcelableHeader(parcel, i);
        ParcelWriter.writeParcelableContents(parcelable, parcel, n);
        ParcelWriter.endParcelableHeader(parcel, n2);
    }

    public static void writeStringField(Parcel parcel, int i, String string2, boolean bl) {
        if (string2 == null) {
            if (bl) {
                ParcelWriter.writeNullStringHeader(parcel, i, 0);
            }
            return;
        }
        int n = ParcelWriter.beginStringHeader(parcel, i);
        ParcelWriter.writeStringValue(parcel, string2);
        ParcelWriter.endStringHeader(parcel, n);
    }

    public static void writeStringArrayField(Parcel parcel, int i, String[] arrstring, boolean bl) {
        if (arrstring == null) {
            if (bl) {
                ParcelWriter.writeNullStringArrayHeader(parcel, i, 0);
            }
            return;
        }
        int n = ParcelWriter.beginStringArrayHeader(parcel, i);
        ParcelWriter.writeStringArray(parcel, arrstring);
        ParcelWriter.endStringArrayHeader(parcel, n);
    }

    public static void writeStringListField(Parcel parcel, int i, List<String> list, boolean bl) {
        if (list == null) {
            if (bl) {
                ParcelWriter.writeNullStringListHeader(parcel, i, 0);
            }
            return;
        }
        int n = ParcelWriter.beginStringListHeader(parcel, i);
        ParcelWriter.writeStringListValue(parcel, list);
        ParcelWriter.endStringListHeader(parcel, n);
    }

    /**
     * Layout is the element count, then for each element either a single 0 int for null or a
     * length-prefixed body from writeNestedParcelable. The caller's flags n are passed to every
     * element.
     */
    public static <T extends Parcelable> void writeParcelableArrayField(Parcel parcel, int i, T[] arrT, int n, boolean bl) {
        int n2;
        if (arrT == null) {
            if (bl) {
                ParcelWriter.writeNullArrayHeader(parcel, i, 0);
            }
            return;
        }
        int n3 = ParcelWriter.beginArrayHeader(parcel, i);
        int n4 = arrT.length;
        // The count is written even for an empty array, so an empty array still has a 4-byte body.
        ParcelWriter.writeArrayLength(parcel, n4);
        for (n2 = 0;
             n2 < (n4 = arrT.length);
             ++n2) {
            T t = arrT[n2];
            if (t == null) {
                ParcelWriter.writeNullElementMarker(parcel, 0);
                continue;
            }
            ParcelWriter.writeParcelableArrayElement(parcel, t, n);
        }
        ParcelWriter.endArrayHeader(parcel, n3);
    }

    /**
     * Same layout as the array form, except that elements are always written with flags 0 rather
     * than a caller value.
     */
    public static <T extends Parcelable> void writeParcelableListField(Parcel parcel, int i, List<T> list, boolean bl) {
        if (list == null) {
            if (bl) {
                ParcelWriter.writeNullParcelableListHeader(parcel, i, 0);
            }
            return;
        }
        int n = ParcelWriter.beginListHeader(parcel, i);
        int n2 = ParcelWriter.getListSize(list);
        ParcelWriter.writeListSize(parcel, n2);
        for (int i2 = 0; i2 < n2; ++i2) {
            Parcelable parcelable = (Parcelable)ParcelWriter.getListItem(list, i2);
            if (parcelable == null) {
                ParcelWriter.writeNullListElement(parcel, 0);
                continue;
            }
            ParcelWriter.writeParcelableElement(parcel, parcelable, 0);
        }
        ParcelWriter.endListHeader(parcel, n);
    }

    public static int beginBinderHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static int beginBundleHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static int beginListHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static int beginParcelHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static int beginParcelableHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static int beginStringArrayHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static int beginStringHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static int beginStringListHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    // Writes an extended header with a zero size placeholder and returns where the body starts.
    public static int beginVariableHeader(Parcel parcel, int n) {
        // OR-ing with -65536 sets all upper 16 bits, marking the extended form. Any upper bits
        // already in n are lost.
        ParcelWriter.writeHeaderPrefix(parcel, n | -65536);
        ParcelWriter.writeZeroPlaceholder(parcel, 0);
        // Example: if the header starts at 100, the prefix is at 100, the placeholder at 104, and
        // 108 is returned.
        return ParcelWriter.getBodyStart(parcel);
    }

    /**
     * Opens the header that encloses a whole object, using the fixed id 20293. Close it with
     * closeObjectHeader or finishObjectHeader, passing the returned position.
     */
    public static int beginObjectBody(Parcel parcel) {
        return ParcelWriter.beginObjectBodyHeader(parcel, 20293);
    }

    public static int beginObjectBodyHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static int beginArrayHeader(Parcel parcel, int n) {
        return ParcelWriter.beginVariableHeader(parcel, n);
    }

    public static void closeObjectHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void finishObjectHeader(Parcel parcel, int n) {
        ParcelWriter.closeObjectHeader(parcel, n);
    }

    public static void endBinderHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void endBundleHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void endListHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void endParcelHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void endParcelableHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void endArrayHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void endStringArrayHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void endStringHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void endStringListHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    // Fills in the size placeholder in front of the body starting at n, then returns to the end.
    public static void finishVariableHeader(Parcel parcel, int n) {
        int n2 = ParcelWriter.getCurrentPosition(parcel);
        // The size counts body bytes only. Example: with body start 108 and current position 140,
        // the size is 32, written at 104 over the placeholder.
        int n3 = n2 - n;
        // Relies on the placeholder sitting exactly 4 bytes before the body start, where
        // beginVariableHeader leaves it.
        ParcelWriter.seekToSizeField(parcel, n - 4);
        ParcelWriter.writeDataSize(parcel, n3);
        // Without this restore, later writes would land right after the size slot and overwrite
        // the body.
        ParcelWriter.restoreEndPosition(parcel, n2);
    }

    public static void writeArrayLength(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeBooleanHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeBooleanValue(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeBundleValue(Parcel parcel, Bundle bundle) {
        parcel.writeBundle(bundle);
    }

    public static void writeCompactHeader(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeDataSize(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeExtendedHeaderSize(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeExtendedSize(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    // Sizes below 65535 go into the upper half of the header; larger ones follow it separately.
    public static void writeFixedHeader(Parcel parcel, int n, int n2) {
        // 65535 itself takes the extended form, because 0xFFFF in the upper half is the extended
        // marker.
        if (n2 >= 65535) {
            int n3 = n | -65536;
            ParcelWriter.writeExtendedHeaderSize(parcel, n3);
            ParcelWriter.writeExtendedSize(parcel, n2);
            return;
        }
        // n must fit in the low 16 bits, or its upper bits mix into the size. Example: id 2 with
        // size 4 gives 0x00040002, which is 262146.
        n |= n2 << 16;
        ParcelWriter.writeCompactHeader(parcel, n);
    }

    public static void writeFloatHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeFloatValue(Parcel parcel, float f) {
        parcel.writeFloat(f);
    }

    public static void writeHeaderPrefix(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeIntHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeIntValue(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeIntegerHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeIntegerValue(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeLengthValue(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeLongHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeLongValue(Parcel parcel, long l) {
        parcel.writeLong(l);
    }

    public static void writeLeadingMarker(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeListSize(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeNullArrayHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullBinderHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullBundleHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullElementMarker(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeNullIntegerHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullListElement(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void writeNullParcelHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullParcelableHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullParcelableListHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullStringArrayHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullStringHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullStringListHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeParcelableContents(Parcelable parcelable, Parcel parcel, int n) {
        parcelable.writeToParcel(parcel, n);
    }

    public static void writeParcelableElement(Parcel parcel, Parcelable parcelable, int n) {
        ParcelWriter.writeNestedParcelable(parcel, parcelable, n);
    }

    public static void writeParcelableArrayElement(Parcel parcel, Parcelable parcelable, int n) {
        ParcelWriter.writeNestedParcelable(parcel, parcelable, n);
    }

    // Writes a marker and a length slot, the parcelable's body, then fills the length slot in.
    public static <T extends Parcelable> void writeNestedParcelable(Parcel parcel, T t, int n) {
        int n2 = ParcelWriter.getStartPosition(parcel);
        // This int is a placeholder. It is overwritten at n2 with the body length once the body is
        // written, so the 1 never survives.
        ParcelWriter.writeLeadingMarker(parcel, 1);
        int n3 = ParcelWriter.getDataStartPosition(parcel);
        ParcelWriter.writeParcelableBody(t, parcel, n);
        int n4 = ParcelWriter.getEndPosition(parcel);
        ParcelWriter.restoreStartPosition(parcel, n2);
        // Example: with n2 = 200 and a body running from 204 to 236, the value 32 is written at
        // 200.
        int n5 = n4 - n3;
        ParcelWriter.writeLengthValue(parcel, n5);
        // Returning to n4 keeps the next write after the body rather than on top of it.
        ParcelWriter.seekToEndPosition(parcel, n4);
    }

    public static void writeParcelableBody(Parcelable parcelable, Parcel parcel, int n) {
        parcelable.writeToParcel(parcel, n);
    }

    public static void writeStringArray(Parcel parcel, String[] arrstring) {
        parcel.writeStringArray(arrstring);
    }

    public static void writeStringListValue(Parcel parcel, List list) {
        parcel.writeStringList(list);
    }

    public static void writeStringValue(Parcel parcel, String string2) {
        parcel.writeString(string2);
    }

    public static void writeStrongBinderValue(Parcel parcel, IBinder iBinder) {
        parcel.writeStrongBinder(iBinder);
    }

    public static void writeZeroPlaceholder(Parcel parcel, int n) {
        parcel.writeInt(n);
    }

    public static void appendParcelData(Parcel parcel, Parcel parcel2, int n, int n2) {
        parcel.appendFrom(parcel2, n, n2);
    }

    public static int getBodyStart(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int getCurrentPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int getDataSize(Parcel parcel) {
        return parcel.dataSize();
    }

    public static int getDataStartPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int getEndPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static Object getListItem(List list, int n) {
        return list.get(n);
    }

    public static int getListSize(List list) {
        return list.size();
    }

    public static int getStartPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void restoreEndPosition(Parcel parcel, int n) {
        parcel.setDataPosition(n);
    }

    public static void restoreStartPosition(Parcel parcel, int n) {
        parcel.setDataPosition(n);
    }

    public static void seekToEndPosition(Parcel parcel, int n) {
        parcel.setDataPosition(n);
    }

    public static void seekToSizeField(Parcel parcel, int n) {
        parcel.setDataPosition(n);
    }

    public static int unboxInteger(Integer n) {
        return n;
    }
}
