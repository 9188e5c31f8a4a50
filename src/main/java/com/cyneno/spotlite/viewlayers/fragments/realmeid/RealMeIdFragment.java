/*
 * Sets up a camera preview that scans barcodes, drawing tracked results on an overlay beneath a
 * reticle view. When the camera permission is granted, onCreateView builds a barcode detector fed
 * by a tracker factory, and a camera source with continuous focus; otherwise it asks for the
 * permission, first showing a rationale snackbar when one is due. onResume checks Google Play
 * services and starts the preview with the source and overlay, onPause stops the preview's source,
 * and onDestroy releases it. cameraSource is assigned only in the granted branch of onCreateView,
 * so onResume starts nothing if the permission was missing when the view was created.
 */
package com.cyneno.spotlite.viewlayers.fragments.realmeid;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.barcode.BarcodeDetector;
import app.vision.MultiProcessor;

import barcode.BarcodeTrackerFactory;

import camera.CameraSource;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui.CameraSourcePreviewRMID;
import com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui.GraphicOverlayRMID;
import com.google.android.material.snackbar.Snackbar;

import graphics.BarcodeGraphic;

import java.io.IOException;

import playservices.GooglePlayServicesChecker;

import v6.h2;
import v6.y3_2;

public class RealMeIdFragment extends Fragment {

    /**
     * Null until built with permission, and set back to null if starting the preview throws
     * IOException; onResume checks it before use.
     */
    public CameraSource cameraSource;
    public CameraSourcePreviewRMID preview;
    public GraphicOverlayRMID<BarcodeGraphic> graphicOverlay;
    public ConstraintLayout topLayout;

    @Override
    public View onCreateView(LayoutInflater importer,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = importer
                .inflate(R.layout.fragment_real_me_id, container, false);

        preview = view.findViewById(R.id.preview);
        graphicOverlay = view.findViewById(R.id.graphicOverlay);
        BarcodeReticle reticle = view.findViewById(R.id.barcode_reticle);
        topLayout = view.findViewById(R.id.topLayout);

        int permissionCheck = this.requireActivity().checkSelfPermission(Manifest.permission.CAMERA);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // Set up the barcode detector with its processor, then the camera source that feeds it
            Context context = this.getContext();
            h2 options = new h2();
            options.a = 256;

            y3_2 detector = new y3_2(context, options);
            BarcodeDetector barcodeDetector = new BarcodeDetector(detector, null);

            // Results from the detector go to a MultiProcessor whose factory is the tracker
            // factory bound to graphicOverlay.
            BarcodeTrackerFactory trackerFactory = new BarcodeTrackerFactory(graphicOverlay, context);
            MultiProcessor multiProcessor = new MultiProcessor<>(null);
            multiProcessor.factory = trackerFactory;
            barcodeDetector.setProcessor(multiProcessor);

            // registerReceiver with a null receiver returns the current sticky low-storage intent,
            // so a non-null result means storage is low and a toast is shown. The camera source is
            // still built either way.
            if (!barcodeDetector.delegate.isOperational()) {
                IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                boolean hasLowStorage = requireActivity()
                        .registerReceiver(null, lowStorageFilter) != null;

                if (hasLowStorage) {
                    Toast.makeText(getActivity(), R.string.low_storage_error, Toast.LENGTH_LONG).show();
                }
            }

            Context sourceContext = this.getContext();
            CameraSource source = new CameraSource(null);
            // The context is checked after CameraSource is constructed but before any of its
            // fields are set; getContext is null only while the fragment is detached.
            if (sourceContext == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            source.context = sourceContext;
            source.facing = 0;
            source.requestedPreviewWidth = 1600;
            source.requestedPreviewHeight = 1024;
            source.requestedFps = 15.0f;
            source.focusMode = "continuous-picture";
            source.flashMode = null;
            // FrameProcessor is an inner class, so it is created through this source instance and
            // wraps barcodeDetector.
            source.frameProcessor = source.new FrameProcessor(barcodeDetector);
            cameraSource = source;
        } else {
            //Creates an Array of strings to which are specified in the permissions in the manifest.
            String[] permissions = new String[]{Manifest.permission.CAMERA};

            FragmentActivity requestingActivity = this.requireActivity();
            if (!ActivityCompat
                    .shouldShowRequestPermissionRationale(requestingActivity, Manifest.permission.CAMERA)) {
                // With no rationale due, the permission is requested at once with request code 2,
                // through the activity, so the result is delivered to the activity.
                ActivityCompat.requestPermissions(this.requireActivity(), permissions, 2);
            } else {
                //Retrieve Permission from the user
                FragmentActivity activity = this.requireActivity();
                // The same retry listener serves a tap on the top layout and the snackbar's OK
                // action; the snackbar stays until it is dismissed.
                View.OnClickListener retry = v -> ActivityCompat.requestPermissions(activity, permissions, 2);

                topLayout.setOnClickListener(retry);
                Snackbar.make(graphicOverlay,
                        R.string.permission_camera_rationale,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok, retry)
                        .show();
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the source the preview holds and clears the preview's reference to it; the
        // fragment's own cameraSource field is not cleared.
        if (preview != null) {
            CameraSource source = preview.cameraSource;
            if (source != null) {
                source.release();
                preview.cameraSource = null;
            }
        }
    }

    // Application has been placed in the background --> Camera should be stopped
    @Override
    public void onPause() {
        super.onPause();
        // The source is only stopped here, so onResume can start it again; it is released in
        // onDestroy.
        if (preview != null) {
            CameraSource source = preview.cameraSource;
            if (source != null) {
                source.stop();
            }
        }
    }

    // Ensure that google play services are set up correctly. If not correctly set display a dialog.
    @Override
    public void onResume() {
        super.onResume();
        GooglePlayServicesChecker servicesChecker = GooglePlayServicesChecker.INSTANCE;
        int result = servicesChecker.isGooglePlayServicesAvailable(getContext());

        // A non-zero code shows the error dialog with request code 9001, and the camera start
        // below still runs afterwards.
        if (result != 0)
            servicesChecker.getErrorDialog(requireActivity(), result, 9001)
                    .show();

        if (cameraSource != null) {

            try {
                // The overlay and source are handed to the preview and a start is flagged before
                // startIfReady is called.
                preview.overlay = graphicOverlay;
                preview.cameraSource = cameraSource;
                preview.startRequested = true;
                preview.startIfReady();
            } catch (IOException e) {
                // After an IOException the source is released and dropped, so later resumes skip
                // starting the preview.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }
}
