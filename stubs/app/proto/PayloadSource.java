// Stand-in for ML Kit's logging settings (not served): the format its log events are written in, 0 for JSON.
package app.proto;

public interface PayloadSource {
    int size();
}
