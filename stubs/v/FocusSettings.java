// Stand-in for one of CameraX's device quirks (not served): a device whose flash must be off for a capture.
package v;

import z.PreviewController;

public class FocusSettings implements PreviewController {
}
