// Stand-in for a value that ML Kit sets on a log event (not served).
package app.proto;

public final class l7_2 {
}
