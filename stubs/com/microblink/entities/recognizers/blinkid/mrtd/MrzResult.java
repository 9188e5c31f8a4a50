// Stand-in for BlinkID's MRZ result (not served): parses the machine readable zone a run hands in (TD1, TD2 or TD3)
// and checks its check digits.
package com.microblink.entities.recognizers.blinkid.mrtd;

import com.microblink.results.date.Date;
import com.microblink.results.date.DateResult;

import java.util.Calendar;

public class MrzResult {
    private boolean parsed;
    private boolean verified;
    private String rawText = "";
    private String documentCode = "";
    private String issuer = "";
    private String documentNumber = "";
    private String nationality = "";
    private String primaryId = "";
    private String secondaryId = "";
    private String sex = "";
    private String optional1 = "";
    private String optional2 = "";
    private DateResult dateOfBirth = new DateResult(null, "");
    private DateResult dateOfExpiry = new DateResult(null, "");

    public static MrzResult parse(String text) {
        MrzResult mrz = new MrzResult();
        String[] lines = text.trim().toUpperCase().replace(" ", "").split("\\s+");
        mrz.rawText = String.join("\n", lines);
        try {
            if (lines.length == 3 && lines[0].length() == 30 && lines[1].length() == 30 && lines[2].length() == 30) {
                mrz.readTd1(lines[0], lines[1], lines[2]);
            } else if (lines.length == 2 && lines[0].length() == lines[1].length()
                    && (lines[0].length() == 44 || lines[0].length() == 36)) {
                mrz.readTd2Td3(lines[0], lines[1]);
            }
        } catch (RuntimeException e) {
            mrz.parsed = false;
            mrz.verified = false;
        }
        return mrz;
    }

    private void readTd1(String l1, String l2, String l3) {
        readHeader(l1);
        documentNumber = field(l1, 5, 14);
        optional1 = field(l1, 15, 30);
        dateOfBirth = date(l2.substring(0, 6), false);
        sex = field(l2, 7, 8);
        dateOfExpiry = date(l2.substring(8, 14), true);
        nationality = field(l2, 15, 18);
        optional2 = field(l2, 18, 29);
        readNames(l3);
        verified = check(l1.substring(5, 14), l1.charAt(14)) && check(l2.substring(0, 6), l2.charAt(6))
                && check(l2.substring(8, 14), l2.charAt(14))
                && check(l1.substring(5, 30) + l2.substring(0, 7) + l2.substring(8, 15) + l2.substring(18, 29), l2.charAt(29));
        parsed = true;
    }

    private void readTd2Td3(String l1, String l2) {
        int end = l2.length() - 1;
        readHeader(l1);
        readNames(l1.substring(5));
        documentNumber = field(l2, 0, 9);
        nationality = field(l2, 10, 13);
        dateOfBirth = date(l2.substring(13, 19), false);
        sex = field(l2, 20, 21);
        dateOfExpiry = date(l2.substring(21, 27), true);
        boolean td3 = l2.length() == 44;
        optional1 = field(l2, 28, td3 ? 42 : end);
        boolean optionalOk = !td3 || check(l2.substring(28, 42), l2.charAt(42));
        verified = check(l2.substring(0, 9), l2.charAt(9)) && check(l2.substring(13, 19), l2.charAt(19))
                && check(l2.substring(21, 27), l2.charAt(27)) && optionalOk
                && check(l2.substring(0, 10) + l2.substring(13, 20) + l2.substring(21, end), l2.charAt(end));
        parsed = true;
    }

    private void readHeader(String l1) {
        documentCode = field(l1, 0, 2);
        issuer = field(l1, 2, 5);
    }

    private void readNames(String names) {
        int split = names.indexOf("<<");
        String primary = split < 0 ? names : names.substring(0, split);
        String secondary = split < 0 ? "" : names.substring(split + 2);
        primaryId = primary.replace('<', ' ').trim();
        secondaryId = secondary.replaceAll("<+", " ").trim();
    }

    private static String field(String line, int from, int to) {
        return line.substring(from, to).replace('<', ' ').trim();
    }

    private static DateResult date(String yymmdd, boolean expiry) {
        int yy = Integer.parseInt(yymmdd.substring(0, 2));
        int month = Integer.parseInt(yymmdd.substring(2, 4));
        int day = Integer.parseInt(yymmdd.substring(4, 6));
        int thisYear = Calendar.getInstance().get(Calendar.YEAR) % 100;
        int century = expiry || yy <= thisYear ? 2000 : 1900;
        return new DateResult(new Date(day, month, century + yy), yymmdd);
    }

    /** ICAO 9303 check digit: weights 7, 3, 1 over digits, letters A=10.. and filler 0. */
    private static boolean check(String data, char digit) {
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            char ch = data.charAt(i);
            int value = Character.isDigit(ch) ? ch - '0' : Character.isLetter(ch) ? ch - 'A' + 10 : 0;
            sum += value * weights[i % 3];
        }
        return digit == (char) ('0' + sum % 10) || (digit == '<' && sum % 10 == 0);
    }

    /** Alien number (US documents only). */
    public String a() {
        // Always empty in this stub, where the SDK returns the number read from a US document's
        // MRZ.
        return "";
    }

    /** Application receipt number (US documents only). */
    public String b() {
        // Always empty in this stub, where the SDK returns the number read from a US document's
        // MRZ.
        return "";
    }

    public DateResult c() {
        return dateOfBirth;
    }

    public DateResult d() {
        return dateOfExpiry;
    }

    public String e() {
        return documentCode;
    }

    public String f() {
        return documentNumber;
    }

    /** Document type as Converters.mrtdTypeName numbers it: 3 passport, 2 identity card, 4 visa, 7 driving licence. */
    public int g() {
        if (!parsed) {
            return 1;
        }
        switch (documentCode.isEmpty() ? ' ' : documentCode.charAt(0)) {
            case 'P':
                return 3;
            case 'I':
            case 'A':
            case 'C':
                return 2;
            case 'V':
                return 4;
            case 'D':
                return 7;
            default:
                return 1;
        }
    }

    public String h() {
        return sex;
    }

    /** Immigrant case number (US documents only). */
    public String i() {
        // Always empty in this stub, where the SDK returns the number read from a US document's
        // MRZ.
        return "";
    }

    public String j() {
        return rawText;
    }

    public String k() {
        return nationality;
    }

    public String l() {
        return nationality;
    }

    public String m() {
        return optional1;
    }

    public String n() {
        return optional2;
    }

    public String o() {
        return primaryId;
    }

    public String p() {
        return issuer;
    }

    public String q() {
        return secondaryId;
    }

    public boolean r() {
        return parsed;
    }

    public boolean s() {
        return verified;
    }
}
