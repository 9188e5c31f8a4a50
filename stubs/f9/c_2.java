// Stand-in for ML Kit face detection (not served): the face detector client.
package f9;

import java.util.List;

import app.vision.image.InputImage;
import z6.r_2;

public interface c_2 {
    r_2<List<a_2>> v(InputImage image);
}
