/*
 * Static helpers for a camera and document-scanning program, plus two callback roles. Most methods
 * map small 1-based int codes to fixed strings, and out-of-range codes either throw a
 * `NullPointerException` via `throw null` or return the literal text "null". Other methods fill
 * caller-supplied maps and builders, register names on a crypto `ConfigurableProvider`, or do
 * small arithmetic. The class also serves as a `Function` that reports whether a list holds
 * `TRUE`, and as a `w0.a_2` listener that logs and closes whatever `c()` returns. No instance
 * state exists, so the two shared instances behave identically.
 */
package util;

import android.util.Log;

import androidx.camera.core.h_2;
import androidx.camera.core.l_2;

import z.w0;
import app.camera.IntPair;

import com.microsoft.identity.common.java.logging.Logger;

import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;

import enums.EnumValues;

import errors.OperationError;

import app.form.FieldValue;

import androidx.arch.core.util.Function;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import app.proto.ProtobufAnnotation;
import com.google.firebase.encoders.proto.Protobuf;

public final class Converters implements Function, w0.a_2 {

    public static final Converters defaultInstance = new Converters();
    public static final Converters alternateInstance = new Converters();

    /**
     * A null `original` throws a `NullPointerException` before either map is touched.
     */
    public static void populateMap(ProtobufAnnotation original, HashMap first, ProtobufAnnotation wrapped, HashMap second) {
        Objects.requireNonNull(original);
        // The entry is stored under the Protobuf class object, replacing any earlier value for that
        // key.
        first.put(Protobuf.class, wrapped);
        // Copying `second` iterates it, so a null `second` throws only after `first` has already
        // received its entry.
        Collections.unmodifiableMap(new HashMap(second));
    }

    @Override
    public void a(w0 source) {
        // reading this field also initializes its class
        h_2.e config = h_2.F;
        // Try-with-resources closes the returned object as soon as the log line is written; an
        // `IllegalStateException` from the call or the close is logged rather than propagated.
        try (l_2 image = source.c()) {
            Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
        } catch (IllegalStateException e) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }

    @Override
    public Object apply(Object o) {
        // Unchecked cast, so a non-List argument fails with a `ClassCastException`; an empty list
        // gives false, and `[false, true]` gives true.
        List<Boolean> list = (List<Boolean>) o;
        return list.contains(Boolean.TRUE);
    }

    public static void putResult(boolean convert, Map map, DisplayField displayField, FieldValue.FieldValueBuilder fieldValueBuilder, HashMap map2, ExtractedField extractedField) {
        // The two maps are updated in order, so if `build()` throws, `map` already holds the boxed
        // flag while `map2` is unchanged.
        map.put(displayField, (convert));
        map2.put(extractedField, fieldValueBuilder.build());
    }

    /**
     * Codes 1 through 9 map to names, for example 3 gives "MRTD_TYPE_PASSPORT"; any other value
     * reaches `throw null` and raises a `NullPointerException`.
     */
    public static String mrtdTypeName(int value) {
        if (value == 1) {
            return "MRTD_TYPE_UNKNOWN";
        } else if (value == 2) {
            return "MRTD_TYPE_IDENTITY_CARD";
        } else if (value == 3) {
            return "MRTD_TYPE_PASSPORT";
        } else if (value == 4) {
            return "MRTD_TYPE_VISA";
        } else if (value == 5) {
            return "MRTD_TYPE_GREEN_CARD";
        } else if (value == 6) {
            return "MRTD_TYPE_MYS_PASS_IMM13P";
        } else if (value == 7) {
            return "MRTD_TYPE_DL";
        } else if (value == 8) {
            return "MRTD_TYPE_INTERNAL_TRAVEL_DOCUMENT";
        } else if (value == 9) {
            return "MRTD_TYPE_BORDER_CROSSING_CARD";
        } else {
            throw null;
        }
    }

    /**
     * Accepts only 1 through 4, for example 3 gives "Valid"; other values throw a
     * `NullPointerException`.
     */
    public static String validityStateName(int predicate) {
        if (predicate == 1) {
            return "Empty";
        } else if (predicate == 2) {
            return "Uncertain";
        } else if (predicate == 3) {
            return "Valid";
        } else if (predicate == 4) {
            return "StageValid";
        } else {
            throw null;
        }
    }

    /**
     * Accepts 1 through 8, for example 4 gives "OPENED"; other values throw a
     * `NullPointerException`.
     */
    public static String cameraStateName(int i) {
        if (i == 1) {
            return "INITIALIZED";
        } else if (i == 2) {
            return "PENDING_OPEN";
        } else if (i == 3) {
            return "OPENING";
        } else if (i == 4) {
            return "OPENED";
        } else if (i == 5) {
            return "CLOSING";
        } else if (i == 6) {
            return "REOPENING";
        } else if (i == 7) {
            return "RELEASING";
        } else if (i == 8) {
            return "RELEASED";
        } else {
            throw null;
        }
    }

