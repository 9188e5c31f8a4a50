/*
 * Holds one untyped value whose meaning depends on the constructor used, and each interface method
 * casts that value to the type it needs: a Paint for getPaint and drawQuadrilateral, a Map for the
 * cursor callback, Resources for Glide transcoding, a ViewGroupOverlay for removeView, and
 * ECDomainParameters for readKey. An instance can serve only the methods that match what it was
 * built with, and other calls fail with ClassCastException. The shared instance from getInstance
 * is built with type 4, so its value starts as null.
 */
package app.camera2;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.microblink.geometry.Quadrilateral;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import app.camera.QuadrilateralRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.crypto.KeyParser;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import org.bouncycastle.util.io.Streams;

public class ActivityResultHolder implements ResourceTranscoder, q5.EventStore.Function, QuadrilateralRenderer, KeyParser {
    public Object value;
    public byte[] imageBytes;
    public static ActivityResultHolder instance;

    /**
     * Type 4 leaves value null, type 9 stores a Paint with alpha 100 out of 255 for the shading in
     * drawQuadrilateral, and any other type stores an empty ArrayList.
     */
    public ActivityResultHolder(int type){
        if (type != 4) {
            if (type != 9) {
                this.value = new ArrayList();
                return;
            }
            Paint paint = new Paint();
            this.value = paint;
            paint.setAlpha(100);
            return;
        }
    }

    public ActivityResultHolder(Resources value) {
        this.value = value;
    }

    public ActivityResultHolder(ViewGroup viewGroup)
    {
        // Keeps the group's overlay, not the group itself, because removeView casts value to
        // ViewGroupOverlay.
        this.value = viewGroup.getOverlay();
    }

    public ActivityResultHolder(Object value) {
        this.value = value;
    }

    public static ActivityResultHolder getInstance() {
        if (instance == null) {
            instance = new ActivityResultHolder(4);
        }
        return instance;
    }

    @Override
    public Paint getPaint()
    {
        return (Paint) this.value;
    }

    @Override
    public Object apply(Object autoCloseable) {
        // Groups the cursor's rows by the long in column 0: each row adds a Metadata built from
        // columns 1 and 2 to that key's set in the Map held in value, and the method returns null
        // once the cursor is exhausted.
        Map map = (Map) this.value;
        Cursor cursor = (Cursor) autoCloseable;
        i5.Encoding encoding = q5.EventStore.DEFAULT_ENCODING;
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(key));
            // The first row seen for a key creates and stores its set, and later rows with the
            // same key add to that set.
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(key), set);
            }
            set.add(new q5.EventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    /**
     * Shades the canvas outside the quadrilateral with four wedges, each running from one quad
     * corner through two canvas corners to the next quad corner: a pairs with the top-right canvas
     * corner, c with top-left, e with bottom-left and d with bottom-right. Under Paint's default
     * fill style each open path is filled as if closed.
     */
    public void drawQuadrilateral(Quadrilateral quadrilateral, Canvas canvas)
    {
        // top area
        Paint paint = (Paint) this.value;
        Path path = new Path();
        path.moveTo(quadrilateral.a.a, quadrilateral.a.c);
        path.lineTo(canvas.getWidth(), 0);
        path.lineTo(0, 0);
        path.lineTo(quadrilateral.c.a, quadrilateral.c.c);
        canvas.drawPath(path, paint);

        // left area
        Path path2 = new Path();
        path2.moveTo(quadrilateral.c.a, quadrilateral.c.c);
        path2.lineTo(0, 0);
        path2.lineTo(0, canvas.getHeight());
        path2.lineTo(quadrilateral.e.a, quadrilateral.e.c);
        canvas.drawPath(path2, paint);

        // bottom area
        Path path3 = new Path();
        path3.moveTo(quadrilateral.e.a, quadrilateral.e.c);
        path3.lineTo(0, canvas.getHeight());
        path3.lineTo(canvas.getWidth(), canvas.getHeight());
        path3.lineTo(quadrilateral.d.a, quadrilateral.d.c);
        canvas.drawPath(path3, paint);

        // right area
        Path path4 = new Path();
        path4.moveTo(quadrilateral.d.a, quadrilateral.d.c);
        path4.lineTo(canvas.getWidth(), canvas.getHeight());
        path4.lineTo(canvas.getWidth(), 0);
        path4.lineTo(quadrilateral.a.a, quadrilateral.a.c);

        canvas.drawPath(path4, paint);
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // Wraps the decoded bitmap resource in a lazily built BitmapDrawable, using the Resources
        // held in value.
        Resources resources = (Resources) this.value;
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }

    public void removeView(View view)
    {
        ViewGroupOverlay overlay = (ViewGroupOverlay) this.value;
        overlay.remove(view);
    }

    @Override // org.bouncycastle.crypto.KeyParser
    public AsymmetricKeyParameter readKey(InputStream input) throws IOException {
        byte[] X;
        // The first byte is the SEC 1 point-encoding prefix: 0 marks the point at infinity and is
        // rejected, 2 and 3 carry only x (compressed), and 4, 6 and 7 carry both x and y.
        int keyEncoding = input.read();
        if (keyEncoding == 0) {
            throw new IOException("Sender's public key invalid.");
        }
        else if (keyEncoding == 2 || keyEncoding == 3) {
            // (getFieldSize() + 7) / 8 rounds up to whole bytes. A value of 256 gives 32, so 33
            // bytes here and 65 below.
            X = new byte[1 + ((((ECDomainParameters) this.value).getCurve().getFieldSize() + 7) / 8)];
        }
        else {
            if (keyEncoding != 4 && keyEncoding != 6 && keyEncoding != 7) {
                throw new IOException("Sender's public key has invalid point encoding 0x" + Integer.toString(keyEncoding, 16));
            }
            X = new byte[1 + ((((ECDomainParameters) this.value).getCurve().getFieldSize() + 7) / 8) * 2];
        }
        // Puts the prefix back at the front so decodePoint receives the complete encoding, then
        // fills the rest of the array from the stream.
        X[0] = (byte)keyEncoding;
        Streams.readFully(input, X, 1, X.length - 1);
        return new ECPublicKeyParameters(((ECDomainParameters) this.value).getCurve().decodePoint(X), (ECDomainParameters) this.value);
    }
}
