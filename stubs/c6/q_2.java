// Stand-in for Play services' TelemetryData (not served): a batch of method invocations.
package c6;

import java.util.List;

public final class q_2 {
    public final int telemetryConfigVersion;
    public final List<l_2> methodInvocations;

    public q_2(int telemetryConfigVersion, List<l_2> methodInvocations) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodInvocations = methodInvocations;
    }
}