    /**
     * Unlike the throwing mappers above, an unknown code returns the four-character string "null",
     * so 0 or 10 gives "null" instead of an exception.
     */
    public static String documentStatusName(int i) {
        if (i == 1) {
            return "ACCEPTED";
        } else if (i == 2) {
            return "CONDITIONALLY_ACCEPTED";
        } else if (i == 3) {
            return "EXPIRED";
        } else if (i == 4) {
            return "INVALID_DOCUMENT";
        } else if (i == 5) {
            return "INVALID_ISSUER";
        } else if (i == 6) {
            return "MISSING_DATE";
        } else if (i == 7) {
            return "DOCUMENT_REUSED";
        } else if (i == 8) {
            return "ERROR";
        } else if (i == 9) {
            return "PENDING";
        } else {
            return "null";
        }
    }

    /**
     * Codes 1 through 9 map to names; anything else returns the string "null" rather than
     * throwing.
     */
    public static String cardColorName(int value) {
        if (value == 1) {
            return "UNSPECIFIED";
        } else if (value == 2) {
            return "BLACK";
        } else if (value == 3) {
            return "BLUE";
        } else if (value == 4) {
            return "BROWN";
        } else if (value == 5) {
            return "GRAY";
        } else if (value == 6) {
            return "GREEN";
        } else if (value == 7) {
            return "MULTI_COLORED";
        } else if (value == 8) {
            return "PINK";
        } else if (value == 9) {
            return "UNKNOWN";
        } else {
            return "null";
        }
    }

    /**
     * Same labels as `cameraStateName`, but an unknown code returns the string "null" instead of
     * throwing.
     */
    public static String sessionStateName(int predicate) {
        if (predicate == 1) {
            return "INITIALIZED";
        } else if (predicate == 2) {
            return "PENDING_OPEN";
        } else if (predicate == 3) {
            return "OPENING";
        } else if (predicate == 4) {
            return "OPENED";
        } else if (predicate == 5) {
            return "CLOSING";
        } else if (predicate == 6) {
            return "REOPENING";
        } else if (predicate == 7) {
            return "RELEASING";
        } else if (predicate == 8) {
            return "RELEASED";
        } else {
            return "null";
        }
    }

    /**
     * Only 1 through 3 are named; any other value returns the string "null".
     */
    public static String operationName(int predicate) {
        if (predicate == 1) {
            return "INITIALIZE";
        } else if (predicate == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        } else if (predicate == 3) {
            return "DECODE_DATA";
        } else {
            return "null";
        }
    }

    /**
     * Delegates to `EnumValues.of` with 9; `newAltFrameArray` passes the same argument, so both
     * yield whatever that call produces for 9.
     */
    public static int[] newFrameArray() {
        return EnumValues.of(9);
    }

    public static int[] newSixSlotArray() {
        return EnumValues.of(6);
    }

    public static int[] newAltFrameArray() {
        return EnumValues.of(9);
    }

    public static int[] newFourSlotArray() {
        return EnumValues.of(4);
    }

    public static int[] newFiveSlotArray() {
        return EnumValues.of(5);
    }

    /**
     * Codes 1 through 8 shift down by one (5 gives 4), but 9 gives 255 rather than 8; any other
     * value throws a `NullPointerException`.
     */
    public static int toIndex(int i) {
        if (i == 1) {
            return 0;
        } else if (i == 2) {
            return 1;
        } else if (i == 3) {
            return 2;
        } else if (i == 4) {
            return 3;
        } else if (i == 5) {
            return 4;
        } else if (i == 6) {
            return 5;
        } else if (i == 7) {
            return 6;
        } else if (i == 8) {
            return 7;
        } else if (i == 9) {
            return 255;
        } else {
            throw null;
        }
    }

    /**
     * Codes 1 through 6 return a message; every other value falls out of the `if` chain to `throw
     * null`.
     */
    public static String errorMessage(int i) {
        if (i == 1) {
            return "Current Android version is not supported. SDK requires newer version of Android.";
        } else if (i == 2) {
            return "Device does not have camera.";
        } else if (i == 3) {
            return "Device is blacklisted.";
        } else if (i == 4) {
            return "Entered license is invalid.";
        } else if (i == 5) {
            return "Entered license does not allow using SDK outside of default provided activities.";
        } else if (i == 6) {
            return "Device CPU has incompatible architecture.";
        }
        throw null;
    }

