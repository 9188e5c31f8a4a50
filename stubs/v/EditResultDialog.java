// Stand-in for one of CameraX's device quirks (not served): a device that needs a secondary stream check.
package v;

import z.PreviewController;

public class EditResultDialog implements PreviewController {
}
