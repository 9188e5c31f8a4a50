/*
 * Holds a 320x240 default size, a shared size comparator, and the device SizeQuirk looked up once
 * through DeviceUtils when an instance is constructed.
 */
package app.camera2;

import android.util.Size;

import java.util.Comparator;

import v.SizeQuirk;

import v.DeviceUtils;

import util.UiThreadExecutor;

public class CameraSizes {
    public static final Size DEFAULT_SIZE = new Size(320, 240);
    public static final Comparator<Size> SIZE_COMPARATOR = new UiThreadExecutor(false);
    public final SizeQuirk provider;

    public CameraSizes() {
        this.provider = DeviceUtils.get(SizeQuirk.class);
    }
}
