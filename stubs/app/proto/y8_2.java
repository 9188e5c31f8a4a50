// Stand-in for ML Kit's model info of a log event (not served): its name.
package app.proto;

public final class y8_2 {
    public String d;
}
