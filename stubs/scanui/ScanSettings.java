// Stand-in for BlinkID's ready-made scan activity settings (not served): the recognizers and the settings Bundle
// that go into the BlinkIdActivity Intent.
package scanui;

import android.os.Bundle;

import com.microblink.entities.recognizers.RecognizerBundle;

import scanstyle.ScanIndicatorStyle;

public class ScanSettings {
    public final RecognizerBundle recognizerBundle;
    public final Bundle settingsBundle = new Bundle();

    public ScanSettings(RecognizerBundle recognizerBundle) {
        this.recognizerBundle = recognizerBundle;
    }

    public void setIndicatorStyle(ScanIndicatorStyle style) {
        settingsBundle.putString("indicatorStyle", style.name());
    }
}
