/*
 * Static helpers for view state, string assembly and algorithm registration, plus tables that turn
 * int codes into names, with no state kept between calls. One state scheme is shared: 1 means
 * removed from the parent, 2 visible, 3 gone and 4 invisible; c applies such a code to a view, d
 * and e derive one from a view's visibility, and x names it. The registration helpers that take a
 * StringBuilder append to it, pass its text to ConfigurableProvider.addAlgorithm, and return a new
 * builder for the next entry.
 */
package android.support.v4.media;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import config.CameraSessionCallbacks;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import elements.Element;

import extras.ModelExtras;

import app.form.FieldValue;
import app.scan.keys.DisplayField;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import enums.EnumValues;

public final class b_2 {
    /**
     * Both null checks run before the factory, so a null modelClass or extras fails without create
     * being called.
     */
    public static ViewModel a(ViewModelProvider.Factory factory, Class modelClass,
                              ModelExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        return factory.create(modelClass);
    }

    /**
     * The fallback is passed to retrieveOption together with the executor option key.
     */
    public static Executor b(CameraSessionCallbacks callbacks, Executor fallback) {
        return callbacks.retrieveOption(CameraSessionCallbacks.EXECUTOR_OPTION, fallback);
    }

    /**
     * Codes 1 to 4 have names; any other value returns the string "null" rather than a null
     * reference.
     */
    public static String A(int status) {
        if (status == 1) return "UNKNOWN";
        if (status == 2) return "NONE";
        if (status == 3) return "READY";
        if (status == 4) return "FIRED";
        return "null";
    }

    /**
     * Codes 1 to 4 have names; other values return the string "null".
     */
    public static String B(int format) {
        if (format == 1) return "PRIV";
        if (format == 2) return "YUV";
        if (format == 3) return "JPEG";
        if (format == 4) return "RAW";
        return "null";
    }

