/*
 * Decodes tagged fields from an Android Parcel, where each field starts with an int header whose
 * low 16 bits name the field and whose high 16 bits give the payload size, or 0xFFFF when the size
 * follows as a separate int. A caller reads the header word with readHeaderWord, then passes it to
 * the matching typed reader. That reader resolves the size, reads the payload with the platform
 * Parcel methods and moves the data position to the payload start plus the declared size.
 * readObjectHeader opens an object and returns its end offset, skipField steps over fields the
 * caller does not handle, and enforceFieldEnd checks that decoding stopped exactly at that end.
 * The Parcel's data position is the only state shared between calls, so fields must be read in the
 * order they were written.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * All members are static and the class keeps no fields. A size or count check that fails throws
 * ParcelReadException, and the message includes the parcel's position and data size.
 */
public class ParcelReader {

    // MARK: Read
    public static boolean readBoolean(Parcel parcel, int headerPosition) {
        // When the header uses the 0xFFFF escape, this check consumes the extra size int, so the
        // payload read below starts right after it.
        checkBooleanSize(parcel, headerPosition, 4); // Only 4 bytes
        int value = readIntValue(parcel);
        // Any nonzero int decodes as true, not only 1.
        return value != 0;
    }

    /**
     * Array readers share one pattern: resolve the size, note the offset where the payload starts,
     * return null for a zero size, let the platform decode the array, then jump to start plus
     * size. For example, a payload at offset 40 declared as 20 bytes leaves the position at 60
     * however many bytes createBooleanArray consumed, so padding or extra trailing bytes never
     * shift the next header.
     */
    public static boolean[] readBooleanArray(Parcel parcel, int headerPosition) {
        int size = readBooleanArraySize(parcel, headerPosition);
        // Taken after the size is resolved, so the offset already lies past any extended size int.
        int arrayPosition = positionBeforeBooleanArray(parcel);
        // A zero size encodes a null field; only the header and any extended size int have been
        // consumed, which is the field's whole length, so no seek is needed.
        if (size == 0) {
            return null;
        }
        boolean[] array = createBooleanArray(parcel);
        seekBooleanArrayEnd(parcel, arrayPosition + size);
        return array;
    }


    /**
     * Same size-then-seek pattern as readBooleanArray, with Parcel.readBundle decoding the
     * payload.
     */
    public static Bundle readBundle(Parcel parcel, int headerPosition) {
        int size = readBundleSize(parcel, headerPosition);
        int bundlePosition = positionBeforeBundle(parcel);
        if (size == 0) {
            return null;
        }

        Bundle bundle = createBundle(parcel);
        // The jump to the declared end makes the next header independent of how many bytes
        // readBundle consumed.
        seekBundleEnd(parcel, bundlePosition + size);
        return bundle;
    }

    /**
     * Returns null for a declared size of 0; otherwise Parcel.createByteArray decodes the payload
     * and the position is forced to the field's declared end.
     */
    public static byte[] readByteArray(Parcel parcel, int headerPosition) {
        int size = readByteArraySize(parcel, headerPosition);
        int arrayPosition = positionBeforeByteArray(parcel);
        if (size == 0) {
            return null;
        }

        byte[] bytearray = createByteArray(parcel);
        seekByteArrayEnd(parcel, arrayPosition + size);
        return bytearray;
    }

    /**
     * An int field must declare exactly 4 bytes and has no null form, unlike readNullableInt; a
     * header declaring any other size throws.
     */
    public static int readIntField(Parcel parcel, int headerPosition) {
        checkFieldSize(parcel, headerPosition, 4);
        return readIntDirect(parcel);
    }

    /**
     * A declared size of 0 returns null, a size of 4 returns the boxed int, and any other size
     * throws ParcelReadException.
     */
    public static Integer readNullableInt(Parcel parcel, int headerPosition) {
        int size = readNullableIntSize(parcel, headerPosition);
        if (size == 0) {
            return null;
        } else {
            // The size was already resolved above, so it is passed in rather than read again;
            // going through enforceSize here would resolve the header's size a second time and,
            // for an extended header, consume the payload int as a size.
            enforceIntSize(parcel, headerPosition, size, 4);
            return boxInt(readIntSlot(parcel));
        }
    }

