/*
 * Mutable holder for a call's state, timestamp, code and source.
 */
package app.api.core;

import common.CallSource;

public final class CallState {
    public int state;
    public long timestamp;
    public int code;
    public CallSource source;
}
