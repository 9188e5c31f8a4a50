/*
 * Shows up to ten captured frames from CameraSharedState in a vertical list, offering retake and
 * continue buttons. The continue button stays disabled until the consent checkbox is ticked. The
 * consent text comes from the first "Selfie01" image rule when that rule has a page1Message. Each
 * onResume rebuilds the shown list from the shared results and writes the same list back as the
 * shared frames.
 */
package com.cyneno.spotlite.mlkit;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.workflow.ActionClickListener;
import app.ui.workflow.MultiActionClickListener;

import app.theme.ThemeColors;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.google.gson.internal.LinkedTreeMap;

import app.di.injection.AppComponent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import preview.FrameAdapter;
import preview.PreviewViewModel;
import preview.PreviewViewModelFactory;


public class CameraXPreview extends AppCompatActivity {

    public static final int defaultFlags = 0;
    /**
     * Ticking enables the continue button at full opacity; unticking disables it and dims it to
     * half opacity.
     */
    public final CompoundButton.OnCheckedChangeListener consentCheckListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        continueButton.setAlpha(1);
                        continueButton.setEnabled(true);
                    } else {
                        continueButton.setAlpha(0.5F);
                        continueButton.setEnabled(false);
                    }
                }
            };
    public final View.OnClickListener retakeListener = new ActionClickListener(this, 3);

    public final View.OnClickListener continueListener = new MultiActionClickListener(this, 3);
    public FrameAdapter adapter;
    public AppCompatButton continueButton;
    public TextView consentText;
    public PreviewViewModel viewModel;
    public List<byte[]> frames;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_x_preview);
        // Created once per activity; onResume clears and refills this same list rather than
        // replacing it.
        frames =  new ArrayList<byte[]>();
        // The cast requires the application context to be a SpotliteApplication, whose component
        // supplies the settings provider for the view model factory.
        AppComponent component = (AppComponent) ((SpotliteApplication) getApplicationContext()).appComponent;

        viewModel = new ViewModelProvider(this, new PreviewViewModelFactory(component.appSettingsProvider)).get(PreviewViewModel.class);

        AppCompatButton retakeButton = findViewById(R.id.retake_photo_button);
        retakeButton.setOnClickListener(retakeListener);
        continueButton = findViewById(R.id.continue_button);
        consentText = findViewById(R.id.photo_consent);

        ArrayList<LinkedTreeMap<String, Object>> rulesList = ConfigData.newInstance().getImageRuleList("Selfie01");
        // An empty rule list, or a first rule without page1Message, keeps the layout's own text; a
        // null or empty message falls back to the photo_consent_description string.
        if(!rulesList.isEmpty() && rulesList.get(0).containsKey("page1Message")){
            String description = (String) rulesList.get(0).get("page1Message");
            if(description != null && !description.isEmpty()){
                consentText.setText(description);
            } else {
                consentText.setText(getString(R.string.photo_consent_description));
            }
        }

        String actionKey = getResources().getResourceEntryName(R.color.action_color_dark);
        int fallbackColourId = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_dark));
        ThemeColors resolver = ThemeColors.getInstance();
        // If the theme holds a colour under the action_color_dark entry name, the resolved value
        // is used directly as the colour; otherwise the value is used as a colour resource id and
        // looked up.
        if (resolver.hasColor(actionKey)) {
            continueButton.setBackgroundColor(fallbackColourId);
            retakeButton.setBackgroundColor(fallbackColourId);
        } else {
            continueButton.setBackgroundColor(getResources().getColor(fallbackColourId , null));
            retakeButton.setBackgroundColor(getResources().getColor(fallbackColourId, null));
        }

        // Only the consent check listener enables this button again.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(continueListener);

        CheckBox consent = findViewById(R.id.photo_consent_checkbox);
        consent.setOnCheckedChangeListener(consentCheckListener);

        // Set the recyclerview
        RecyclerView recyclerView = findViewById(R.id.camera_x_preview_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FrameAdapter();
        // The list starts empty, and frames appear once onResume supplies them.
        adapter.setFrames(new ArrayList<byte[]>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing also empties the list last published to CameraSharedState.frames, because that
        // field holds this same object.
        frames.clear();
        int insertCounter = 0;
        List<CameraXSource.FrameResult> groupData =  CameraSharedState.getInstance().results;
        // A missing results list is treated as empty, which gives an empty preview.
        if(groupData == null) groupData = new ArrayList<>();
        // Results are taken in order: 15 results yield the first 10 frames, and 4 results yield
        // all 4.
        for(CameraXSource.FrameResult item : groupData){
            frames.add(item.data);
            insertCounter = insertCounter + 1;
            if(insertCounter >= 10) break; // Add a maximum of 10 items to the recycler list
        }

        adapter.setFrames(frames);
        // The frames shown are the ones the continue button uploads.
        CameraSharedState.getInstance().frames = frames;
    }
}