    public static int[] readIntArray(Parcel parcel, int headerPosition) {
        int size = readIntArraySize(parcel, headerPosition);
        int arrayPosition = positionBeforeIntArray(parcel);
        if (size == 0) {
            return null;
        }

        int[] intarray = createIntArray(parcel);
        seekIntArrayEnd(parcel, arrayPosition + size);
        return intarray;
    }


    public static long readLongField(Parcel parcel, int headerPosition) {
        checkLongSize(parcel, headerPosition, 8); // Only 8 bytes
        // The 8 payload bytes are read as one 64-bit value; there is no null form for this field.
        return readLongValue(parcel);
    }

    /**
     * Returns null for a declared size of 0; otherwise Parcel.createLongArray decodes the payload
     * and the position jumps to the field's declared end.
     */
    public static long[] readLongArray(Parcel parcel, int headerPosition) {
        int size = readLongArraySize(parcel, headerPosition);
        int arrayPosition = positionBeforeLong(parcel);
        if (size == 0) {
            return null;
        }

        long[] longarray = createLongArray(parcel);
        seekLongArrayEnd(parcel, arrayPosition + size);
        return longarray;
    }


    public static double readDoubleField(Parcel parcel, int headerPosition) {
        checkDoubleSize(parcel, headerPosition, 8); // Only 8 bytes
        // The 8 payload bytes are read as one double; there is no null form for this field.
        return readDoubleValue(parcel);
    }

    public static double[] readDoubleArray(Parcel parcel, int headerPosition) {
        int size = readDoubleArraySize(parcel, headerPosition);
        int arrayPosition = positionBeforeDouble(parcel);
        if (size == 0) {
            return null;
        }

        double[] doublearray = createDoubleArray(parcel);
        seekDoubleArrayEnd(parcel, arrayPosition + size);
        return doublearray;
    }



    public static float readFloatField(Parcel parcel, int headerPosition) {
        checkFloatSize(parcel, headerPosition, 4); // Only 4 bytes
        // The 4 payload bytes are read as one float; there is no null form for this field.
        return readFloatValue(parcel);
    }

    public static float[] readFloatArray(Parcel parcel, int headerPosition) {
        int size = readFloatArraySize(parcel, headerPosition);
        int arrayPosition = positionBeforeFloat(parcel);
        if (size == 0) {
            return null;
        }

        float[] floatarray = createFloatArray(parcel);
        seekFloatArrayEnd(parcel, arrayPosition + size);
        return floatarray;
    }




    /**
     * Reads the next 4 bytes with no header or size check; readHeaderWord calls it at the start of
     * each field.
     */
    public static int readRawInt(Parcel parcel) {
        return readPlainInt(parcel);
    }

    /**
     * Returns null for a zero size; otherwise the creator decodes the object starting at the
     * payload offset. The position is then forced to the declared end, so a creator that reads
     * fewer bytes than were written does not shift the fields that follow.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, int headerPosition, Parcelable.Creator<T> creator) {
        int size = readParcelableSize(parcel, headerPosition);
        int parcelablePosition = positionBeforeParcelable(parcel);
        if (size == 0) {
            return null;
        }

        // The cast is unchecked; the object's runtime type is whatever the supplied creator
        // builds.
        T value = (T)createFromParcel(creator, parcel);
        seekParcelableEnd(parcel, parcelablePosition + size);
        return value;
    }


    /**
     * Only a declared size of 0 is turned into null here; otherwise Parcel.readString decodes the
     * payload and the position jumps to the field's end.
     */
    public static String readString(Parcel parcel, int headerPosition) {
        int size = readStringSize(parcel, headerPosition);
        int stringPosition = positionBeforeString(parcel);
        if (size == 0) {
            return null;
        }

        String string = readStringValue(parcel);
        seekStringEnd(parcel, stringPosition + size);
        return string;
    }

    /**
     * Parcel.createStringArray reads its own element count from inside the payload; the declared
     * size only bounds the field.
     */
    public static String[] readStringArray(Parcel parcel, int headerPosition) {
        int size = readStringArraySize(parcel, headerPosition);
        int stringArrayPosition = positionBeforeStringArray(parcel);
        if (size == 0) {
            return null;
        }

        String[] stringarray = createStringArray(parcel);

        seekStringArrayEnd(parcel, stringArrayPosition + size);
        return stringarray;
    }

