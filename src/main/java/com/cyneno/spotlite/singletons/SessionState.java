/*
 * Lazily created shared holder for a licence document reference, a share code and two flags for
 * that code's check.
 */
package com.cyneno.spotlite.singletons;

/**
 * the session state singleton
 */

public class SessionState {
    public static SessionState instance;

    public String licenceDocRef;
    public String dvlaShareCode;
    public boolean dvlaChecking = false;
    public boolean dvlaCodeValid = false;

    public static SessionState getInstance(){

        if (instance == null)
            instance = new SessionState();

        return instance;
    }
}
