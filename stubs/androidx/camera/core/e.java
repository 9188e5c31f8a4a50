// Stand-in for CameraX's ForwardingImageProxy (not served): an image that tells its listeners when it is closed.
package androidx.camera.core;

import android.media.Image;

import java.util.ArrayList;
import java.util.List;

public class e implements l_2 {
    public final l_2 image;
    public final List<a_2> listeners = new ArrayList<>();

    public e(l_2 image) {
        this.image = image;
    }

    @Override
    public void close() {
        image.close();
        for (a_2 listener : new ArrayList<>(listeners)) {
            listener.b(this);
        }
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return image.getPlanes();
    }

    @Override
    public ImageInfo getImageInfo() {
        return image.getImageInfo();
    }

    @Override
    public Image getImage() {
        return image.getImage();
    }

    public interface a_2 {
        void b(l_2 image);

        default android.util.Size c() {
            return null;
        }
    }
}