    /**
     * Same pattern as readStringArray, but the strings come back as an ArrayList.
     */
    public static ArrayList<String> readStringList(Parcel parcel, int headerPosition) {
        int size = readStringArrayListSize(parcel, headerPosition);
        int stringListPosition = positionBeforeStringList(parcel);
        if (size == 0) {
            return null;
        }

        ArrayList<String> stringlist = createStringArrayList(parcel);

        seekStringArrayListEnd(parcel, stringListPosition + size);
        return stringlist;
    }


    /**
     * Parcel.createTypedArray reads its own element count and per-element markers from inside the
     * payload, using the creator for each element; this method only bounds the field with its
     * declared size.
     */
    public static <T> T[] readTypedArray(Parcel parcel, int headerPosition, Parcelable.Creator<T> creator) {
        int size = readTypedArraySize(parcel, headerPosition);
        int parcelablePosition = positionBeforeTyped(parcel);
        if (size == 0) {
            return null;
        }

        // Unchecked cast; the array's element type comes from the creator.
        T[] array = (T[]) createTypedArray(parcel, creator);

        seekTypedArrayEnd(parcel, parcelablePosition + size);
        return array;
    }

    /**
     * Same as readTypedArray, but the elements come back as an ArrayList.
     */
    public static <T> ArrayList<T> readTypedList(Parcel parcel, int headerPosition, Parcelable.Creator<T> creator) {
        int size = readTypedListSize(parcel, headerPosition);
        int parcelablePosition = positionBeforeTypedList(parcel);
        if (size == 0) {
            return null;
        }

        ArrayList<T> array = createTypedArrayList(parcel, creator);

        seekTypedListEnd(parcel, parcelablePosition + size);
        return array;
    }


    /**
     * Copies the raw payload bytes, not decoded values, into a Parcel from Parcel.obtain that the
     * caller then owns. For example, a payload at offset 12 with size 32 copies bytes 12 through
     * 43 and leaves the source position at 44.
     */
    public static Parcel readParcel(Parcel parcel, int headerPosition) {
        int size = readParcelSize(parcel, headerPosition);
        int parcelPosition = positionBeforeParcel(parcel);
        if (size == 0) {
            return null;
        }

        Parcel result = obtainParcel();
        appendParcelRange(result, parcel, parcelPosition, size); // Copy over
        seekParcelDataEnd(parcel, parcelPosition + size);
        return result;
    }
    /**
     * The payload holds an int count, then for each element an int that is 0 for null or else the
     * element's byte length, followed by that many bytes. For example, a count of 2, then a marker
     * of 8 with 8 bytes, then a marker of 0, yields a copied 8-byte Parcel followed by null.
     */
    public static Parcel[] readParcelArray(Parcel parcel, int headerPosition) {
        int size = readParcelArraySize(parcel, headerPosition);
        int parcelArrayPosition = positionBeforeParcelArray(parcel);
        if (size == 0) {
            return null;
        }

        int parcelCount = readParcelCount(parcel);
        // The count is checked before allocation, so a negative or oversized count throws
        // ParcelReadException instead of allocating a huge array.
        enforceArrayCount(parcel, parcelCount);
        Parcel parcels[] = new Parcel[parcelCount];

        for (int i = 0; i < parcelCount; i++) {
            int exists = readParcelPresence(parcel);
            // A nonzero marker doubles as the element's length in bytes.
            if(exists != 0) {
                int parcelPosition = positionBeforeParcelBody(parcel);
                Parcel parcelPart = obtainEmptyParcel();
                appendParcelPart(parcelPart, parcel, parcelPosition, exists);
                parcels[i] = parcelPart;
                // Stepping past the copied bytes puts the position on the next element's marker.
                seekParcelEndAt(parcel, parcelPosition + exists);
            } else {
                parcels[i] = null;
            }
        }


        // The final jump uses the field's declared size, not the sum of the element lengths.
        seekParcelArrayEnd(parcel, parcelArrayPosition + size);
        return parcels;
    }

    /**
     * Returns null for a zero size; otherwise the binder is read with Parcel.readStrongBinder and
     * the position jumps to the field's end.
     */
    public static IBinder readBinderField(Parcel parcel, int headerPosition) {
        int size = readBinderSize(parcel, headerPosition);
        int binderPosition = positionBeforeBinder(parcel);
        if (size == 0) {
            return null;
        }

        IBinder binder = readBinder(parcel);
        seekBinderEnd(parcel, binderPosition + size);
        return binder;
    }







