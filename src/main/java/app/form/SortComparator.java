/*
 * Orders objects by one of three rules chosen by kind, each exposed as a shared constant. Kind 0
 * sorts profile entries by sortOrder ascending, kind 1 sorts addresses by parsed fromDate newest
 * first, and other kinds sort addresses by raw fromDate text. Elements of the wrong type fail with
 * ClassCastException.
 */
package app.form;

import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;
import com.cyneno.spotlite.models.retrofit.application.Addresses;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_SORT_INDEX = new SortComparator(0);
    public static final SortComparator BY_FROM_DATE = new SortComparator(1);
    public static final SortComparator BY_DATE_TEXT = new SortComparator(2);
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0: {
                ProfileDetailsEntry a = (ProfileDetailsEntry) left;
                ProfileDetailsEntry b = (ProfileDetailsEntry) right;
                return Integer.compare(a.sortOrder, b.sortOrder);
            }
            // A null fromDate is replaced by "" on the element itself; an empty or unparsable date
            // throws ParseException, which makes the pair compare equal.
            case 1: {
                Addresses a1 = (Addresses) left;
                Addresses a2 = (Addresses) right;
                SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // E.g. a1 2023-05-01 and a2 2024-01-01: comparing the 2024 date to the 2023 one
                // gives a positive result, so a1 sorts after a2.
                int result;
                try {
                    if (a1.getFromDate() == null) {
                        a1.setFromDate("");
                    }
                    if (a2.getFromDate() == null) {
                        a2.setFromDate("");
                    }
                    // Newest date first
                    result = sdf.parse(a2.getFromDate()).compareTo(sdf.parse(a1.getFromDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    result = 0;
                }
                return result;
            }
            // Compares fromDate strings as text, so zero-padded yyyy-MM-dd values come out oldest
            // first; a null fromDate on the left element throws NullPointerException.
            default: {
                Addresses a1 = (Addresses) left;
                Addresses a2 = (Addresses) right;
                return a1.getFromDate().compareTo(a2.getFromDate());
            }
        }
    }
}
