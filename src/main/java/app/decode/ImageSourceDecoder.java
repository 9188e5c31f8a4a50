/*
 * Bundles what image decoding needs: a list of Glide header parsers, a resource pool, a bitmap
 * pool and a content resolver. All of these are fixed at construction and exposed as final fields.
 */
package app.decode;

import android.content.ContentResolver;

import helpers.ColorResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class ImageSourceDecoder {
    public static final ColorResolver DEFAULT_HELPER = new ColorResolver();
    public final ColorResolver helper;
    public final BitmapPool bitmapPool;
    public final ResourcePool pool;
    public final ContentResolver contentResolver;

    public final List<ImageHeaderParser> parsers;

    public ImageSourceDecoder(List<ImageHeaderParser> iterator, ResourcePool pool,
                       BitmapPool byteArrayPool, ContentResolver contentResolver) {
        // Every instance shares the one static DEFAULT_HELPER instead of taking one as an
        // argument, so all decoders use the same ColorResolver.
        this.helper = DEFAULT_HELPER;
        this.pool = pool;
        this.bitmapPool = byteArrayPool;
        this.contentResolver = contentResolver;
        this.parsers = iterator;
    }

}
