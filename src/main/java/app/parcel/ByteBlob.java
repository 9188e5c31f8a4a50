/*
 * Parcelable pair of a byte array and an int offset, with the offset optionally taken from a
 * DeviceOrientation's value. Fields are written as length, bytes, offset, and CREATOR reads them
 * back in that order.
 */
package app.parcel;

import android.os.Parcel;

import orientation.DeviceOrientation;

public class ByteBlob implements ParcelableItem {

    public byte[] data;
    public int offset;

    public ByteBlob(byte[] data, int offset) {
        // The array is stored without copying.
        this.data = data;
        this.offset = offset;
    }

    public ByteBlob(byte[] data, DeviceOrientation deviceOrientation) {
        this.data = data;
        this.offset = deviceOrientation.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The leading length lets createFromParcel size the array before readByteArray, which
        // needs an array of the written length.
        dest.writeInt(data.length);
        dest.writeByteArray(data);
        dest.writeInt(offset);
    }

    public static final Creator<ByteBlob> CREATOR
            = new Creator<ByteBlob>() {

        @Override
        public ByteBlob createFromParcel(Parcel in) {
            int size = in.readInt();
            byte[] resData = new byte[size];
            in.readByteArray(resData);
            int resOrientation = in.readInt();
            return new ByteBlob(resData, resOrientation);
        }

        @Override
        public ByteBlob[] newArray(int i) {
            return new ByteBlob[i];
        }
    };
}
