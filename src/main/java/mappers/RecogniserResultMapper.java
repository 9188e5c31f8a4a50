/*
 * Base for mappers that turn a recognizer result into string maps and an image map. Subclasses
 * fill fieldValues, documentValues and target through the three extract methods. The maps are
 * public and mutable, so callers read them after extraction. toFieldMap and formatDate are shared
 * helpers for addresses and dates.
 */
package mappers;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.results.date.Date;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reads a recognizer's result into named values: the address fields, the document's values and
 * its images.
 */
public abstract class RecogniserResultMapper<T extends Recognizer.Result> {
    /**
     * An outward code of one or two letters, a digit or R and an optional letter or digit, then an
     * optional space, a digit, and two letters from a restricted set.
     */
    public static final Pattern UK_POSTCODE = Pattern.compile("^[A-Z]{1,2}[0-9R][0-9A-Z]? ?[0-9][ABD-HJLNP-UW-Z]{2}$");

    public Map<String, String> fieldValues = new HashMap<>();
    public Map<String, String> documentValues = new HashMap<>();
    public Map<String, Object> target = new HashMap<>();

    public abstract void extractFields(Recognizer.Result result);

    public abstract void extractDocumentValues(Recognizer.Result result);

    public abstract void extractImages(Recognizer.Result result);

    /**
     * Splits an address read from a document, its parts separated by commas or lines, into its
     * first and second line, town and a UK postcode, which may end the last part; a postcode that
     * is not a UK one stays in the lines.
     */
    public static Map<String, String> toFieldMap(String address) {
        Map<String, String> map = new HashMap<>();
        List<String> parts = new ArrayList<>();
        // Null reads as empty; blank parts are dropped and the rest are trimmed, so null or blank
        // input yields an empty map.
        for (String part : Arrays.asList((address == null ? "" : address).split("[,\\n]"))) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        if (!parts.isEmpty()) {
            String last = parts.get(parts.size() - 1).toUpperCase(Locale.ROOT);
            String[] words = last.split("\\s+");
            // The last two words are tried in case the postcode follows a town in the same part; a
            // postcode is stored upper-cased.
            String tail = words.length >= 2 ? words[words.length - 2] + " " + words[words.length - 1] : last;
            if (UK_POSTCODE.matcher(last).matches()) {
                map.put("AddressPostcode", last);
                parts.remove(parts.size() - 1);
            } else if (UK_POSTCODE.matcher(tail).matches()) {
                map.put("AddressPostcode", tail);
                String rest = parts.get(parts.size() - 1);
                rest = rest.substring(0, rest.length() - tail.length()).trim();
                if (rest.isEmpty()) {
                    parts.remove(parts.size() - 1);
                } else {
                    parts.set(parts.size() - 1, rest);
                }
            }
        }
        if (!parts.isEmpty()) {
            map.put("AddressLine1", parts.remove(0));
        }
        // With three or more parts left, only the first and last are used; a single part becomes
        // the town alone.
        if (parts.size() >= 2) {
            map.put("AddressLine2", parts.get(0));
            map.put("AddressTown", parts.get(parts.size() - 1));
        } else if (parts.size() == 1) {
            map.put("AddressTown", parts.get(0));
        }
        return map;
    }

    /**
     * Gives dd/MM/yyyy, leaving out a part the document does not give; no date gives "".
     */
    public String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (date.day != 0) {
            // A zero day or month is left out: day 7, month 0 and year 42 give "07/0042".
            text.append(String.format(Locale.ROOT, "%02d/", date.day));
        }
        if (date.month != 0) {
            text.append(String.format(Locale.ROOT, "%02d/", date.month));
        }
        return text.append(String.format(Locale.ROOT, "%04d", date.year)).toString();
    }
}
