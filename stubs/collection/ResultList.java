// Stand-in for BlinkID's list of result images (not served).
package collection;

import java.util.ArrayList;
import java.util.List;

import image.ScanImage;

public class ResultList {
    public final List<ScanImage> items = new ArrayList<>();
}
