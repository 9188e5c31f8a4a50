/*
 * Wraps a face service client for the check screens: one call turns images into face ids, and
 * another verifies a pair of ids through a callback handler. Each call returns a cold observable,
 * so nothing is sent until it is subscribed.
 */
package app.settings;

import app.dispatch.CallbackHandler;

import com.microsoft.projectoxford.face.FaceServiceClient;
import com.microsoft.projectoxford.face.FaceServiceRestClient;
import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.VerifyResult;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The settings that the graph hands to the check screens' view models, with the face service that
 * reads and verifies the faces of a check's images.
 */
public class SettingsStore {
    public final FaceServiceClient faceClient = new FaceServiceRestClient("", "");

    /**
     * Emits one map per image given (null slots are skipped), holding "FaceId" when the face
     * service found a face on it.
     */
    public Observable<Map<String, Object>> submitImages(InputStream[] streams) {
        return Observable.create(emitter -> {
            // Detection runs on the subscribing thread, one stream after another; an exception
            // thrown here ends the stream through onError.
            for (InputStream stream : streams) {
                if (stream != null) {
                    Map<String, Object> face = new HashMap<>();
                    Face[] faces = faceClient.detect(stream);
                    // An image with no face still emits a map, left empty, so there is one result
                    // per non-null stream; only the first face found counts.
                    if (faces.length > 0) {
                        face.put("FaceId", faces[0].faceId);
                    }
                    emitter.onNext(face);
                }
            }
            emitter.onComplete();
        });
    }

    public Observable<VerifyResult> verifyFaces(UUID[] uuids) {
        return Observable.create(new CallbackHandler(this, uuids, 0));
    }
}
