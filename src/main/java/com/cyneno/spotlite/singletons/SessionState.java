package com.cyneno.spotlite.singletons;

/**
 * the session state singleton
 */

public class SessionState {
    /**
     * Lazily created and not synchronized, so two threads calling getInstance at once could make
     * two instances.
     */
    public static SessionState instance;

    public String sessionUser;
    public String sessionToken;
    public boolean loggedIn = false;
    public boolean active = false;

    public static SessionState getInstance(){

        if (instance == null)
            instance = new SessionState();

        return instance;
    }
}
