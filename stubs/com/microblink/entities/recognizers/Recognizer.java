// Stand-in for BlinkID's Recognizer (not served): it reads no camera frames; a run hands it a document's data through
// recognize(...), and it fills its result from that data the way a licensed scan would.
package com.microblink.entities.recognizers;

import android.graphics.Bitmap;

import com.microblink.image.Image;

import java.util.Map;

public abstract class Recognizer<R extends Recognizer.Result> {
    /** The result, filled by {@link #recognize(Map)}; empty until then. */
    public R c;

    public boolean returnFaceImage;
    public boolean returnFullDocumentImage;
    public boolean returnSignatureImage;
    public boolean returnEncodedImages;
    /**
     * The dpi values are only stored; no image here is scaled to them, as an SDK scan's images
     * are.
     */
    public int faceImageDpi = 250;
    public int fullDocumentImageDpi = 250;

    protected Recognizer(R emptyResult) {
        this.c = emptyResult;
    }

    public void b(boolean returnFaceImage) {
        this.returnFaceImage = returnFaceImage;
    }

    public void c(boolean returnFullDocumentImage) {
        this.returnFullDocumentImage = returnFullDocumentImage;
    }

    /**
     * Only stored: no signature image is ever returned here, though an SDK scan returns one when
     * asked.
     */
    public void r(boolean returnSignatureImage) {
        this.returnSignatureImage = returnSignatureImage;
    }

    /**
     * Only stored: no encoded images are produced here, unlike an SDK scan.
     */
    public void u(boolean returnEncodedImages) {
        this.returnEncodedImages = returnEncodedImages;
    }

    public void v(int faceImageDpi) {
        this.faceImageDpi = faceImageDpi;
    }

    public void w(int fullDocumentImageDpi) {
        this.fullDocumentImageDpi = fullDocumentImageDpi;
    }

    public R getResult() {
        return c;
    }

    /**
     * Fills the result from the fields printed on a document and its MRZ (key "mrz", lines separated by
     * newlines), as a licensed scan would deliver them. Keys are listed in {@link DocumentData}.
     */
    public void recognize(Map<String, String> document) {
        c = read(new DocumentData(document));
    }

    /**
     * As {@link #recognize(Map)}, for a document a run hands in with its picture: the result then carries the
     * full-document image and, cut from it at the rectangle under key "photo" ("left,top,width,height"), the
     * face image, each only when this recognizer was asked to return it.
     */
    public void recognize(Map<String, String> document, Bitmap documentImage) {
        recognize(document);
        if (c instanceof DocumentResult) {
            DocumentResult result = (DocumentResult) c;
            String[] photo = result.data.get("photo").split(",");
            if (returnFaceImage && photo.length == 4) {
                result.faceImage = new Image(Bitmap.createBitmap(documentImage, Integer.parseInt(photo[0].trim()),
                        Integer.parseInt(photo[1].trim()), Integer.parseInt(photo[2].trim()), Integer.parseInt(photo[3].trim())));
            }
            // The picture handed in is used whole, not cropped to the document as an SDK scan's
            // full-document image is.
            if (returnFullDocumentImage) {
                result.fullDocumentImage = new Image(documentImage);
            }
        }
    }

    /** Drops what was read, leaving an empty result. */
    public void reset() {
        c = read(new DocumentData(java.util.Collections.<String, String>emptyMap()));
    }

    protected abstract R read(DocumentData document);

    public abstract static class Result {
        public enum State {
            Empty,
            Uncertain,
            Valid,
            StageValid
        }

        public State state = State.Empty;

        public State getResultState() {
            return state;
        }

        /** The state as the SDK numbers it: 1 empty, 2 uncertain, 3 valid, 4 one stage (side) valid. */
        public int u() {
            return state.ordinal() + 1;
        }
    }
}
