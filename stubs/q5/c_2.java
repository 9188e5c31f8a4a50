// Stand-in for datatransport's EventStore (not served): keeps the events waiting for upload, per backend.
package q5;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import l5.f_2;
import l5.i_2;

public class c_2 {
    private final Map<String, List<f_2>> events = new LinkedHashMap<>();

    /**
     * Memory only; datatransport's SQLiteEventStore writes each event to SQLite.
     */
    public synchronized void persist(i_2 context, f_2 event) {
        events.computeIfAbsent(context.b(), name -> new ArrayList<>()).add(event);
    }
}
