/*
 * Reads the last captured image bytes from the shared ActivityResultHolder and shows them decoded.
 * Retake is wired to an ActionClickListener and continue to a MultiActionClickListener.
 */
package com.cyneno.spotlite.viewlayers.fragments.workqueue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;

import app.camera2.ActivityResultHolder;
import app.ui.workflow.ActionClickListener;
import app.ui.workflow.MultiActionClickListener;

/** Shows the photo the work queue camera took, to retake it or hand it back to the caller. */
public class WorkQueueCameraPreview extends Fragment {
    public Bitmap capturedBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_queue_camera_preview, container, false);
        byte[] imageBytes = ActivityResultHolder.getInstance().imageBytes;
        // Missing or empty bytes leave the image view blank instead of failing. decodeByteArray
        // can still return null for data it cannot read, and the view then shows nothing.
        if (imageBytes != null && imageBytes.length > 0) {
            capturedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            ((ImageView) view.findViewById(R.id.preview_image_view)).setImageBitmap(capturedBitmap);
        }
        view.findViewById(R.id.retake_photo_button).setOnClickListener(new ActionClickListener(this, 19));
        view.findViewById(R.id.continue_button).setOnClickListener(new MultiActionClickListener(this, 14));
        return view;
    }
}