    /**
     * The offset is added before the final multiply: (2 * 3 + 1) * 4 = 28.
     */
    public static double affineScale(double v, double v2, double v3, double v4) {
        return (v * v2 + v3) * v4;
    }

    /**
     * The difference is scaled and then offset: (5 - 2) * 3 + 1 = 10.
     */
    public static float scaledDifference(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }

    /**
     * `BigInteger.mod` always returns a value in [0, v), so integer -7 with v 3 gives 2; v of zero
     * or less throws an `ArithmeticException`, and `intValue` keeps only the low 32 bits.
     */
    public static int modulo(long v, BigInteger integer) {
        return integer.mod(BigInteger.valueOf(v)).intValue();
    }

    /**
     * A null `field` throws before `getValues()` is called.
     */
    public static Object lookupValue(FieldValue field, DisplayField displayField) {
        Objects.requireNonNull(field);
        return field.getValues().get(displayField);
    }

    /**
     * Stores the boxed byte under key `s`, then returns `short2`, which has no relation to the
     * stored entry.
     */
    public static Short putShortEntry(byte b, HashMap map, Short s, short short2) {
        map.put(s, (b));
        return short2;
    }

    /**
     * `length` is only the initial capacity, not a limit; ("ab", 7) gives "ab7".
     */
    public static String buildString(int length, String src, int dstOffset) {
        return new StringBuilder(length).append(src).append(dstOffset).toString();
    }

    /**
     * Mutates the caller's builder, so its contents persist after the call; a null `obj` throws a
     * `NullPointerException`.
     */
    public static String appendClassName(Object obj, StringBuilder builder) {
        builder.append(obj.getClass().getName());
        return builder.toString();
    }

    /**
     * ("id=", 5, ";") gives "id=5;".
     */
    public static String concatWithInt(String s, int i, String s2) {
        return s + i + s2;
    }

    public static String concatWithLong(String s, long v) {
        return s + v;
    }

    /**
     * Appends to the caller's builder, so repeated calls with the same builder accumulate text.
     */
    public static String appendIntAndString(StringBuilder builder, int i, String s) {
        builder.append(i);
        builder.append(s);
        return builder.toString();
    }

    /**
     * Returns the unfinished builder so the caller can keep appending; ("a", 1, "b", 2, "c") holds
     * "a1b2c".
     */
    public static StringBuilder buildMixedString(String s, int v, String s2, int v2, String s3) {
        return new StringBuilder().append(s).append(v).append(s2).append(v2).append(s3);
    }

    public static StringBuilder concatTwoStrings(String s, String s2) {
        return new StringBuilder().append(s).append(s2);
    }

    /**
     * The identifier's string form is appended to the builder's existing text, and that combined
     * text is registered as the key for `s`. A fresh builder seeded with `s2` comes back, ready to
     * be used as the prefix for the next registration.
     */
    public static StringBuilder registerAlgorithm(StringBuilder builder, ASN1ObjectIdentifier identifier, ConfigurableProvider p, String s, String s2) {
        builder.append(identifier);
        p.addAlgorithm(builder.toString(), s);
        return new StringBuilder().append(s2);
    }

    /**
     * Same chaining as `registerAlgorithm`, with a plain string suffix instead of an identifier.
     */
    public static StringBuilder registerAlgorithmPrefix(StringBuilder builder, String s, ConfigurableProvider p, String s2, String s3) {
        builder.append(s);
        p.addAlgorithm(builder.toString(), s2);
        return new StringBuilder().append(s3);
    }

    /**
     * Only the existing `handle` goes into `output`; the newly built pair is returned but not
     * added.
     */
    public static IntPair addAndCreateHandle(List output, IntPair handle, int stageCount, int size) {
        output.add(handle);
        return new IntPair(stageCount, size);
    }

    /**
     * Completes the adapter's future exceptionally with an `OperationError` carrying `message`.
     */
    public static void deliverError(String message, CallbackToFutureAdapter.Completer callback) {
        OperationError error = new OperationError(message);
        callback.setException(error);
    }

    /**
     * The two strings are appended to the caller's builder, whose full text becomes the first
     * argument to `Logger.verbose`, with `message` second.
     */
    public static void logVerbose(StringBuilder builder, String first, String second, String message) {
        builder.append(first);
        builder.append(second);
        String result = builder.toString();
        Logger.verbose(result, message);
    }

    /**
     * Argument order is reversed relative to `registerAlgorithm`: `value` is the registered key
     * and the built text is the value.
     */
    public static void registerProviderEntry(StringBuilder builder, String first, String second, ConfigurableProvider provider, String value) {
        builder.append(first);
        builder.append(second);
        String result = builder.toString();
        provider.addAlgorithm(value, result);
    }
}
