// Stand-in for ML Kit's log event wrapper (not served; the files called it app.form.AddressPeriodStore, a name the app's address store already holds): its event code, builders and encoded bytes.
package app.proto;

public final class LogEventWrapper {
    public final int kind;
    public Object c;
    public Object d;
    private final byte[] bytes;

    public LogEventWrapper(int kind, Object event, byte[] bytes) {
        this.kind = kind;
        this.c = event;
        this.bytes = bytes;
    }

    public byte[] readBytes(int format, boolean compact) {
        return bytes;
    }
}
