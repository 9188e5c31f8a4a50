// Stand-in for androidx.core's MultiWindowModeChangedInfo (newer than the served core 1.5.0): whether the activity is in multi-window mode.
package modes;

public final class ModeChangedInfo {
    public final boolean value;

    public ModeChangedInfo(boolean value) {
        this.value = value;
    }
}
