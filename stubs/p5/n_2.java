// Stand-in for datatransport's WorkScheduler (not served): schedules the upload of a context's events.
package p5;

import l5.i_2;

public interface n_2 {
    void schedule(i_2 context, int attempt);
}
