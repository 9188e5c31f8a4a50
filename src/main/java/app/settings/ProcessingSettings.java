/*
 * Groups the listeners and settings objects used for processing in one mutable holder. Every field
 * is public, has no default and stays null until assigned.
 */
package app.settings;

import camera.CameraSettings;
import app.camera2.ServiceHolder;
import license.LicenseSettings;
import localization.LocalizationSettings;
import ocr.OcrResultListener;
import overlay.OverlaySettings;
import recognition.ResultSettings;
import status.StatusListener;

public final class ProcessingSettings {

	public StatusListener feedbackSettings;
	public OcrResultListener recognizerSettings;
	public ServiceHolder scanSettings;
	public ResultSettings resultSettings;
	public OverlaySettings overlaySettings;
	public CameraSettings cameraSettings;
	public LocalizationSettings localizationSettings;
	public LicenseSettings licenseSettings;
}