    /**
     * The payload holds the unscaled value as a byte array from Parcel.createByteArray, followed
     * by the int scale, and the value is rebuilt as unscaled times ten to the minus scale. For
     * example, the bytes 0x04 0xD2 give the unscaled value 1234, and a scale of 2 makes it 12.34.
     */
    public static BigDecimal readBigDecimal(Parcel parcel, int headerPosition) {
        int size = readBigDecimalSize(parcel, headerPosition);
        int decimalPosition = positionBeforeDecimal(parcel);
        if (size == 0) {
            return null;
        }


        // The byte array comes before the scale, so these two reads must keep this order.
        byte[] byteArray = readDecimalBytes(parcel);
        int scale = readDecimalScale(parcel);

        seekDecimalEnd(parcel, decimalPosition + size);
        // BigInteger(byte[]) reads the bytes as big-endian two's complement, so a first byte of
        // 0x80 or above gives a negative value.
        return new BigDecimal(new BigInteger(byteArray), scale);
    }

    /**
     * The payload holds an int count, then a byte array and a scale for each element, with no
     * per-element null marker, so every slot of the result holds a value.
     */
    public static BigDecimal[] readBigDecimalArray(Parcel parcel, int headerPosition) {
        int size = readBigDecimalArraySize(parcel, headerPosition);
        int decimalArrayPosition = positionBeforeBigDecimal(parcel);
        if (size == 0) {
            return null;
        }

        int decimalArrayCount = readBigDecimalArrayCount(parcel);
        enforceArrayCount(parcel, decimalArrayCount);
        BigDecimal[] decimals = new BigDecimal[decimalArrayCount];

        for (int j = 0; j < decimalArrayCount; j++) {
            // Each element is read in the same order as a single BigDecimal field: bytes first,
            // then scale.
            byte[] byteArray = readBigDecimalBytes(parcel);
            int scale = readBigDecimalScale(parcel);

            BigDecimal result = new BigDecimal(new BigInteger(byteArray), scale);
            decimals[j] = result;
        }

        // The position jumps to the end given by the field's declared size once all elements are
        // read.
        seekBigDecimalEnd(parcel, decimalArrayPosition + size);
        return decimals;
    }


    /**
     * The payload is a single byte array from Parcel.createByteArray, turned into a BigInteger as
     * big-endian two's complement; a zero size returns null.
     */
    public static BigInteger readBigInteger(Parcel parcel, int headerPosition) {
        int size = readBigIntegerSize(parcel, headerPosition);
        int decimalPosition = positionBeforeBigInteger(parcel);
        if (size == 0) {
            return null;
        }


        byte[] byteArray = readBigIntegerBytes(parcel);
        seekBigIntegerEnd(parcel, decimalPosition + size);
        return new BigInteger(byteArray);
    }

    /**
     * The payload holds an int count, then one byte array per element; each array becomes a
     * BigInteger as big-endian two's complement.
     */
    public static BigInteger[] readBigIntegerArray(Parcel parcel, int headerPosition) {
        int size = readBigIntegerArraySize(parcel, headerPosition);
        int arrayPosition = positionBeforeBinary(parcel);
        if (size == 0) {
            return null;
        }

        int arrayCount = readBigIntegerCount(parcel);
        enforceArrayCount(parcel, arrayCount);
        BigInteger decimals[] = new BigInteger[arrayCount];
        for (int j = 0; j < arrayCount; j++) {
            byte[] byteArray = createByteArrayForInteger(parcel);
            decimals[j] = new BigInteger(byteArray);
        }
        seekBigIntegerArrayEnd(parcel, arrayPosition + size);
        return decimals;
    }

    // MARK: Field Enforcement
    public static void enforceFieldEnd(Parcel parcel, int endPosition) {
        // Compares the current position with the end offset returned by readObjectHeader; it
        // throws whether reading stopped short of that end or ran past it.
        if (getPosition(parcel) != endPosition) {
            throw new ParcelReadException("Overread allowed size end=" + endPosition, parcel);
        }
    }

    // MARK: Unknown Fields

