// Stand-in for BlinkID's result image upload (not served): it needs the licence's upload right, which an unlicensed
// SDK does not have, so nothing is sent.
package upload;

import android.content.Context;

import com.microblink.entities.recognizers.a_2;
import com.microblink.recognition.Right;
import com.microblink.recognition.RightsManager;

public class ImageUploader {
    public final String endpoint;
    public int uploads;

    public ImageUploader(String endpoint) {
        this.endpoint = endpoint;
    }

    public void upload(Context context, a_2 recognizers) {
        if (!RightsManager.d(Right.ALLOW_IMAGE_UPLOAD)) {
            return;
        }
        uploads++;
    }
}
