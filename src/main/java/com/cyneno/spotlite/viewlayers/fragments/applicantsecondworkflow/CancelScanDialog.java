package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.cyneno.spotlite.R;

import app.ui.workflow.ActionClickListener;
import app.ui.workflow.MultiActionClickListener;

/**
 * Confirmation dialog with two buttons, each wired to its own listener.
 */
public class CancelScanDialog extends DialogFragment {

  public static final int DEFAULT_VALUE = 0;

  /**
   * Creates the view
   */
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    View myView = inflater.inflate(R.layout.fragment_cancel_scan, container, false);

    // Called while creating the view, before the buttons get their listeners in onViewCreated.
    setCancelable(false);
    return myView;
  }

  /**
   * Attaches the click listeners to the positive and negative buttons
   * @param view The view to use when hosting the cancel scan dialog.
   * @param savedInstanceState The saved state.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // Listeners are attached here, after onCreateView has returned the inflated layout.
    super.onViewCreated(view, savedInstanceState);

    final AppCompatButton positiveButton = view.findViewById(R.id.positive_button);
    positiveButton.setOnClickListener(positiveClickListener);

    final AppCompatButton negativeButton = view.findViewById(R.id.negative_button);
    negativeButton.setOnClickListener(negativeClickListener);
  }

  /**
   * Handles the positive button
   */
  public final View.OnClickListener positiveClickListener = new ActionClickListener(this, 7);

  /**
   * Handles the negative button
   */
  public final View.OnClickListener negativeClickListener = new MultiActionClickListener(this, 6);


}
