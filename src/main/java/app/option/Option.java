/*
 * Names a typed setting by a non-empty key, with a default value and an updater that writes values
 * into a message digest. Equality and hashing use only the key, so two options with the same key
 * but different defaults or updaters count as one option in any map.
 */
package app.option;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

public final class Option<T> {
    public final String key;

    public final T value;

    public final Updater<T> updater;

    /**
     * Filled lazily from the key by Options.updateDiskCacheKey; if two threads race, both store
     * arrays with the same bytes.
     */
    public volatile byte[] keyBytes;

    public static final Updater<Object> NO_OP_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            // Adds nothing to the digest
        }
    };

    public Option(String key, T value, Updater<T> updater) {
        // A null or empty key is rejected before any field is set.
        if (!TextUtils.isEmpty(key)) {
            this.key = key;
            this.value = value;
            this.updater = Objects.requireNonNull(updater, "Argument must not be null");
        } else {
            throw new IllegalArgumentException("Must not be null or empty");
        }
    }

    @Override
    public String toString() {
        return "Option{key='" + key + '\'' + '}';
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String key, T value) {
        // The shared no-op updater is cast to this option's type; it ignores its arguments, so
        // values of such options never reach the digest.
        return new Option<>(key, value, (Updater<T>) (Updater<?>) NO_OP_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Option && key.equals(((Option) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);

    }
}
