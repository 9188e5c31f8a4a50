/*
 * Runnable that calls release on its MediaCodec only when it was built with shouldRelease true and
 * a non-null codec; in every other case run does nothing.
 */
package app.dispatch;

import android.media.MediaCodec;

public final class CodecReleaseTask implements Runnable {
    public final boolean shouldRelease;
    public final MediaCodec codec;

    public CodecReleaseTask(boolean shouldRelease, MediaCodec codec) {
        this.shouldRelease = shouldRelease;
        this.codec = codec;
    }

    @Override
    public final void run() {
        if (shouldRelease) {
            MediaCodec codec = this.codec;
            if (codec == null) {
                return;
            }
            codec.release();
        }
    }
}
