/*
 * Serializes typed fields into an Android Parcel as a sequence of records, each starting with an
 * int header that combines a caller-chosen field id with a byte size. Fixed-width values (boolean,
 * int, Integer, float, long) know their size up front and go through writeFixedHeader.
 * Variable-width values use a begin/end pair: beginVariableHeader reserves a size slot and returns
 * the body offset, the standard Parcel methods write the body, and finishVariableHeader seeks back
 * to fill in the real size. Each begin must be matched by an end that receives the returned
 * offset, or the recorded size covers the wrong bytes. Elements of Parcelable arrays and lists
 * also get their own length prefix through writeNestedParcelable.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds no state of its own: all position bookkeeping lives in the Parcel's data position and in
 * offsets passed between calls, so callers must not move the data position between a begin and its
 * matching end.
 */
public class ParcelWriter {

    /**
     * Booleans are stored as a 4-byte int, 1 for true and 0 for false; for id 5 the stream gets
     * header 5 | (4 << 16) = 262149, then 1 or 0.
     */
    public static void writeBooleanField(Parcel parcel, int id, boolean value) {
        ParcelWriter.writeBooleanHeader(parcel, id, 4);
        ParcelWriter.writeBooleanValue(parcel, value ? 1 : 0);
    }

    /**
     * When bundle is null, writeNull decides what is written. If true, a header with size 0 and no
     * body is written; if false, nothing is written and the field is absent. The other nullable
     * writers below follow the same rule.
     */
    public static void writeBundleField(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                ParcelWriter.writeNullBundleHeader(parcel, id, 0);
            }
            return;
        }
        // The returned offset is where the bundle bytes begin; it must reach endBundleHeader
        // unchanged so that the size slot 4 bytes before it is the one filled in.
        int start = ParcelWriter.beginBundleHeader(parcel, id);
        ParcelWriter.writeBundleValue(parcel, bundle);
        ParcelWriter.endBundleHeader(parcel, start);
    }

    /**
     * Floats take the same compact header as ints, with a declared size of 4 bytes.
     */
    public static void writeFloatField(Parcel parcel, int id, float value) {
        ParcelWriter.writeFloatHeader(parcel, id, 4);
        ParcelWriter.writeFloatValue(parcel, value);
    }

    public static void writeStrongBinderField(Parcel parcel, int id, IBinder iBinder, boolean writeNull) {
        if (iBinder == null) {
            if (writeNull) {
                ParcelWriter.writeNullBinderHeader(parcel, id, 0);
            }
            return;
        }
        // The binder reference is written by Parcel.writeStrongBinder inside a variable-size
        // record, so the recorded size is whatever that call appended.
        int start = ParcelWriter.beginBinderHeader(parcel, id);
        ParcelWriter.writeStrongBinderValue(parcel, iBinder);
        ParcelWriter.endBinderHeader(parcel, start);
    }

    public static void writeIntField(Parcel parcel, int id, int value) {
        ParcelWriter.writeIntHeader(parcel, id, 4);
        ParcelWriter.writeIntValue(parcel, value);
    }

    /**
     * A null Integer yields either a zero-size header or no record at all, never a 4-byte value; a
     * non-null one is laid out exactly like writeIntField.
     */
    public static void writeIntegerField(Parcel parcel, int id, Integer value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                ParcelWriter.writeNullIntegerHeader(parcel, id, 0);
            }
            return;
        }
        ParcelWriter.writeIntegerHeader(parcel, id, 4);
        // value is known to be non-null here, so the unboxing in unboxInteger cannot throw.
        int unboxed = ParcelWriter.unboxInteger(value);
        ParcelWriter.writeIntegerValue(parcel, unboxed);
    }

    /**
     * Longs declare size 8; id 2 gives header 2 | (8 << 16) = 524290, followed by the 8-byte
     * value.
     */
    public static void writeLongField(Parcel parcel, int id, long value) {
        ParcelWriter.writeLongHeader(parcel, id, 8);
        ParcelWriter.writeLongValue(parcel, value);
    }

    public static void writeParcelField(Parcel parcel, int id, Parcel source, boolean writeNull) {
        if (source == null) {
            if (writeNull) {
                ParcelWriter.writeNullParcelHeader(parcel, id, 0);
            }
            return;
        }
        int start = ParcelWriter.beginParcelHeader(parcel, id);
        // All of source is copied from offset 0 up to its data size, whatever its current data
        // position is.
        int size = ParcelWriter.getDataSize(source);
        ParcelWriter.appendParcelData(parcel, source, 0, size);
        ParcelWriter.endParcelHeader(parcel, start);
    }

    /**
     * flags is passed unchanged to the object's own writeToParcel.
     */
    public static void writeParcelableField(Parcel parcel, int id, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                ParcelWriter.writeNullParcelableHeader(parcel, id, 0);
            }
            return;
        }
        int start = ParcelWriter.beginParcelableHeader(parcel, id);
        // The parcelable writes its fields straight into parcel with no length prefix of its own;
        // the enclosing record's patched size is what bounds them.
        ParcelWriter.writeParcelableContents(parcelable, parcel, flags);
        ParcelWriter.endParcelableHeader(parcel, start);
    }

    public static void writeStringField(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                ParcelWriter.writeNullStringHeader(parcel, id, 0);
            }
            return;
        }
        int start = ParcelWriter.beginStringHeader(parcel, id);
        ParcelWriter.writeStringValue(parcel, value);
        ParcelWriter.endStringHeader(parcel, start);
    }

    public static void writeStringArrayField(Parcel parcel, int id, String[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) {
                ParcelWriter.writeNullStringArrayHeader(parcel, id, 0);
            }
            return;
        }
        int start = ParcelWriter.beginStringArrayHeader(parcel, id);
        ParcelWriter.writeStringArray(parcel, values);
        ParcelWriter.endStringArrayHeader(parcel, start);
    }

    public static void writeStringListField(Parcel parcel, int id, List<String> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                ParcelWriter.writeNullStringListHeader(parcel, id, 0);
            }
            return;
        }
        int start = ParcelWriter.beginStringListHeader(parcel, id);
        ParcelWriter.writeStringListValue(parcel, list);
        ParcelWriter.endStringListHeader(parcel, start);
    }

    /**
     * The element count is written first, then one entry per slot: a single 0 int for a null
     * element, or a length-prefixed body from writeNestedParcelable that receives the flags in n.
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
        ParcelWriter.writeArrayLength(parcel, n4);
        // The condition re-reads arrT.length on each pass, but an array's length cannot change, so
        // the loop runs exactly as many times as the count already written.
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
     * This method takes no flags parameter, so every element is written with flags 0.
     */
    public static <T extends Parcelable> void writeParcelableListField(Parcel parcel, int id, List<T> list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                ParcelWriter.writeNullParcelableListHeader(parcel, id, 0);
            }
            return;
        }
        int start = ParcelWriter.beginListHeader(parcel, id);
        // The size is read once, and the loop writes exactly that many entries, so the count in
        // the stream matches the entries that follow it.
        int size = ParcelWriter.getListSize(list);
        ParcelWriter.writeListSize(parcel, size);
        for (int index = 0; index < size; ++index) {
            Parcelable parcelable = (Parcelable)ParcelWriter.getListItem(list, index);
            if (parcelable == null) {
                // A null element takes the same single 0 int that null array elements use.
                ParcelWriter.writeNullListElement(parcel, 0);
                continue;
            }
            ParcelWriter.writeParcelableElement(parcel, parcelable, 0);
        }
        ParcelWriter.endListHeader(parcel, start);
    }

    /**
     * These begin variants, like beginArrayHeader and beginObjectBodyHeader below, all delegate to
     * beginVariableHeader and differ only in name.
     */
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
        // OR-ing with -65536 sets all of the upper 16 bits, the same escape pattern
        // writeFixedHeader uses for large sizes, so a separate int size follows; id 3 becomes
        // 0xFFFF0003.
        ParcelWriter.writeHeaderPrefix(parcel, n | -65536);
        // This 0 is overwritten by finishVariableHeader; if the matching end call is never made,
        // the record keeps a size of 0.
        ParcelWriter.writeZeroPlaceholder(parcel, 0);
        // Offset of the first body byte; the size slot sits 4 bytes before it.
        return ParcelWriter.getBodyStart(parcel);
    }

    /**
     * Opens a variable-size record under the fixed id 20293; the returned offset is meant for
     * finishObjectHeader.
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

    /**
     * closeObjectHeader and finishObjectHeader both end up in finishVariableHeader, so either
     * closes a record opened by beginObjectBody.
     */
    public static void closeObjectHeader(Parcel parcel, int n) {
        ParcelWriter.finishVariableHeader(parcel, n);
    }

    public static void finishObjectHeader(Parcel parcel, int n) {
        ParcelWriter.closeObjectHeader(parcel, n);
    }

    /**
     * Like the other end variants, this is just finishVariableHeader under another name; the name
     * must only match its begin call for readability.
     */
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
        // Example: a body starting at 108 with the position now at 140 gives size 32, which is
        // written at 104.
        int n3 = n2 - n;
        // n - 4 lands on the placeholder because Parcel.writeInt writes 4 bytes and nothing is
        // written between the placeholder and the body start.
        ParcelWriter.seekToSizeField(parcel, n - 4);
        ParcelWriter.writeDataSize(parcel, n3);
        // Without returning to n2, the next field would overwrite body bytes right after the size
        // slot instead of appending after the body.
        ParcelWriter.restoreEndPosition(parcel, n2);
    }

    /**
     * Plain int count read before the elements; the helpers from here down are thin wrappers over
     * single Parcel calls.
     */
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

    /**
     * Compact header, extended header prefix, extended size and patched data size are all single
     * 4-byte ints, which is what the n - 4 arithmetic in finishVariableHeader relies on.
     */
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
        // The >= also sends 65535 to the extended form, because 65535 << 16 would give the same
        // all-ones upper half that marks an extended header.
        if (n2 >= 65535) {
            int n3 = n | -65536;
            // Two ints are written here, the escaped id and then the full size, so a large
            // record's header is 8 bytes instead of 4.
            ParcelWriter.writeExtendedHeaderSize(parcel, n3);
            ParcelWriter.writeExtendedSize(parcel, n2);
            return;
        }
        // Example: id 7 with size 4 gives 7 | 262144 = 262151 as the whole header.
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

    /**
     * Each null header goes through writeFixedHeader with size 0, so id 4 produces the header
     * value 4 alone, with no body after it.
     */
    public static void writeNullArrayHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullBinderHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    public static void writeNullBundleHeader(Parcel parcel, int n, int n2) {
        ParcelWriter.writeFixedHeader(parcel, n, n2);
    }

    /**
     * Inside arrays, a null element is this single int standing where a length-prefixed body would
     * be.
     */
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

    /**
     * Used for top-level parcelable fields, where the enclosing record supplies the size; nested
     * elements go through writeParcelableBody instead.
     */
    public static void writeParcelableContents(Parcelable parcelable, Parcel parcel, int n) {
        parcelable.writeToParcel(parcel, n);
    }

    /**
     * List and array elements share writeNestedParcelable, so both get the same length-prefixed
     * layout.
     */
    public static void writeParcelableElement(Parcel parcel, Parcelable parcelable, int n) {
        ParcelWriter.writeNestedParcelable(parcel, parcelable, n);
    }

    public static void writeParcelableArrayElement(Parcel parcel, Parcelable parcelable, int n) {
        ParcelWriter.writeNestedParcelable(parcel, parcelable, n);
    }

    // Writes a marker and a length slot, the parcelable's body, then fills the length slot in.
    public static <T extends Parcelable> void writeNestedParcelable(Parcel parcel, T t, int n) {
        int n2 = ParcelWriter.getStartPosition(parcel);
        // This 1 only holds the slot; it is overwritten at the seek-back below, so the finished
        // stream carries the body length here, not 1.
        ParcelWriter.writeLeadingMarker(parcel, 1);
        // n3 is the first body byte, 4 bytes past n2, so the computed length excludes the slot
        // itself.
        int n3 = ParcelWriter.getDataStartPosition(parcel);
        ParcelWriter.writeParcelableBody(t, parcel, n);
        int n4 = ParcelWriter.getEndPosition(parcel);
        // Returns to n2, the slot that holds the 1, rather than to n3.
        ParcelWriter.restoreStartPosition(parcel, n2);
        // Example: slot at 200 with the body running from 204 to 236 gives 32 written at 200, and
        // the position then returns to 236.
        int n5 = n4 - n3;
        ParcelWriter.writeLengthValue(parcel, n5);
        // Moving back to n4 makes the next element or the closing end call continue after this
        // body.
        ParcelWriter.seekToEndPosition(parcel, n4);
    }

    public static void writeParcelableBody(Parcelable parcelable, Parcel parcel, int n) {
        parcelable.writeToParcel(parcel, n);
    }

    public static void writeStringArray(Parcel parcel, String[] arrstring) {
        // Parcel.writeStringArray handles the element count and null entries itself inside the
        // body.
        parcel.writeStringArray(arrstring);
    }

    public static void writeStringListValue(Parcel parcel, List list) {
        // Raw List is passed through; Parcel.writeStringList writes its own count before the
        // strings.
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
        // Parcel.appendFrom copies n2 bytes starting at offset n of parcel2 to the current
        // position of parcel.
        parcel.appendFrom(parcel2, n, n2);
    }

    public static int getBodyStart(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int getCurrentPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int getDataSize(Parcel parcel) {
        // dataSize is the total bytes held, not the bytes left after the position, which is why
        // the whole source is copied.
        return parcel.dataSize();
    }

    public static int getDataStartPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int getEndPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static Object getListItem(List list, int n) {
        // Plain List.get, so list type decides the cost per call inside the element loop.
        return list.get(n);
    }

    public static int getListSize(List list) {
        return list.size();
    }

    public static int getStartPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void restoreEndPosition(Parcel parcel, int n) {
        // Like the other seek helpers below, this only calls setDataPosition; the names record
        // which saved offset each caller returns to.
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
        // Auto-unboxing throws NullPointerException on null, so callers check value first, as
        // writeIntegerField does.
        return n;
    }
}
