/*
 * Declares one call that schedules an event for a request with a listener.
 */
package app.transport;

import i5.g_2;

import l5.f_2;
import l5.i_2;

public interface EventDispatcher {
        void schedule(i_2 request, f_2 event, g_2 listener);
}
