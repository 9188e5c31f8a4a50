package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;

import app.applicant.workflow.ClickHandler;
import app.applicant.workflow.ControlStandardsDialogArgs;

/**
 * Dialog that shows one profile entry passed in through navigation arguments.
 */
public class ControlStandardsDialog extends DialogFragment {

  /**
   * Creates the view of the fragment
   */
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View myView = inflater.inflate(
        R.layout.control_profile_detail_item,
        container,
        false);

    return myView;
  }

  /**
   * Attaches the click listener and updates the view with the profile details
   * @param view The target view
   * @param savedInstanceState The saved state.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final TextView controlStandardTitle = view.findViewById(R.id.control_standards_title);
    final TextView controlStandardDescription =
        view.findViewById(R.id.control_standards_description);
    final TextView controlStandardProviderName =
        view.findViewById(R.id.control_standards_provider_name);
    // The button label shows the entry URL, and its click handler receives the same entry.
    final AppCompatButton webInfoURl = view.findViewById(R.id.control_standards_web_url);

    //Read the profile entry from the navArgs
    final ProfileDetailsEntry profileDetailsEntry = ControlStandardsDialogArgs.fromBundle(
        requireArguments()).getProfileEntry();

    //Update the view details to match the profile details
    controlStandardTitle.setText(profileDetailsEntry.type);
    // Navigation arguments are required; requireArguments throws if the fragment was created
    // without them.
    controlStandardDescription.setText(profileDetailsEntry.description);
    controlStandardProviderName.setText(profileDetailsEntry.name);
    webInfoURl.setText(profileDetailsEntry.url);
    webInfoURl.setOnClickListener(new ClickHandler(this, profileDetailsEntry, 0));
  }

  /**
   * Resize the view each time it is resumed
   */
  @Override
  public void onResume() {
    super.onResume();
    // The window is resized in onResume rather than at creation so the width is set again whenever
    // the dialog comes back.
    Dialog dialog = getDialog();
    // Both the dialog and its window can be null, so the layout is changed only when both exist.
    if (dialog != null && dialog.getWindow() != null) {
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }
  }
}
