// Stand-in for one of CameraX's device quirks (not served): a device whose streams must be closed before a new session.
package v;

import z.PreviewController;

public class StreamFeature implements PreviewController {
}
