// Stand-in for one of CameraX's device quirks (not served): a device whose deferred surfaces must be closed before the session.
package v;

import z.PreviewController;

public class DatePickerDialog implements PreviewController {
}
