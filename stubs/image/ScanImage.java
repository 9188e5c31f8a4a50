// Stand-in for BlinkID's image of a recognized frame (not served).
package image;

import com.microblink.image.Image;

public class ScanImage {
    public final Image image;

    public ScanImage(Image image) {
        this.image = image;
    }
}
