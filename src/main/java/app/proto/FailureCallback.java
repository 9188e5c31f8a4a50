/*
 * Failure callback for one LatencyReporter send: g stores that send's start time in the owner's
 * lastReportTime, which pauses further reports for 30 minutes.
 */
package app.proto;

public final class FailureCallback
        implements z6.c_2 {
    public final long startTime;
    public final LatencyReporter owner;

    @Override
    public final void g(Exception exception) {
        this.owner.lastReportTime.set(this.startTime);
    }

    public FailureCallback(LatencyReporter latencyReporter, long l) {
        owner = latencyReporter;
        startTime = l;
    }
}
