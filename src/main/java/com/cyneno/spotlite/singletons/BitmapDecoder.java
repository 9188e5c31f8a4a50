/*
 * Passes the stream straight to BitmapFactory.decodeStream, so callers must handle a null result.
 * The stream is not closed here.
 */
package com.cyneno.spotlite.singletons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes a chip image; formats that the platform cannot read (such as JPEG 2000) give null.
 */
public final class BitmapDecoder {

    public static Bitmap decode(String mimeType, InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