    /**
     * Applies a state code to the view: 1 detaches it from its parent, 2, 3 and 4 set VISIBLE,
     * GONE and INVISIBLE, 0 throws NullPointerException, and other codes do nothing.
     */
    public static void c(int state, View view) {
        if (state == 0) {
            throw null;
        }
        switch (state) {
            case 1:
                ViewParent viewParent = view.getParent();
                // A parent that is not a ViewGroup throws ClassCastException here; a null parent
                // leaves the view untouched, since there is nothing to remove it from.
                ViewGroup viewGroup = (ViewGroup) viewParent;
                if (viewGroup != null) {
                    // The log check keeps the message string from being built unless verbose
                    // logging is on for this tag.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                    }
                    viewGroup.removeView(view);
                    break;
                }
                break;
            case 2:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                break;
            case 4:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps visibility back to the state codes c uses: View.VISIBLE (0) gives 2, View.GONE (8)
     * gives 3, View.INVISIBLE (4) gives 4, and anything else throws IllegalArgumentException.
     */
    public static int d(int visibility) {
        if (visibility == View.VISIBLE) return 2;
        if (visibility == View.GONE) return 3;
        if (visibility != View.INVISIBLE) {
            throw new IllegalArgumentException(c_2.i("Unknown visibility ", visibility));
        }
        return 4;
    }

    public static int e(View view) {
        // A VISIBLE view with alpha 0 draws nothing, so it counts as invisible (4); alpha 0.5 with
        // GONE falls through to d and gives 3.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) return 4;
        return d(view.getVisibility());
    }

    public static int[] f() {
        return EnumValues.of(16);
    }

    public static int[] g() {
        return EnumValues.of(2);
    }

    public static int[] h() {
        return EnumValues.of(119);
    }

    public static int[] i() {
        return EnumValues.of(4);
    }

    public static int[] j() {
        return EnumValues.of(2);
    }

    /**
     * Codes 4 and 5 give true, 1 to 3 give false, and any other value throws NullPointerException.
     */
    public static boolean k(int state) {
        if (state == 1) return false;
        if (state == 2) return false;
        if (state == 3) return false;
        if (state == 4) return true;
        if (state == 5) return true;
        throw null;
    }

    /**
     * Example: 2*3+4+5-6 = 9.
     */
    public static int l(int a, int b, int c, int d, int e) {
        return a * b + c + d - e;
    }

    /**
     * The simple name is appended twice around suffix1: String.class with "/" and "!" on an empty
     * builder gives "String/String!"; an anonymous class has an empty simple name.
     */
    public static String m(Class clazz, StringBuilder sb, String suffix1,
                           String suffix2) {
        sb.append(clazz.getSimpleName());
        sb.append(suffix1);
        sb.append(clazz.getSimpleName());
        sb.append(suffix2);
        return sb.toString();
    }

    /**
     * Takes the text starting offset places after the first match: n("key=value", '=', 1) returns
     * "value". If character is absent, indexOf gives -1, so offset 1 returns the whole string and
     * offset 0 throws StringIndexOutOfBoundsException.
     */
    public static String n(String str, int character, int offset) {
        return str.substring(str.indexOf(character) + offset);
    }

    public static String o(String first, String second) {
        return first + second;
    }

    public static StringBuilder p(String prefix, String middle, String suffix) {
        return new StringBuilder().append(prefix).append(middle).append(suffix);
    }

    /**
     * After name is appended, value, the identifier and sb's full text go to addAlgorithm; the
     * caller gets a new empty builder while sb keeps its text.
     */
    public static StringBuilder q(StringBuilder sb, String name,
                                  ConfigurableProvider provider, String value,
                                  ASN1ObjectIdentifier params) {
        sb.append(name);
        provider.addAlgorithm(value, params, sb.toString());
        return new StringBuilder();
    }

    /**
     * Registers sb's text, now ending in algorithm, under name, and returns a new builder already
     * holding prefix for the next entry.
     */
    public static StringBuilder r(StringBuilder sb, String algorithm,
                                  ConfigurableProvider provider, String name,
                                  String prefix) {
        sb.append(algorithm);
        provider.addAlgorithm(name, sb.toString());
        return new StringBuilder().append(prefix);
    }

    /**
     * The two registrations happen in argument order, name1 first.
     */
    public static StringBuilder s(ConfigurableProvider provider,
                                  String name1, String alg1,
                                  String name2, String alg2) {
        provider.addAlgorithm(name1, alg1);
        provider.addAlgorithm(name2, alg2);
        return new StringBuilder();
    }

    /**
     * b and then c are added in that order, each add chained on the result of the previous call.
     */
    public static Element t(Element a, Element b, Element c) {
        return a.copy().add(b).add(c);
    }

    /**
     * A null fieldValue fails here, before getValues is called.
     */
    public static void u(FieldValue fieldValue, DisplayField key, String value) {
        Objects.requireNonNull(fieldValue);
        fieldValue.getValues().put(key, value);
    }

    /**
     * Covers codes 1 to 16; case order does not affect matching, and any other value throws
     * NullPointerException.
     */
    public static String v(int result) {
        switch (result) {
            case 3:
                return "ImagePreprocessingFailed";
            case 4:
                return "StabilityTestFailed";
            case 9:
                return "ImageReturnFailed";
            case 10:
                return "BarcodeRecognitionFailed";
            case 12:
                return "ClassFiltered";
            case 16:
                return "NotScanned";
            case 13:
                return "UnsupportedClass";
            case 14:
                return "UnsupportedByLicense";
            case 7:
                return "MandatoryFieldMissing";
            case 15:
                return "AwaitingOtherSide";
            case 11:
                return "MrzParsingFailed";
            case 8:
                return "InvalidCharactersFound";
            case 5:
                return "ScanningWrongSide";
            case 6:
                return "FieldIdentificationFailed";
            case 2:
                return "DetectionFailed";
            case 1:
                return "Success";
            default:
                throw null;
        }
    }

    /**
     * Each code from 1 to 119 has a name, with 1 meaning NONE; any other code throws
     * NullPointerException.
     */
    public static String w(int region) {
        switch (region) {
            case 1: return "NONE";
            case 2: return "ALABAMA";
            case 3: return "ALASKA";
            case 4: return "ALBERTA";
            case 5: return "ARIZONA";
            case 6: return "ARKANSAS";
            case 7: return "AUSTRALIAN_CAPITAL_TERRITORY";
            case 8: return "BRITISH_COLUMBIA";
            case 9: return "CALIFORNIA";
            case 10: return "COLORADO";
            case 11: return "CONNECTICUT";
            case 12: return "DELAWARE";
            case 13: return "DISTRICT_OF_COLUMBIA";
            case 14: return "FLORIDA";
            case 15: return "GEORGIA";
            case 16: return "HAWAII";
            case 17: return "IDAHO";
            case 18: return "ILLINOIS";
            case 19: return "INDIANA";
            case 20: return "IOWA";
            case 21: return "KANSAS";
            case 22: return "KENTUCKY";
            case 23: return "LOUISIANA";
            case 24: return "MAINE";
            case 25: return "MANITOBA";
            case 26: return "MARYLAND";
            case 27: return "MASSACHUSETTS";
            case 28: return "MICHIGAN";
            case 29: return "MINNESOTA";
            case 30: return "MISSISSIPPI";
            case 31: return "MISSOURI";
            case 32: return "MONTANA";
            case 33: return "NEBRASKA";
            case 34: return "NEVADA";
            case 35: return "NEW_BRUNSWICK";
            case 36: return "NEW_HAMPSHIRE";
            case 37: return "NEW_JERSEY";
            case 38: return "NEW_MEXICO";
            case 39: return "NEW_SOUTH_WALES";
            case 40: return "NEW_YORK";
            case 41: return "NORTHERN_TERRITORY";
            case 42: return "NORTH_CAROLINA";
            case 43: return "NORTH_DAKOTA";
            case 44: return "NOVA_SCOTIA";
            case 45: return "OHIO";
            case 46: return "OKLAHOMA";
            case 47: return "ONTARIO";
            case 48: return "OREGON";
            case 49: return "PENNSYLVANIA";
            case 50: return "QUEBEC";
            case 51: return "QUEENSLAND";
            case 52: return "RHODE_ISLAND";
            case 53: return "SASKATCHEWAN";
            case 54: return "SOUTH_AUSTRALIA";
            case 55: return "SOUTH_CAROLINA";
            case 56: return "SOUTH_DAKOTA";
            case 57: return "TASMANIA";
            case 58: return "TENNESSEE";
            case 59: return "TEXAS";
            case 60: return "UTAH";
            case 61: return "VERMONT";
            case 62: return "VICTORIA";
            case 63: return "VIRGINIA";
            case 64: return "WASHINGTON";
            case 65: return "WESTERN_AUSTRALIA";
            case 66: return "WEST_VIRGINIA";
            case 67: return "WISCONSIN";
            case 68: return "WYOMING";
            case 69: return "YUKON";
            case 70: return "CIUDAD_DE_MEXICO";
            case 71: return "JALISCO";
            case 72: return "NEWFOUNDLAND_AND_LABRADOR";
            case 73: return "NUEVO_LEON";
            case 74: return "BAJA_CALIFORNIA";
            case 75: return "CHIHUAHUA";
            case 76: return "GUANAJUATO";
            case 77: return "GUERRERO";
            case 78: return "MEXICO";
            case 79: return "MICHOACAN";
            case 80: return "NEW_YORK_CITY";
            case 81: return "TAMAULIPAS";
            case 82: return "VERACRUZ";
            case 83: return "CHIAPAS";
            case 84: return "COAHUILA";
            case 85: return "DURANGO";
            case 86: return "GUERRERO_COCULA";
            case 87: return "GUERRERO_JUCHITAN";
            case 88: return "GUERRERO_TEPECOACUILCO";
            case 89: return "GUERRERO_TLACOAPA";
            case 90: return "GUJARAT";
            case 91: return "HIDALGO";
            case 92: return "KARNATAKA";
            case 93: return "KERALA";
            case 94: return "KHYBER_PAKHTUNKHWA";
            case 95: return "MADHYA_PRADESH";
            case 96: return "MAHARASHTRA";
            case 97: return "MORELOS";
            case 98: return "NAYARIT";
            case 99: return "OAXACA";
            case 100: return "PUEBLA";
            case 101: return "PUNJAB";
            case 102: return "QUERETARO";
            case 103: return "SAN_LUIS_POTOSI";
            case 104: return "SINALOA";
            case 105: return "SONORA";
            case 106: return "TABASCO";
            case 107: return "TAMIL_NADU";
            case 108: return "YUCATAN";
            case 109: return "ZACATECAS";
            case 110: return "AGUASCALIENTES";
            case 111: return "BAJA_CALIFORNIA_SUR";
            case 112: return "CAMPECHE";
            case 113: return "COLIMA";
            case 114: return "QUINTANA_ROO_BENITO_JUAREZ";
            case 115: return "QUINTANA_ROO";
            case 116: return "QUINTANA_ROO_SOLIDARIDAD";
            case 117: return "TLAXCALA";
            case 118: return "QUINTANA_ROO_COZUMEL";
            case 119: return "SAO_PAOLO";
            default: throw null;
        }
    }

    /**
     * Names the same state codes that c applies and d and e produce; other codes give the string
     * "null".
     */
    public static String x(int state) {
        switch (state) {
            case 1: return "REMOVED";
            case 2: return "VISIBLE";
            case 3: return "GONE";
            case 4: return "INVISIBLE";
        }
        return "null";
    }

    /**
     * Codes 1 to 3 have names; unknown codes return the literal string "null".
     */
    public static String y(int state) {
        switch (state) {
            case 1: return "OK";
            case 2: return "TRANSIENT_ERROR";
            case 3: return "FATAL_ERROR";
        }
        return "null";
    }

    /**
     * Codes 1 to 5 name the steps in order from PENDING_OPEN to CLOSED; others give the string
     * "null".
     */
    public static String z(int state) {
        switch (state) {
            case 1: return "PENDING_OPEN";
            case 2: return "OPENING";
            case 3: return "OPEN";
            case 4: return "CLOSING";
            case 5: return "CLOSED";
        }
        return "null";
    }
}
