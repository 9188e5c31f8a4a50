/*
 * Fills a caller's map with a scan result's bitmaps, under fixed key names.
 */
package imaging;

import com.microblink.entities.recognizers.DocumentResult;
import com.microblink.entities.recognizers.Recognizer;

import java.util.Map;

import sideresult.CombinedSideResult;

/**
 * Gathers the images a recognizer's result carries into target under their ImageType names,
 * replacing the last scan's: the face, and the full document (its front for a two-side scan).
 */
public final class ImageCollector {

    public static void collect(Recognizer.Result result, Map<String, Object> target) {
        // Cleared first, so a result that is not a DocumentResult leaves the map empty instead of
        // holding the previous scan's images.
        target.clear();
        if (!(result instanceof DocumentResult)) {
            return;
        }
        DocumentResult images = (DocumentResult) result;
        // Each image is put only when present; an absent image leaves its key out of the map.
        if (images.faceImage != null) {
            target.put("MB_FACE_IMAGE", images.faceImage.bitmap);
        }
        if (images.fullDocumentImage != null) {
            // The key depends on whether the result is a CombinedSideResult.
            target.put(result instanceof CombinedSideResult ? "MB_FULL_DOCUMENT_IMAGE_FRONT" : "MB_FULL_DOCUMENT_IMAGE", images.fullDocumentImage.bitmap);
        }
    }
}