    public static int readFieldSize(Parcel parcel, int headerPosition) {
        // The mask keeps the upper 16 bits. For header 0x00080003 they are 0x0008, so the size is
        // 8 and nothing else is read. For header 0xFFFF0003 they match 0xFFFF0000, so the size
        // comes from the next int and the position moves by 4. Because >> is an arithmetic shift,
        // & 0xFFFF removes the sign extension, so the short form gives sizes 0 through 0xFFFE.
        if ((headerPosition & ~0xFFFF) != (0xFFFF << 16)) {
            return (headerPosition >> 16) & 0xFFFF;
        }
        // Otherwise the field size is the next integer
        return readIntRaw(parcel);
    }

    /**
     * Unknown fields are stepped over by their declared size. For example, a header declaring 12
     * bytes, with the payload at offset 20, moves the position to 32.
     */
    public static void skipField(Parcel parcel, int headerPosition) {
        int skipSize = readSkipSize(parcel, headerPosition);
        // The offset is taken after the size is resolved, so an extended size int is not counted
        // as part of the skipped payload.
        seekSkipEnd(parcel, positionBeforeSkip(parcel) + skipSize);
    }

    // MARK: Object

    public static int readObjectHeader(Parcel parcel) {
        int headerPosition = readHeaderWord(parcel);
        // Resolved with the same rule as any field, so an extended header consumes its extra size
        // int here.
        int size = readObjectSize(parcel, headerPosition);
        // The object's body starts right after the header and any extended size, so its end is
        // this offset plus the size.
        int sizeStart = positionAfterHeader(parcel);
        // 20293 is the id of an object header
        if (headerId(headerPosition) != 20293) {
            throw new ParcelReadException("Expected object header. Got 0x" + toHex(headerPosition), parcel);
        }
        int end = sizeStart + size;
        // end < sizeStart catches int overflow from a very large or negative extended size, and
        // end > dataSize rejects an object that would run past the parcel's data. For example, a
        // body at offset 8 with size 24 ends at 32, which throws when dataSize is 30.
        if (end < sizeStart || end > dataSize(parcel)) {
            throw new ParcelReadException("Size read is invalid start=" + sizeStart + " end=" + end, parcel);
        }
        // Callers keep this offset and pass it to enforceFieldEnd once the object's fields are
        // read.
        return end;
    }


    // MARK: Size Checks
    public static void enforceSize(Parcel parcel, int headerPosition, int size) {
        // The size is resolved from the header here, consuming an extended size int when present,
        // so call this once per field and before reading the payload.
        int headerSize = readSizeAtHeader(parcel, headerPosition);
        if (headerSize != size) {
            throw new ParcelReadException("Expected size " + size + " got " + headerSize + " (0x" + toHexText(headerSize) + ")", parcel);
        }
    }

    private static void enforceArrayCount(Parcel parcel, int count) {
        // The count can never legitimately exceed the unread bytes, so this bound stops a corrupt
        // count before any array is allocated. For example, with dataSize 100 and position 40,
        // counts 0 through 60 pass and 61 throws.
        if (count < 0 || count > dataSize(parcel) - getPosition(parcel)) {
            throw new ParcelReadException("Invalid array count " + count, parcel);
        }
    }

    public static void enforceSizeAtHeader(Parcel parcel, int headerPosition, int headerSize, int size) {
        // Compares a size the caller has already resolved, so this check reads nothing from the
        // parcel.
        if (headerSize != size) {
            throw new ParcelReadException("Expected size " + size + " got " + headerSize + " (0x" + toHexLabel(headerSize) + ")", parcel);
        }
    }

    // MARK: Header
    // The low 16 bits of a header hold the field id
    public static int getFieldId(int header) {
        return header & 0xffff;
    }

    public static int headerId(int header) {
        // readObjectHeader calls this to compare the header's field id with the object header id.
        return getFieldId(header);
    }

    public static int readHeaderWord(Parcel parcel) {
        // Must be called with the position at the start of a field, since the int read here is
        // decoded as a header.
        return readRawInt(parcel);
    }

    // MARK: Helpers
    public static ArrayList createStringArrayList(Parcel parcel) {
        // Parcel.createStringArrayList decodes the list; readStringList bounds it with the field's
        // declared size.
        return parcel.createStringArrayList();
    }

