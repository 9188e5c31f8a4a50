// Stand-in for one of CameraX's device quirks (not served): a device that needs its camera service bound first.
package v;

import z.PreviewController;

public class ServiceQuirk implements PreviewController {
}
