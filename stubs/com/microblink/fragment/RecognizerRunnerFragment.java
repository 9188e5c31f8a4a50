// Stand-in for BlinkID's scanning fragment (not served): hosts a RecognizerRunnerView set up by the activity's
// overlay; unlicensed, the view's create() reports the licence error and the camera scan does not start.
package com.microblink.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.view.recognition.RecognizerRunnerView;

public class RecognizerRunnerFragment extends Fragment {
    public interface ScanningOverlayBinder {
        ScanningOverlay getScanningOverlay();
    }

    public RecognizerRunnerView recognizerRunnerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recognizerRunnerView = new RecognizerRunnerView(requireContext());
        ((ScanningOverlayBinder) requireActivity()).getScanningOverlay().onRecognizerRunnerViewCreated(recognizerRunnerView);
        recognizerRunnerView.create();
        return recognizerRunnerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        recognizerRunnerView.resume();
    }

    @Override
    public void onPause() {
        recognizerRunnerView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        recognizerRunnerView.destroy();
        super.onDestroyView();
    }

    public RecognizerRunnerView getRecognizerRunnerView() {
        return recognizerRunnerView;
    }
}
