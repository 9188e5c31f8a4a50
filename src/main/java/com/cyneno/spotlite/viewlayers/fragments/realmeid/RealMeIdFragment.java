package com.cyneno.spotlite.viewlayers.fragments.realmeid;

import app.vision.e;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.barcode.b_2;

import barcode.BarcodeTrackerFactory;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui.CameraSourcePreviewRMID;
import com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui.GraphicOverlayRMID;
import com.google.android.material.snackbar.Snackbar;

import graphics.BarcodeGraphic;

import java.io.IOException;

import v6.h2;
import v6.y3_2;

import x4.a_2;

import x5.d_2;

/**
 * Sets up a barcode detector and camera source when camera permission is held, and asks for the
 * permission otherwise.
 */
public class RealMeIdFragment extends Fragment {

    public static final int NONE = 0;
    public a_2 cameraSource;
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
            // This value is the barcode format setting handed to the detector options.
            options.a = 256;

            y3_2 detector = new y3_2(context, options);
            b_2 barcodeDetector = new b_2(detector, null);

            BarcodeTrackerFactory trackerFactory = new BarcodeTrackerFactory(graphicOverlay, context);
            e multiProcessor = new e<>(null);
            multiProcessor.a = trackerFactory;
            barcodeDetector.f(multiProcessor);

            // When the detector is not yet operational, a sticky low-storage broadcast means its
            // dependencies could not be fetched, so the user is told.
            if (!barcodeDetector.c.c()) {
                IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                boolean hasLowStorage = requireActivity()
                        .registerReceiver(null, lowStorageFilter) != null;

                if (hasLowStorage) {
                    Toast.makeText(getActivity(), R.string.low_storage_error, Toast.LENGTH_LONG).show();
                }
            }

            Context sourceContext = this.getContext();
            a_2 source = new a_2(null);
            // The context is checked only after the source is created, and a detached fragment
            // throws here.
            if (sourceContext == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            source.a = sourceContext;
            source.d = 0;
            // Requests a 1600 x 1024 preview at 15 fps with continuous-picture focus.
            source.h = 1600;
            source.i = 1024;
            source.g = 15.0f;
            source.j = "continuous-picture";
            source.k = null;
            source.m = source.new c_2(barcodeDetector);
            cameraSource = source;
        } else {
            //Creates an Array of strings to which are specified in the permissions in the manifest.
            String[] permissions = new String[]{Manifest.permission.CAMERA};

            FragmentActivity requestingActivity = this.requireActivity();
            // When no rationale is needed, permission is requested straight away with request code
            // 2; otherwise the snackbar and a tap on the layout ask again.
            if (!z0.a_2.c_2
                    .c(requestingActivity, Manifest.permission.CAMERA)) {
                z0.a_2.d(this.requireActivity(), permissions, 2);
            } else {
                //Retrieve Permission from the user
                FragmentActivity activity = this.requireActivity();
                View.OnClickListener retry = v -> z0.a_2.d(activity, permissions, 2);

                topLayout.setOnClickListener(retry);
                Snackbar.make(graphicOverlay,
                        R.string.permission_camera_rationale,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok, retry)
                        .m();
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera source is released and its reference cleared, so a later onResume does not
        // use a released source.
        if (preview != null) {
            a_2 source = preview.cameraSource;
            if (source != null) {
                source.c();
                preview.cameraSource = null;
            }
        }
    }

    // Application has been placed in the background --> Camera should be stopped
    @Override
    public void onPause() {
        super.onPause();
        if (preview != null) {
            a_2 source = preview.cameraSource;
            if (source != null) {
                // Only stops the source; it is released in onDestroy.
                source.d();
            }
        }
    }

    // Ensure that google play services are set up correctly. If not correctly set display a dialog.
    @Override
    public void onResume() {
        super.onResume();
        d_2 servicesChecker = d_2.d;
        int result = servicesChecker.f(getContext());

        // Any nonzero result shows the Play services error dialog with request code 9001, and
        // camera start-up still goes ahead.
        if (result != 0)
            servicesChecker.e(requireActivity(), result, 9001)
                    .show();

        // cameraSource is null when permission was missing at view creation, so granting it later
        // does not start the camera until the view is created again.
        if (cameraSource != null) {

            try {
                preview.overlay = graphicOverlay;
                preview.cameraSource = cameraSource;
                preview.startRequested = true;
                preview.startIfReady();
            } catch (IOException e) {
                // If start-up fails the source is released and dropped, and later resumes do not
                // try again.
                cameraSource.c();
                cameraSource = null;
            }
        }
    }
}
