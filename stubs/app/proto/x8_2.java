// Stand-in for ML Kit's system info builder of a log event (not served).
package app.proto;

public final class x8_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public ImmutableList e;
    public String f;
    public Boolean h;
    public int j;
    public Object k;
}
