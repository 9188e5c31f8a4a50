// Stand-in for ML Kit's vision-common telemetry (not served): the builder of a log event.
package events;

import telemetry.ImageInfo;

public final class EventBuilder {
    public final int eventName;
    public ImageInfo imageInfo;

    public EventBuilder(int eventName) {
        this.eventName = eventName;
    }
}
