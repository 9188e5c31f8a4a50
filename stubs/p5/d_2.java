// Stand-in for datatransport's JobInfoScheduler (not served): schedules nothing, since the upload service (Firelog) cannot be had here.
package p5;

import android.content.Context;
import l5.i_2;
import q5.c_2;

public final class d_2 implements n_2 {
    public final Context context;
    public final c_2 eventStore;
    public final f_2 config;

    public d_2(Context context, c_2 eventStore, f_2 config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }

    /**
     * Datatransport's JobInfoScheduler books an Android JobScheduler job for this context and
     * attempt.
     */
    @Override
    public void schedule(i_2 context, int attempt) {
    }
}
