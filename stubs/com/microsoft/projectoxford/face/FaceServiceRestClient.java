// Stand-in for Project Oxford Face (not served): remembers each image the run detects and verifies two
// of them by comparing their 16x16 grey thumbnails; the confidence is their similarity.
package com.microsoft.projectoxford.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.VerifyResult;
import com.microsoft.projectoxford.face.rest.ClientException;

import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FaceServiceRestClient implements FaceServiceClient {
    private static final int SIDE = 16;
    private static final Map<UUID, int[]> FACES = new ConcurrentHashMap<>();

    /**
     * Both arguments are ignored and nothing goes over the network, whereas the library's client
     * sends each request to the endpoint with the subscription key.
     */
    public FaceServiceRestClient(String endpoint, String subscriptionKey) {
    }

    @Override
    public Face[] detect(InputStream image) throws ClientException {
        Bitmap bitmap = BitmapFactory.decodeStream(image);
        if (bitmap == null) {
            throw new ClientException("InvalidImage");
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, SIDE, SIDE, true);
        int[] grey = new int[SIDE * SIDE];
        for (int i = 0; i < grey.length; i++) {
            int c = small.getPixel(i % SIDE, i / SIDE);
            grey[i] = (Color.red(c) * 3 + Color.green(c) * 6 + Color.blue(c)) / 10;
        }
        Face face = new Face();
        face.faceId = UUID.randomUUID();
        FACES.put(face.faceId, grey);
        // Always exactly one face per decodable image, whereas the Face service can report none or
        // several.
        return new Face[]{face};
    }

    @Override
    public VerifyResult verify(UUID faceId1, UUID faceId2) throws ClientException {
        int[] a = FACES.get(faceId1);
        int[] b = FACES.get(faceId2);
        if (a == null || b == null) {
            throw new ClientException("FaceNotFound");
        }
        long diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs(a[i] - b[i]);
        }
        VerifyResult result = new VerifyResult();
        result.confidence = 1.0 - diff / (255.0 * a.length);
        result.isIdentical = result.confidence >= 0.8;
        return result;
    }
}
