/*
 * Stateless static helpers for building strings, combining hash codes, rescaling numbers, moving
 * values through Parcels and grouping ASN.1 elements. Each method stands alone and shares no state
 * with the others. Several of them take their arguments in an order different from the order they
 * apply them, so the order must be read from each body.
 */
package app.helpers;

import android.os.Parcel;
import android.os.Parcelable;


import com.adyen.checkout.core.AdyenLogLevel;
import com.adyen.checkout.core.AdyenLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

public abstract class CommonUtils {
    /**
     * The set drops duplicates, so fewer than four entries may be added.
     */
    public static void addAllStrings(HashSet set, String str, String str2, String str3, String str4) {
        set.add(str);
        set.add(str2);
        set.add(str3);
        set.add(str4);
    }

    public static boolean isLoggable(AdyenLogger.Companion companion, AdyenLogLevel adyenLogLevel) {
        // The companion argument is only null-checked; the result comes from the static call
        // below.
        companion.getClass();
        return AdyenLogger.Companion.a().b(adyenLogLevel);
    }

    public static float scaleFloat(float f, float f2, float f3, float f4) {
        // Example: f=5, f2=1, f3=2, f4=3 gives (5-1)*2+3 = 11.
        return ((f - f2) * f3) + f4;
    }

    public static int hashFloatCombine(float f, int i, int i2) {
        // Example: Float.hashCode(0f) is 0, so f=0, i=7, i2=31 gives 217. Overflow wraps silently.
        return (Float.hashCode(f) + i) * i2;
    }

    public static int hashIntCombine(int i, int i2, int i3) {
        // Here i is the value hashed and i2 the running total. Example: i=2, i2=10, i3=31 gives
        // 372.
        return (i2 + Integer.hashCode(i)) * i3;
    }

    public static int scaleInt(int i, int i2, int i3, int i4) {
        // Int arithmetic wraps on overflow. Example: 7, 2, 3, 1 gives 16.
        return ((i - i2) * i3) + i4;
    }

    public static int hashLongCombine(int i, int i2, long j) {
        // Long.hashCode folds the high 32 bits into the low ones. For j=1, i=4, i2=31 the result
        // is 155.
        return (Long.hashCode(j) + i) * i2;
    }

    public static int hashBooleanCombine(int i, int i2, boolean z) {
        // Boolean.hashCode is 1231 for true and 1237 for false. So i=0, i2=31, true gives 38161.
        return (Boolean.hashCode(z) + i) * i2;
    }

    public static int readParcelableInto(Parcelable.Creator creator, Parcel parcel, ArrayList arrayList, int i, int i2) {
        arrayList.add(creator.createFromParcel(parcel));
        // Appends one element read from the parcel and returns the index advanced by i2.
        return i + i2;
    }

    public static String appendLong(long j, String str) {
        // A null str throws NullPointerException from the StringBuilder constructor. Example: 5
        // and "id=" give "id=5".
        return new StringBuilder(str).append(j).toString();
    }

    public static String concatWithObject(String str, String str2, Object obj) {
        // The object is placed between the two strings: "(", ")", 3 gives "(3)", and a null object
        // appears as "null".
        return new StringBuilder(str).append(obj).append(str2).toString();
    }

    public static String appendFloatChar(StringBuilder sb, float f, char c) {
        // The passed builder is modified, and the returned string covers all of its content.
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendBooleanChar(StringBuilder sb, boolean z, char c) {
        // Like appendFloatChar, this mutates sb and appends "true" or "false" before the
        // character.
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder buildIntSequence(int i, String str, String str2) {
        // Returns the builder, not a string, so callers can keep appending.
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder newBuilderWith(String str) {
        // Unlike new StringBuilder(str), append turns a null str into "null" instead of throwing.
        return new StringBuilder().append(str);
    }

    public static StringBuilder buildMixedSequence(String str, int i, String str2, String str3, int i2) {
        // i2 is appended before str3: "a", 1, "-", ")", 2 gives "a1-2)".
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3);
    }

    public static Map singletonMap(String str, String str2) {
        // Builds a read-only map holding exactly one entry.
        return MapsKt.mapOf(new Pair(str, str2));
    }

    public static ASN1EncodableVector addDerSequence(ASN1EncodableVector elements, ASN1EncodableVector outer) {
        // The passed group is wrapped as one DERSequence inside outer. The fresh empty vector
        // returned is where the next group starts, because elements itself is left unchanged.
        outer.add(new DERSequence(elements));
        return new ASN1EncodableVector();
    }

    public static void writeIntPair(Parcel parcel, int i, Integer num) {
        parcel.writeInt(i);
        // A null num throws NullPointerException after i has already been written. Readers must
        // read the two ints in this same order.
        parcel.writeInt(num.intValue());
    }

    /**
     * Returns normally only for null; any other object raises ClassCastException.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
