/*
 * Looks up the device ServiceQuirk through DeviceUtils once at construction.
 */
package app.camera2;

import v.DeviceUtils;
import v.ServiceQuirk;

public class ServiceBinding {
    public final ServiceQuirk service;

    public ServiceBinding() {
        this.service = DeviceUtils.get(ServiceQuirk.class);
    }
}
