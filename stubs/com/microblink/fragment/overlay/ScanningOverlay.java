// Stand-in for BlinkID's scanning overlay type (not served): it sets up the runner view the fragment creates.
package com.microblink.fragment.overlay;

import com.microblink.view.recognition.RecognizerRunnerView;

public interface ScanningOverlay {
    void onRecognizerRunnerViewCreated(RecognizerRunnerView view);
}
