/*
 * Static helpers that build strings with StringBuilder, add entries to locale maps, combine hash
 * codes, and pass boolean change checks and lambda calls to a Compose composer. The methods share
 * no state and work only on their arguments. The methods that take a builder append to the
 * caller's builder, so anything already in it stays at the front of the result.
 */
package app.callbacks;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.TextStyle;
import androidx.fragment.app.Fragment;

import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.google.android.gms.internal.measurement.zzkl;
import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public abstract class CommonUtils {
    public static void appendClassName(Class<?> clazz, StringBuilder builder, String suffix) {
        builder.append(clazz.getName());
        builder.append(suffix);
    }

    /**
     * Appends the message to the caller's builder, then logs the whole builder at error level
     * under the given tag; a null message shows up as "null".
     */
    public static void logException(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Log.e(tag, builder.toString());
    }

    public static void putLocale(String language, String country, HashMap<Currency, Locale> map, Currency currency) {
        // Any locale already mapped to this currency is replaced.
        map.put(currency, new Locale(language, country));
    }

    public static void appendAll(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    public static int sumFieldSizes(int a, int b, int c) {
        // Plain int addition, so a large total wraps around without any error.
        return zzkl.zzj(a) + b + c;
    }

    public static int subtractAndMod(int a, int b, int c, int mod) {
        // Java's % keeps the sign of the left side: a=3, b=5, c=1, mod=4 gives -3 % 4 = -3, not 1;
        // a mod of zero throws ArithmeticException.
        return (a - b - c) % mod;
    }

    public static int combineStyleHash(int hash, int mult, TextStyle style) {
        // Adds the style's hash before multiplying, e.g. hash 1, mult 31 and a style hash of 10
        // give 341; overflow wraps silently.
        return (style.hashCode() + hash) * mult;
    }

    public static int combineStringHash(int hash, int mult, String text) {
        // Same scheme as combineStyleHash but with a string's hash; a null text throws
        // NullPointerException.
        return (text.hashCode() + hash) * mult;
    }

    public static ClassCastException castFailure(Iterator it) {
        // Takes one element and calls getClass on it, so an empty iterator throws
        // NoSuchElementException and a null element throws NullPointerException; otherwise the
        // exception is returned, not thrown, for the caller to throw.
        it.next().getClass();
        return new ClassCastException();
    }

    public static String trimSuffix(int len, int start, String input) {
        // Keeps the characters from start up to len before the end: "abcdef" with start 1 and len
        // 2 gives "bcd"; if start is past length minus len, substring throws.
        return input.substring(start, input.length() - len);
    }

    public static String appendExceptionMessage(IOException e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String concatClass(Class<?> clazz, String prefix) {
        // append(Object) uses the class's toString, so the result reads "class " or "interface "
        // plus the name, unlike appendClassName, which uses getName.
        return new StringBuilder(prefix).append(clazz).toString();
    }

    public static String appendClassNameToString(Class<?> clazz, StringBuilder builder, String suffix) {
        builder.append(clazz.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String exceptionMessage(Exception e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String concatObject(Object obj, String prefix) {
        return new StringBuilder(prefix).append(obj).toString();
    }

    public static String concatInts(String prefix, int a, int b, String mid) {
        // Output order is prefix, a, mid, b: ("x=", 1, 2, ",") gives "x=1,2".
        return new StringBuilder(prefix).append(a).append(mid).append(b).toString();
    }

    public static String concatMixed(String prefix, int a, String mid1, String mid2, int b) {
        // Output order differs from parameter order, since b comes before mid2: ("(", 1, ",", ")",
        // 2) gives "(1,2)".
        return new StringBuilder(prefix).append(a).append(mid1).append(b).append(mid2).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concat(String value, String postfix) {
        // A null on either side becomes the text "null" in the result.
        return value + postfix;
    }

    public static String concat3(String prefix, String s, String suffix) {
        return prefix + s + suffix;
    }

    public static String concatBuilder(StringBuilder builder, String prefix) {
        // The cast picks append(Object), which copies the builder's current text; the passed
        // builder is left unchanged.
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    public static String appendAllAndGet(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
        return builder.toString();
    }

    public static StringBuilder newBuilder2(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static StringBuilder newBuilder5(String start, String s1, String s2, String s3, String s4) {
        return new StringBuilder(start).append(s1).append(s2).append(s3).append(s4);
    }

    public static Locale putAndCreateLocale(HashMap<String, Locale> map, String key, Locale locale, String language, String country) {
        // Only the given locale is stored under the key, replacing any earlier entry; the newly
        // built locale is just returned and not stored.
        map.put(key, locale);
        return new Locale(language, country);
    }

    public static void invokeLambdaWithFlags(int changed, ComposableLambdaImpl lambda, ComposerImpl composer, boolean flagA, boolean flagB) {
        // The Integer reaches the lambda as its change flags. Compose matches changed calls by
        // position, so the two calls after it must keep this order from one recomposition to the
        // next.
        lambda.invoke(composer, Integer.valueOf(changed));
        composer.changed(flagA);
        composer.changed(flagB);
    }

    public static void invokeLambdaWithUpdater(int flags, ComposableLambdaImpl lambda, SkippableUpdater updater, ComposerImpl composer, int param) {
        // Runs the lambda with the updater first, then opens a replaceable group keyed by param,
        // which the caller must close with a matching end call.
        lambda.invoke(updater, composer, Integer.valueOf(flags));
        composer.startReplaceableGroup(param);
    }

    public static void recordBooleans3(ComposerImpl composer, boolean a, boolean b, boolean c) {
        // The booleans returned by changed are thrown away; the calls only record each value in
        // the composer in this order, as recordBooleans4 does for four values.
        composer.changed(a);
        composer.changed(b);
        composer.changed(c);
    }

    public static void recordBooleans4(ComposerImpl composer, boolean a, boolean b, boolean c, boolean d) {
        composer.changed(a);
        composer.changed(b);
        composer.changed(c);
        composer.changed(d);
    }

    public static void throwIfPresent(Object obj) {
        // Returns quietly for null and throws ClassCastException for any other value.
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
