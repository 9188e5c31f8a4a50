// Stand-in for ML Kit's log event builder (not served): the event's model info and the value set on it.
package app.proto;

public final class m7_2 {
    public y8_2 a;
    public l7_2 b;
}
