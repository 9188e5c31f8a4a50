/*
 * Static helpers that share no state and can be called in any order: an option lookup,
 * four-operand arithmetic, string assembly over StringBuilder, algorithm registration on a
 * ConfigurableProvider, an unmodifiable map copy, and tables that turn small int codes into names.
 * Helpers that take a StringBuilder append to the caller's builder, so its text changes as a side
 * effect.
 */
package android.support.v4.media;

import androidx.fragment.app.Fragment;

import config.StringConfig;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.xmlpull.v1.XmlPullParser;

import enums.EnumValues;

import app.proto.ProtobufAnnotation;
import com.google.firebase.encoders.proto.Protobuf;

import filters.Filter;
import filters.FilterInput;

public final class a_2 {
    public static String a(StringConfig source, String key) {
        return source.retrieveOption(StringConfig.STRING_OPTION, key);
    }

    public static boolean e(Filter filter, FilterInput input, int flags, Object extra) {
        return filter.test(null);
    }

    public static void s(ProtobufAnnotation annotation, HashMap map,
                         ProtobufAnnotation otherAnnotation, HashMap otherMap) {
        // A null annotation throws NullPointerException here, before the map is changed.
        Objects.requireNonNull(annotation);
        // The entry is keyed by the Protobuf class object, so a later put with the same
        // class replaces it.
        map.put(Protobuf.class, otherAnnotation);
        Collections.unmodifiableMap(new HashMap(otherMap));
    }

    public static int[] b() {
        return EnumValues.of(5);
    }

    public static int[] c() {
        return EnumValues.of(6);
    }

    public static int[] d() {
        return EnumValues.of(3);
    }

    /**
     * Example: a=1, b=2, c=3, d=10 gives 10 - 3*3 = 1.
     */
    public static float f(float a, float b, float c, float d) {
        return d - (a + b) * c;
    }

    /**
     * Example: (1+2)*3+4 = 13; int overflow wraps without error.
     */
    public static int g(int a, int b, int c, int d) {
        return (a + b) * c + d;
    }

    /**
     * Multiplication binds first: 2*3+4+5 = 15.
     */
    public static long h(long a, long b, long c, long d) {
        return a * b + c + d;
    }

    /**
     * intern() lets equal identifiers share one instance.
     */
    public static ASN1ObjectIdentifier i(String value) {
        return new ASN1ObjectIdentifier(value).intern();
    }

    /**
     * n1 only sets the builder's initial capacity and is not part of the text: j(10, "a", 2, "b",
     * 3) returns "a2b3"; a negative n1 throws NegativeArraySizeException.
     */
    public static String j(int n1, String s1, int n2, String s2, int n3) {
        return new StringBuilder(n1).append(s1).append(n2).append(s2).append(n3).toString();
    }

    public static String k(IOException e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    public static String l(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String m(ConfigurableProvider provider, String s1, String s2,
                           String s3, String s4) {
        provider.addAlgorithm(s1, s2);
        return s3 + s4;
    }

    public static String n(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder o(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * sb keeps s1 and s2 appended, and its whole text is registered under s3; the returned builder
     * is new and empty.
     */
    public static StringBuilder p(StringBuilder sb, String s1, String s2,
                                  ConfigurableProvider provider, String s3) {
        sb.append(s1);
        sb.append(s2);
        provider.addAlgorithm(s3, sb.toString());
        return new StringBuilder();
    }

    /**
     * Copying before wrapping means later changes to map do not show through the returned
     * read-only map.
     */
    public static Map q(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * The registered name is sb's earlier text followed by the identifier's string form.
     */
    public static void r(StringBuilder sb, ASN1ObjectIdentifier value,
                         ConfigurableProvider provider, String s) {
        sb.append(value);
        provider.addAlgorithm(sb.toString(), s);
    }

    /**
     * Codes 1 to 3 have names; any other value throws NullPointerException, since throw null
     * raises one.
     */
    public static String t(int result) {
        if (result == 1) return "NotPerformed";
        if (result == 2) return "Failed";
        if (result != 3) throw null;
        return "Success";
    }

    /**
     * Unknown codes return the four-letter string "null", not a null reference.
     */
    public static String u(int state) {
        if (state == 1) return "NONE";
        if (state == 2) return "ADDING";
        if (state == 3) return "REMOVING";
        return "null";
    }

    public static String v(int mode) {
        if (mode == 1) return "ANALYSIS";
        if (mode == 2) return "PREVIEW";
        if (mode == 3) return "RECORD";
        if (mode == 4) return "MAXIMUM";
        if (mode == 5) return "NOT_SUPPORT";
        return "null";
    }
}
