// Stand-in for BlinkID's frame image callback (not served).
package host;

import image.ScanImage;

public interface ImageResultListener {
    void onResult(ScanImage recognitionResult);
}
