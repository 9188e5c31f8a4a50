// Stand-in for Play services' telemetry logging client (not served): the telemetry service cannot be had, so a log completes at once without being sent.
package e6;

import android.content.Context;
import c6.q_2;
import c6.r_2;
import c6.s_2;

public final class c_2 implements r_2 {
    public final Context context;
    public final s_2 options;

    public c_2(Context context, s_2 options) {
        this.context = context;
        this.options = options;
    }

    public z6.r_2<Void> b(q_2 data) {
        z6.r_2<Void> task = new z6.r_2<>();
        task.setResult(null);
        return task;
    }
}
