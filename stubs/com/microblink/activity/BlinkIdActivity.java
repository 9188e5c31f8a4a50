// Stand-in for BlinkID's ready-made scan activity (not served): unlicensed, it starts no camera scan and finishes
// cancelled. A run hands the recognizer bundle to the caller's onActivityResult in its place.
package com.microblink.activity;

import android.app.Activity;
import android.os.Bundle;

import com.microblink.recognition.RightsManager;

public class BlinkIdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If this check passes, the activity stays open and sets no result, where the SDK's
            // activity runs a camera scan.
            RightsManager.requireCameraScan();
        } catch (RightsManager.LicenceException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
