/*
 * Combines three feature checks taken from two ServiceHolders at construction, and when any of
 * them is present, closeSurfaces closes every surface in the given list and logs one message.
 */
package app.camera2;

import java.util.List;

import v.DatePickerDialog;
import v.SessionFeature;
import v.StreamFeature;

import app.dispatch.Logger;

import z.DeferrableSurface;

public class ForceCloseConfig {
    public final boolean hasDeferredOutput;
    public final boolean hasSessionFeature;
    public final boolean hasStreamFeature;

    public ForceCloseConfig(ServiceHolder serviceHolder,
                            ServiceHolder deferredHolder) {
        // The deferred-output flag comes from the second holder, and the other two flags come from
        // the first.
        hasDeferredOutput = deferredHolder.hasFeature(DatePickerDialog.class);
        hasSessionFeature = serviceHolder.hasFeature(SessionFeature.class);
        hasStreamFeature = serviceHolder.hasFeature(StreamFeature.class);
    }

    public boolean needsForceClose() {
        return hasDeferredOutput || hasSessionFeature || hasStreamFeature;
    }

    public void closeSurfaces(List<DeferrableSurface> surfaces) {
        // Returns without effect when no feature is present or the list is null; an empty list
        // still reaches the log line.
        if (!needsForceClose() || surfaces == null) {
            return;
        }
        for (DeferrableSurface surface : surfaces) {
            surface.close();
        }
        Logger.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
    }
}
