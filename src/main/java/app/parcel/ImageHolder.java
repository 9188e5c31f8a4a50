/*
 * Parcelable holder for one Image. It is built either from an existing Image or from a frame's
 * source, the orientation and the current ImageSettings through ImageBuilder.a. The image travels
 * as a nested Parcelable.
 */
package app.parcel;

import android.os.Parcel;

import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;

import app.frame.FrameData;
import app.image.ImageSettings;
import orientation.DeviceOrientation;

public class ImageHolder implements ParcelableItem {
    public Image image;

    public ImageHolder(FrameData frameData, DeviceOrientation deviceOrientation) {
        this.image = ImageBuilder.a(frameData.source, deviceOrientation, ImageSettings.current()).clone();
    }

    public ImageHolder(Image image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null image writes nothing to the parcel.
        if (image != null) {
            dest.writeParcelable(image, flags);
        }
    }

    public static final Creator<ImageHolder> CREATOR = new Creator<ImageHolder>() {

        @Override
        public ImageHolder createFromParcel(Parcel in) {
            // Image's class loader lets the parcel resolve the Image class when unmarshalling.
            Image image = in.readParcelable(Image.class.getClassLoader());
            return new ImageHolder(image);
        }

        @Override
        public ImageHolder[] newArray(int i) {
            return new ImageHolder[i];
        }
    };
}
