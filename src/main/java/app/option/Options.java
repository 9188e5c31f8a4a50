/*
 * Holds option values keyed by Option and acts as a Glide cache key. get returns the stored value
 * for an option, or that option's default when none is stored. updateDiskCacheKey passes each
 * stored option's key bytes and value to that option's updater, in map order. Equality and hash
 * come from the map, so two instances with equal entries match.
 */
package app.option;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {

    public final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    public void putAll(Options other) {
        // Entries from other replace entries here whose options share a key.
        this.values.putAll(other.values);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // indexOfKey is checked first so that an option stored with a null value returns null
        // rather than its default.
        return this.values.indexOfKey(option) >= 0 ? (T) this.values.getOrDefault(option, null) : option.value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); ++i) {
            Option<?> option = this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            Option.Updater<Object> updater = (Option.Updater<Object>) option.updater;
            // Key bytes are computed once and cached on the option
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Options)) {
            return false;
        } else {
            Options options = (Options) other;
            return this.values.equals(options.values);
        }
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

}
