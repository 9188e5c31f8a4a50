package app.scan.fields;

import android.content.Context;

import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;

/**
 * Yields only the fields that the shared extraction steps add.
 */
public class SuccessFrameResultMapper extends RecognizerResultMapper<SuccessFrameGrabberRecognizer.Result, SuccessFrameGrabberRecognizer> {

    @Override
    public void fillFromResult(SuccessFrameGrabberRecognizer.Result result, Context ctx) {
        // A success frame result carries no fields to collect
    }
}
