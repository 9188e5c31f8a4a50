/*
 * Gathers the values an image upload emits into a shared map, either merging map results or
 * numbering them in arrival order.
 */
package app.camera.callbacks;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Collects what an image upload reads; kind picks the branch.
 */
public final class ImageResultConsumer implements Consumer<Object> {
    public final Object owner;
    public final Map results;
    public final int kind;

    public ImageResultConsumer(Object owner, Map results, int kind) {
        this.owner = owner;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            // The value must be a Map here; keys it shares with earlier results are overwritten.
            case 5:
                // The face service's answer for the image ("FaceId") is kept under its own keys.
                results.putAll((Map) value);
                return;
            default:
                // Each image's result is kept under its place in the upload: 0, 1, ...
                results.put(results.size(), value);
        }
    }
}