    public static Parcel obtainParcel() {
        // Each call returns a separate Parcel; readParcel fills it with appendFrom.
        return Parcel.obtain();
    }

    public static StringBuilder appendInvalidSizeEndLabel(StringBuilder builder, String s) {
        // Returns the same builder so appends can be chained.
        return builder.append(s);
    }

    public static int readStringArrayListSize(Parcel parcel, int headerPosition) {
        // Like every size helper here, this delegates to readFieldSize and may consume an extended
        // size int.
        return readFieldSize(parcel, headerPosition);
    }

    public static int readBigDecimalSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static void appendParcelPart(Parcel parcel, Parcel source, int offset, int length) {
        // Appends length bytes of source, starting at offset, onto parcel.
        parcel.appendFrom(source, offset, length);
    }

    public static void enforceIntSize(Parcel parcel, int headerPosition, int headerSize, int size) {
        // Passes the size the caller resolved, so no further int is read from the parcel.
        enforceSizeAtHeader(parcel, headerPosition, headerSize, size);
    }

    public static int readBinderSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static String sizeAtHeaderMessage(StringBuilder builder) {
        return builder.toString();
    }

    public static Bundle createBundle(Parcel parcel) {
        return parcel.readBundle();
    }

    public static Object[] createTypedArray(Parcel parcel, Parcelable.Creator creator) {
        return parcel.createTypedArray(creator);
    }

