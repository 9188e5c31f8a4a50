/*
 * A view saved state that carries a map from string keys to Bundles alongside its parent's state,
 * and round-trips it through a Parcel. writeToParcel writes the parent state, the entry count, all
 * keys, then all Bundles in matching index order. The Parcel constructor reads them back in that
 * same order and pairs them by index. CREATOR routes both parcel paths to that constructor,
 * passing a null loader when none is given.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel source) {
            return new ExtendableSavedState(source, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap<>();
    }

    /**
     * Reads must follow writeToParcel's order exactly, and both arrays are sized from the count
     * because readStringArray and readTypedArray expect the written length to match.
     */
    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] states2 = new Bundle[size];
        in.readTypedArray(states2, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states2[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int size = this.states.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states2 = new Bundle[size];
        // Copying key and value at the same index keeps each pair together, e.g. entry 1 lands in
        // keys[1] and states2[1].
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states2[i] = this.states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states2, 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExtendableSavedState");
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(this.states);
        sb.append("}");
        return sb.toString();
    }
}
