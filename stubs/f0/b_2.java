// Stand-in for one of CameraX's image capture quirks (not served): a device whose JPEG rotation must not be set on the request.
package f0;

import z.PreviewController;

public class b_2 implements PreviewController {
}