    public static int readDoubleArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static StringBuilder appendOverreadLabel(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static int readIntValue(Parcel parcel) {
        return parcel.readInt();
    }

    public static float[] createFloatArray(Parcel parcel) {
        return parcel.createFloatArray();
    }

    public static void seekParcelArrayEnd(Parcel parcel, int position) {
        // Setting the data position moves the read cursor; the next read starts at this offset.
        parcel.setDataPosition(position);
    }

    public static int positionBeforeStringList(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static String concatHeaderMessage(String s, String s1) {
        return s.concat(s1);
    }

    public static String hexTextToString(Object o) {
        // String.valueOf turns a null argument into the text "null" rather than throwing.
        return String.valueOf(o);
    }

    public static int positionBeforeTypedList(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static StringBuilder appendExpectedSize(StringBuilder builder, int i) {
        return builder.append(i);
    }

    public static int positionBeforeFloat(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void seekTypedListEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static long[] createLongArray(Parcel parcel) {
        return parcel.createLongArray();
    }

    public static IBinder readBinder(Parcel parcel) {
        return parcel.readStrongBinder();
    }

    public static int hexTextLength(String s) {
        return s.length();
    }

    public static int readFloatArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static void seekLongArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static boolean[] createBooleanArray(Parcel parcel) {
        return parcel.createBooleanArray();
    }

    public static void seekByteArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int readParcelArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static StringBuilder appendActualSize(StringBuilder builder, int i) {
        return builder.append(i);
    }

    public static int positionBeforeBigDecimal(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int readBigDecimalArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static int readPlainInt(Parcel parcel) {
        // Reads 4 bytes with no header or size check.
        return parcel.readInt();
    }

    public static void seekBigDecimalEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static long readLongValue(Parcel parcel) {
        return parcel.readLong();
    }

    public static StringBuilder appendHexPrefixAtHeader(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static int positionBeforeBinary(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void seekDoubleArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static StringBuilder appendHexText(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static void checkFieldSize(Parcel parcel, int headerPosition, int size) {
        enforceSize(parcel, headerPosition, size);
    }

    public static String overreadMessage(StringBuilder builder) {
        return builder.toString();
    }

    public static byte[] createByteArray(Parcel parcel) {
        return parcel.createByteArray();
    }

    public static int readIntRaw(Parcel parcel) {
        // readFieldSize calls this for the extended size int that follows a header whose upper 16
        // bits are 0xFFFF.
        return parcel.readInt();
    }

    public static Parcel obtainEmptyParcel() {
        return Parcel.obtain();
    }

    public static StringBuilder appendActualSizeAtHeader(StringBuilder builder, int i) {
        return builder.append(i);
    }

    public static int readBigIntegerArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static StringBuilder appendClosingParenAtHeader(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static byte[] readBigIntegerBytes(Parcel parcel) {
        return parcel.createByteArray();
    }

    public static void seekFloatArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int readStringArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static int readParcelCount(Parcel parcel) {
        // The element count of a parcel array, checked by enforceArrayCount before any allocation.
        return parcel.readInt();
    }

    public static void checkFloatSize(Parcel parcel, int headerPosition, int size) {
        enforceSize(parcel, headerPosition, size);
    }

    public static void seekSkipEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int readParcelPresence(Parcel parcel) {
        // 0 marks a null element; any other value is that element's byte length.
        return parcel.readInt();
    }

    public static void appendParcelRange(Parcel parcel, Parcel source, int offset, int length) {
        // Copies length bytes of source, starting at offset, onto the new parcel.
        parcel.appendFrom(source, offset, length);
    }

    public static int positionBeforeBundle(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static StringBuilder appendInvalidSizeLabel(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static String headerHexToString(Object o) {
        return String.valueOf(o);
    }

    public static byte[] readDecimalBytes(Parcel parcel) {
        return parcel.createByteArray();
    }

    public static int readBundleSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static int positionBeforeSkip(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static double[] createDoubleArray(Parcel parcel) {
        return parcel.createDoubleArray();
    }

    public static String[] createStringArray(Parcel parcel) {
        return parcel.createStringArray();
    }

    public static void seekBooleanArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static StringBuilder appendClosingParen(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static float readFloatValue(Parcel parcel) {
        return parcel.readFloat();
    }

    public static void checkDoubleSize(Parcel parcel, int headerPosition, int size) {
        enforceSize(parcel, headerPosition, size);
    }

    public static void seekParcelableEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static String toHexText(int i) {
        // Integer.toHexString prints the unsigned form, so -1 appears as ffffffff in messages.
        return Integer.toHexString(i);
    }

    public static void seekBundleEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static void seekStringArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static Object createFromParcel(Parcelable.Creator creator, Parcel parcel) {
        // The creator is a raw type, so the result is Object and the caller casts it.
        return creator.createFromParcel(parcel);
    }

    public static byte[] readBigDecimalBytes(Parcel parcel) {
        return parcel.createByteArray();
    }

    public static StringBuilder appendGotLabelAtHeader(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static StringBuilder appendInvalidSizeStart(StringBuilder builder, int i) {
        return builder.append(i);
    }

    public static Integer boxInt(int i) {
        // Autoboxing here goes through Integer.valueOf.
        return i;
    }

    public static int positionBeforeParcelable(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static String toHexLabel(int i) {
        return Integer.toHexString(i);
    }

    public static int readParcelableSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static byte[] createByteArrayForInteger(Parcel parcel) {
        return parcel.createByteArray();
    }

    public static int dataSize(Parcel parcel) {
        // The total number of data bytes, used as the upper bound for object ends and array
        // counts.
        return parcel.dataSize();
    }

    public static int readLongArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static int getPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static StringBuilder appendExpectedLabel(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static int readBigDecimalScale(Parcel parcel) {
        // Each BigDecimal element's scale follows its byte array.
        return parcel.readInt();
    }

    public static int readTypedListSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static StringBuilder appendExpectedSizeAtHeader(StringBuilder builder, int i) {
        return builder.append(i);
    }

    public static int positionBeforeParcel(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int readBooleanArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static StringBuilder appendExpectedLabelAtHeader(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static String readStringValue(Parcel parcel) {
        return parcel.readString();
    }

    public static int readIntArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static StringBuilder appendOverreadEnd(StringBuilder builder, int i) {
        return builder.append(i);
    }

    public static int positionBeforeString(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void checkBooleanSize(Parcel parcel, int headerPosition, int size) {
        enforceSize(parcel, headerPosition, size);
    }

    public static int positionBeforeBigInteger(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void seekParcelEndAt(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int positionBeforeParcelArray(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void seekBigIntegerEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int[] createIntArray(Parcel parcel) {
        return parcel.createIntArray();
    }

    public static int readObjectSize(Parcel parcel, int headerPosition) {
        // readObjectHeader resolves an object's size with the same rule as any field.
        return readFieldSize(parcel, headerPosition);
    }

    public static int readBigDecimalArrayCount(Parcel parcel) {
        return parcel.readInt();
    }

    public static String toHex(int i) {
        // Used to print the header word in the message thrown when the object header id does not
        // match.
        return Integer.toHexString(i);
    }

    public static String hexLabelToString(Object o) {
        return String.valueOf(o);
    }

    public static int positionBeforeBooleanArray(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int positionBeforeByteArray(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static String sizeMessage(StringBuilder builder) {
        return builder.toString();
    }

    public static void seekDecimalEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int readTypedArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static ArrayList createTypedArrayList(Parcel parcel, Parcelable.Creator creator) {
        return parcel.createTypedArrayList(creator);
    }

    public static int readParcelSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static int readSkipSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static int readBigIntegerSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static void seekIntArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int positionBeforeBinder(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int positionBeforeIntArray(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int readBigIntegerCount(Parcel parcel) {
        return parcel.readInt();
    }

    public static void seekStringEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static void seekTypedArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int readByteArraySize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static int readStringSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static StringBuilder appendInvalidSizeEnd(StringBuilder builder, int i) {
        return builder.append(i);
    }

    public static void seekParcelDataEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static StringBuilder appendHexPrefix(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static int positionBeforeTyped(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int readNullableIntSize(Parcel parcel, int headerPosition) {
        return readFieldSize(parcel, headerPosition);
    }

    public static int positionAfterHeader(Parcel parcel) {
        // Taken after the object size is resolved, so it already lies past any extended size int.
        return parcel.dataPosition();
    }

    public static int positionBeforeDecimal(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void seekStringArrayListEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static StringBuilder appendGotLabel(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static void checkLongSize(Parcel parcel, int headerPosition, int size) {
        enforceSize(parcel, headerPosition, size);
    }

    public static int readIntSlot(Parcel parcel) {
        return parcel.readInt();
    }

    public static int readIntDirect(Parcel parcel) {
        return parcel.readInt();
    }

    public static int positionBeforeStringArray(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int headerHexLength(String s) {
        return s.length();
    }

    public static StringBuilder appendHexLabel(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static double readDoubleValue(Parcel parcel) {
        return parcel.readDouble();
    }

    public static int readDecimalScale(Parcel parcel) {
        // The scale that follows a single BigDecimal's byte array.
        return parcel.readInt();
    }

    public static int readSizeAtHeader(Parcel parcel, int headerPosition) {
        // enforceSize resolves the field's size through this, with the same rules as
        // readFieldSize.
        return readFieldSize(parcel, headerPosition);
    }

    public static int positionBeforeLong(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int positionBeforeDouble(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int positionBeforeParcelBody(Parcel parcel) {
        // The offset where an element's bytes begin, just after its length marker.
        return parcel.dataPosition();
    }

    public static void seekBigIntegerArrayEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static String invalidSizeMessage(StringBuilder builder) {
        return builder.toString();
    }

    public static void seekBinderEnd(Parcel parcel, int position) {
        parcel.setDataPosition(position);
    }

    public static int hexLabelLength(String s) {
        return s.length();
    }

    /**
     * Unchecked, so the read methods need no throws clause and a failure ends the whole decode.
     */
    public static class ParcelReadException extends RuntimeException {
        public ParcelReadException(String message, Parcel parcel) {
            // The position is taken when the exception is built, which is where reading stopped.
            // For example, a bad count gives a message such as "Invalid array count -1 Parcel:
            // pos=48 size=120".
            super(message + " Parcel: pos=" + currentPosition(parcel) + " size=" + currentDataSize(parcel));
        }

        public static String buildMessage(StringBuilder builder) {
            return builder.toString();
        }

        public static StringBuilder appendDataSize(StringBuilder builder, int i) {
            return builder.append(i);
        }

        public static int messageLength(String s) {
            return s.length();
        }

        public static StringBuilder appendPositionLabel(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static StringBuilder appendSizeLabel(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static int currentPosition(Parcel parcel) {
            // Called while the exception's message is built, before any state in the parcel can
            // change.
            return parcel.dataPosition();
        }

        public static StringBuilder appendMessage(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static StringBuilder appendPosition(StringBuilder builder, int i) {
            return builder.append(i);
        }

        public static String messageToString(Object o) {
            return String.valueOf(o);
        }

        public static int currentDataSize(Parcel parcel) {
            // The parcel's total data size, appended to every exception message.
            return parcel.dataSize();
        }
    }
}
