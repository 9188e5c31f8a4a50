// Stand-in for one of CameraX's device quirks (not served): a device with extra supported surface combinations.
package v;

import z.PreviewController;

public class ApplicationFormFragment implements PreviewController {
}
