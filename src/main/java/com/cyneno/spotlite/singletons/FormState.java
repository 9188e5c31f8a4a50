package com.cyneno.spotlite.singletons;

import java.util.regex.Pattern;

/**
 * the form state singleton
 */
public class FormState {

    public static FormState instance;

    /**
     * Matches two digits, two digits and four digits split by slashes, such as 01/02/2024, without
     * checking the date is real.
     */
    public final Pattern datePattern = Pattern.compile("^\\d{2}/\\d{2}/\\d{4}$");

    public boolean firstFlag = false;
    public boolean secondFlag = false;
    public boolean loadFailed = false;

    public String thirdValue;
    public String firstValue;
    public String secondValue;

    /**
     * Sets strings to empty rather than null, unlike a new instance, where they start as null.
     */
    public void reset(){

        firstFlag = false;
        secondFlag = false;
        thirdValue = "";
        firstValue = "";
        secondValue = "";
    }

    /**
     * Lazy creation without locking, so it is meant to be called from one thread.
     */
    public static FormState getInstance(){

        if (instance == null)
            instance = new FormState();

        return instance;
    }
}
