/*
 * Wraps android.util.Log so messages get an optional prefix and are written only when
 * Log.isLoggable reports the level enabled for the logger's own tag. The shared instance from
 * getInstance() uses the no-argument constructor, so its tag and prefix stay null until setTag and
 * setPrefix are called. The two-argument constructor instead rejects tags over 23 characters and
 * turns an empty prefix into null.
 */
package com.cyneno.spotlite.singletons;

import android.util.Log;

/**
 * A logger with a custom tag and prefix.
 */
public class TaggedLogger {

    //************************************************************
    // MARK: - Properties
    //************************************************************

    public static TaggedLogger instance;

    public String tag;
    public String prefix;

    //************************************************************
    // MARK: - Init
    //************************************************************
    public TaggedLogger(String tag, String prefix)
    {
        // reject tags longer than the maximum tag length
        int MAX_TAG_LEN = 23;
        if (tag.length() > MAX_TAG_LEN)
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum",
                    tag, MAX_TAG_LEN));

        this.tag = tag;

        // A null prefix would throw here. An empty one becomes null, so the log methods skip
        // concat and log the bare message.
        if (prefix.length() <= 0)
            this.prefix = null;
        else
            this.prefix = prefix;
    }

    public TaggedLogger() {}

    public static TaggedLogger getInstance() {
        if (instance == null)
            instance = new TaggedLogger();
        return instance;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    //************************************************************
    // MARK: - Functions
    //************************************************************

    public boolean isLoggable(int logLevel) {
        return Log.isLoggable(tag, logLevel);
    }

    //************************************************************
    // MARK: - Logging functions
    //************************************************************

    public void debug(String tag, String msg) {
        // Loggability is checked against the field tag, while the message is written under the tag
        // argument, and the two may differ.
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, prefix != null ? prefix.concat(msg) : msg);
        }
    }

    public void error(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, prefix != null ? prefix.concat(msg) : msg, tr);
        }
    }

    public void warn(String tag, String msg) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, prefix != null ? prefix.concat(msg) : msg);
        }
    }
}
