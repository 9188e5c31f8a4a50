// Stand-in for BlinkID's date value (not served): day, month and year, with 0 for a part the document does not give.
package com.microblink.results.date;

public class Date {
    public final int day;
    public final int month;
    public final int year;

    public Date(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }
}
