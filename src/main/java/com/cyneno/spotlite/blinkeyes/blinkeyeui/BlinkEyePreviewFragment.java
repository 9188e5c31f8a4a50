/*
 * Shows the captured photo previews in a pager and gates the Continue button behind a consent
 * checkbox. The view model is obtained in onAttach. onCreateView then wires the retake, consent
 * and continue listeners, which are created as fields when the fragment is built. The consent
 * listener is the only shown code that enables or disables Continue.
 */
package com.cyneno.spotlite.blinkeyes.blinkeyeui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.theme.ThemeColors;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;

import app.di.injection.AppComponent;
import app.documentcheck.PostcodeViewModel;
import app.viewmodel.KeyedViewModelFactory;
import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.ContinueClickHandler;
import capture.PreviewPagerAdapter;
import io.reactivex.disposables.CompositeDisposable;

public class BlinkEyePreviewFragment extends Fragment {

  public final CompositeDisposable disposables = new CompositeDisposable();
  public AppCompatButton continueButton;
  public CardView preProcessingScreen;
  public PostcodeViewModel viewModel;

  @Override
  public void onAttach(@NonNull Context context) {
    // The application object must be a SpotliteApplication. Its component supplies the settings
    // provider for the factory, and ViewModelProvider scoped to this fragment hands back the same
    // PostcodeViewModel for as long as the fragment's store lives.
    AppComponent injector = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;
    KeyedViewModelFactory viewModelFactory = new KeyedViewModelFactory(injector.appSettingsProvider);
    viewModel = new ViewModelProvider(this, viewModelFactory).get(PostcodeViewModel.class);
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_blink_eye_preview, container, false);

    AppCompatButton retakePhotoButton = view.findViewById(R.id.retake_photo_button);
    continueButton = view.findViewById(R.id.continue_button);
    // Continue starts disabled, so the user cannot move on until the consent box has been checked
    // at least once.
    continueButton.setEnabled(false);

    CheckBox photoConsentCheckbox = view.findViewById(R.id.photo_consent_checkbox);
    preProcessingScreen = view.findViewById(R.id.pre_processing_screen);

    retakePhotoButton.setOnClickListener(retakePhotoListener);
    photoConsentCheckbox.setOnCheckedChangeListener(consentCheckedListener);
    continueButton.setOnClickListener(continueClickListener);

    ViewPager previewViewPager = view.findViewById(R.id.preview_view_pager);

    // If the runtime theme defines action_color_dark, the value from resolveColor is used directly
    // as a colour. Otherwise it is treated as a resource id and read through getColor.
    String actionColorDarkString = getResources().getResourceEntryName(R.color.action_color_dark);
    int actionColorValueIdentifier = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_dark));
    if (ThemeColors.getInstance().hasColor(actionColorDarkString)) {
      continueButton.setBackgroundColor(actionColorValueIdentifier);
    } else {
      continueButton.setBackgroundColor(getResources().getColor(actionColorValueIdentifier, null));
    }

    previewViewPager.setAdapter(new PreviewPagerAdapter(requireContext()));

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    disposables.dispose();
  }

  /**
   * The listeners are initialised along with the fragment, so they already exist when onCreateView
   * attaches them to the views.
   */
  public final View.OnClickListener retakePhotoListener = new ActionClickListener3(this, 2);

  public final CompoundButton.OnCheckedChangeListener consentCheckedListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Alpha follows the enabled state: full opacity when consent is given, half opacity when it
      // is withdrawn. Disabling the button again stops Continue from being tapped after consent is
      // unchecked.
      if (isChecked) {
        continueButton.setAlpha(1f);
        continueButton.setEnabled(true);
      } else {
        continueButton.setAlpha(.5f);
        continueButton.setEnabled(false);
      }
    }
  };

  public final View.OnClickListener continueClickListener = new ContinueClickHandler(this, 2);
}
