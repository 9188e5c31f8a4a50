/*
 * Shows a pager of selfie previews with a retake button and a continue button, and enables
 * continue only while the photo-consent checkbox is ticked. Both click handlers are created once
 * with the fragment and attached in onCreateView.
 */
package com.cyneno.spotlite.viewlayers.fragments.workqueue;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.WorkflowClickListener;

import com.cyneno.spotlite.R;

import capture.PreviewPagerAdapter;

public class SelfiePreviewFragment extends Fragment {

  public AppCompatButton continueButton;

  /**
   * Created with the fragment, so the same listener instance is attached each time the view is
   * recreated.
   */
  public final View.OnClickListener retakeClickListener = new WorkflowClickListener(
          this,
          12
  );
  public final CompoundButton.OnCheckedChangeListener consentChangeListener = new CompoundButton.OnCheckedChangeListener() {

    @Override
    public void onCheckedChanged(
            CompoundButton compoundButton,
            boolean isChecked
    ) {
      // Ticked means full opacity and enabled; unticked dims the button to half opacity and
      // disables it, so the look always matches whether it can be pressed.
      if (isChecked) {
        continueButton.setAlpha(1.0f);
        continueButton.setEnabled(true);
      } else {
        continueButton.setAlpha(0.5f);
        continueButton.setEnabled(false);
      }
    }
  };
  public final View.OnClickListener continueClickListener = new ActionClickListener3(
          this,
          12
  );

  @Override
  public View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.fragment_selfie_preview, container, false);
    AppCompatButton retakeButton = view.findViewById(R.id.retake_photo_button);
    this.continueButton = (AppCompatButton) view
            .findViewById(
                    R.id.continue_button);
    // Continue is then set from the consent box's current state, and each change to the box
    // updates it.
    continueButton
            .setEnabled(
                    true);
    CheckBox checkBoxConsent =
            view.findViewById(
                    R.id.photo_consent_checkbox);
    retakeButton.setOnClickListener(retakeClickListener);
    checkBoxConsent.setOnCheckedChangeListener(consentChangeListener);
    // Calling the listener once by hand applies the box's current state, including a state
    // restored when the view is recreated.
    consentChangeListener.onCheckedChanged(checkBoxConsent, checkBoxConsent.isChecked());
    continueButton.setOnClickListener(continueClickListener);
    ((ViewPager) view.findViewById(R.id.preview_view_pager))
            .setAdapter(
                    new PreviewPagerAdapter(
                            requireContext()
                    ));
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }
}
