// Stand-in for one of CameraX's device quirks (not served): a device that needs a repeating request to finish a capture.
package v;

import z.PreviewController;

public class ComponentQuirk implements PreviewController {
}
