// Stand-in for BlinkID's date result (not served): the date read from a document, null when none was read.
package com.microblink.results.date;

public class DateResult {
    public final Date a;
    public final String text;

    public DateResult(Date date, String text) {
        this.a = date;
        this.text = text;
    }

    /** Reads yyyy-MM-dd, yyyy-MM or yyyy; anything else is a date that was not read. */
    public static DateResult parse(String text) {
        String[] parts = text.split("-");
        try {
            if (text.isEmpty() || parts.length > 3 || parts[0].length() != 4) {
                return new DateResult(null, text);
            }
            int year = Integer.parseInt(parts[0]);
            int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            if (month < 0 || month > 12 || day < 0 || day > 31) {
                return new DateResult(null, text);
            }
            return new DateResult(new Date(day, month, year), text);
        } catch (NumberFormatException e) {
            return new DateResult(null, text);
        }
    }
}
