/*
 * Lazily created shared holder for form input: right-to-work check flags, a share code and birth
 * date strings, with reset() clearing them.
 */
package com.cyneno.spotlite.singletons;

import java.util.regex.Pattern;

/**
 * the form state singleton
 */
public class FormState {

    public static FormState instance;

    /**
     * Checks shape only: 31/12/1999 matches, and so does 99/99/9999.
     */
    public final Pattern datePattern = Pattern.compile("^\\d{2}/\\d{2}/\\d{4}$");

    public boolean rightToWorkChecking = false;
    public boolean rightToWorkValid = false;
    public boolean loadFailed = false;

    public String rightToWorkShareCode;
    public String dateOfBirthDisplay;
    public String dateOfBirthIso;

    /**
     * Leaves loadFailed and datePattern unchanged.
     */
    public void reset(){

        rightToWorkChecking = false;
        rightToWorkValid = false;
        rightToWorkShareCode = "";
        dateOfBirthDisplay = "";
        dateOfBirthIso = "";
    }

    public static FormState getInstance(){

        if (instance == null)
            instance = new FormState();

        return instance;
    }
}
