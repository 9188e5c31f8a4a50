// Stand-in for one of CameraX's device quirks (not served): a device with sizes that must not be used.
package v;

import z.PreviewController;

public class SizeQuirk implements PreviewController {
}
