/*
 * Splits a scanned full name into first and last names, dropping honorifics, and keeps the result
 * in a lazily created shared instance.
 */
package cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The names read from the last scanned document's full name, titles stripped; empty until a name
 * is parsed.
 */
public class ScanCache {
    public static ScanCache instance;

    /**
     * Words are compared after removing dots and upper-casing, so Dr., dr and DR all match.
     */
    public static final List<String> TITLES = Arrays.asList("MR", "MRS", "MS", "MISS", "MX", "DR", "SIR", "DAME", "LORD", "LADY", "REV", "PROF");

    public Object firstName = "";
    public Object lastName = "";
    public Object fullName = "";

    public static ScanCache getInstance() {
        if (instance == null) {
            instance = new ScanCache();
        }
        return instance;
    }

    /**
     * Reads "LAST, FIRST MIDDLE" or "FIRST MIDDLE LAST"; a null or blank name clears the cache.
     */
    public void parseName(String name) {
        String first = "";
        String last = "";
        if (name != null && !name.trim().isEmpty()) {
            String surname = null;
            String given = name;
            int comma = name.indexOf(',');
            // Example: "Smith, Mr John Paul" gives last name Smith and first name John Paul.
            // Titles are stripped only from the part after the comma.
            if (comma >= 0) {
                surname = name.substring(0, comma);
                given = name.substring(comma + 1);
            }
            List<String> words = new ArrayList<>();
            for (String word : given.trim().split("\\s+")) {
                if (!word.isEmpty() && !TITLES.contains(word.replace(".", "").toUpperCase(Locale.ROOT))) {
                    words.add(word);
                }
            }
            // Without a comma, the last remaining word is the surname: "Dr. Jane Ann Doe" gives
            // first name Jane Ann and last name Doe. A single word such as Cher stays the first
            // name, with an empty last name.
            if (surname == null && words.size() > 1) {
                surname = words.remove(words.size() - 1);
            }
            first = String.join(" ", words);
            last = surname == null ? "" : surname.trim();
        }
        firstName = first;
        lastName = last;
        fullName = (first + " " + last).trim();
    }
}
