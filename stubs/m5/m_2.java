// Stand-in for datatransport's TransportBackend (not served): adds its own metadata to an event.
package m5;

import l5.f_2;

public interface m_2 {
    f_2 a(f_2 event);
}
