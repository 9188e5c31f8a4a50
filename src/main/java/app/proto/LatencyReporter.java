/*
 * Sends one-event telemetry through a reporter built from the context and an "mlkit:vision"
 * c6.s_2, and pauses after a failure: each send carries a FailureCallback that writes its start
 * time into lastReportTime, which logEvent checks first.
 */
package app.proto;

import android.content.Context;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class LatencyReporter {
    public final c6.r_2 reporter;
    /**
     * -1 means no failure recorded; otherwise it is the elapsedRealtime, in ms, at which a failed
     * send began.
     */
    public final AtomicLong lastReportTime = new AtomicLong(-1L);

    public LatencyReporter(Context applicationContext, String tfLiteVisionTaskObjectDetectionGpu) {
        c6.s_2 api = new c6.s_2("mlkit:vision");
        e6.c_2 factory = new e6.c_2(applicationContext, api);
        reporter = factory;
    }

    public synchronized void logEvent(int api, int status, long errorCode, long latencyMs) {
        // E.g. after a failure at 1,000,000 ms uptime, calls are skipped through 2,800,000 ms
        // inclusive, since the test is <=.
        long uptime = SystemClock.elapsedRealtime();
        // Report at most once per 30 minutes after a recorded failure.
        if ((lastReportTime.get() != -1L) && (uptime - lastReportTime.get() <= TimeUnit.MINUTES.toMillis(30))) {
            return;
        }
        e6.c_2 reporter = (e6.c_2) this.reporter;
        c6.l_2 latency = new c6.l_2(25503, status, 0, errorCode, latencyMs, null, null, 0);
        List latencies = Arrays.asList(new c6.l_2[]{latency});
        c6.q_2 request = new c6.q_2(0, latencies);
        reporter.b(request).a(new FailureCallback(this, uptime));
    }
}
