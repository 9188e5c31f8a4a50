// Stand-in for datatransport's scheduling critical section (not served): stores the event, then schedules its upload.
package m5;

import app.transport.EventScheduler;
import l5.f_2;
import l5.i_2;

public final class j_2 implements Runnable {
    private final EventScheduler scheduler;
    private final i_2 context;
    private final f_2 event;

    public j_2(EventScheduler scheduler, i_2 context, f_2 event) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
    }

    @Override
    public void run() {
        scheduler.clock.persist(context, event);
        scheduler.eventStore.schedule(context, 1);
    }
}
