// Stand-in for BlinkID's scan host contract (not served): a screen that can hand out its result handler.
package fragment;

import runner.ResultHandler;

public interface ScannerHost {
    interface Provider {
        ResultHandler getResultHandler();
    }
}
