/*
 * Shows a multi-image capture screen: a large preview, a horizontal thumbnail strip, add and
 * delete buttons, and previous and next navigation. Arguments read in onCreate pick the mode, the
 * workflow type and the title. onCreateView loads that workflow's image rules from ConfigData and
 * builds title and internal-code lists from them. Tapping add either opens a rule-picking dialog
 * or goes straight to onImageRuleSelected, which finds the matching rule and starts a capture
 * activity chosen by its recogniser type and NFC setting. Delete, thumbnail selection and
 * refreshPreviewState all share the backgroundColors list and selectedIndex.
 */
package com.cyneno.spotlite.viewlayers.fragments.workqueue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.GalleryAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.listeners.GalleryCallback;
import callbacks.ScreenCallbacks;
import app.di.injection.AppComponent;
import app.workqueue.ui.ModifyDataHost;
import app.documentcheck.DocumentImageViewModel;
import app.applicant.workflow.PassportDialogClickListener;
import app.ui.workflow.ActionClickListener2;
import app.ui.workflow.WorkflowClickListener;
import scanning.RecognizerSetup;
import scanstyle.ScanIndicatorStyle;
import scanui.ScanSettings;
import app.viewmodel.NoArgViewModelFactory;
import views.NegativeButtonListener;

import com.bumptech.glide.Glide;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.A4SnapperActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.PassportWorkFlowActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1Activity;
import com.google.gson.internal.LinkedTreeMap;
import com.microblink.activity.BlinkIdActivity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdRecognizer;
import com.microblink.entities.recognizers.blinkid.mrtd.MrtdCombinedRecognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiCaptureFragment
        extends Fragment
        implements
        GalleryCallback,
        ScreenCallbacks {

  /**
   * Zero, used as the first index when looping over the rules and as the index of the only rule
   * when just one exists.
   */
  public static final int DEFAULT_VALUE = 0;

  /**
   * Read from the "param1" argument; a value of 0 hides the previous button in onCreateView.
   */
  public int mode;
  public AppCompatImageButton deleteButton;
  public AppCompatImageView mainImageView;
  public RecyclerView recyclerView;
  public GalleryAdapter thumbnailAdapter;
  public NoArgViewModelFactory viewModelFactory;
  /**
   * Shared by the delete listener, onThumbnailSelected and refreshPreviewState;
   * refreshPreviewState treats a null or empty list as having no images.
   */
  public List<Integer> backgroundColors = new ArrayList<>();
  public List<String> titles = new ArrayList<>();
  public List<String> internalCodes = new ArrayList<>();
  public TextView titleView;
  /**
   * Assigned in onCreateView, so the add listener and onImageRuleSelected must not run before the
   * view has been created.
   */
  public ArrayList<LinkedTreeMap<String, Object>> imageRules;
  public AppCompatButton previousButton;
  public AppCompatButton nextButton;
  public String workflowType = "";
  /**
   * Position of the thumbnail last picked or set after a delete; the delete listener removes the
   * entry at this index.
   */
  public int selectedIndex;
  public String title = "";
  public View.OnClickListener deleteClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // An empty list makes delete do nothing, so remove is never called on an empty list.
      if (!backgroundColors.isEmpty()) {
        backgroundColors.remove(selectedIndex);
        // Runs right after the removal so the delete button is hidden and the placeholder shown as
        // soon as the last image is gone.
        refreshPreviewState();
        thumbnailAdapter.notifyDataSetChanged();
        // After a delete the selection moves to the last remaining item. For example, if the
        // adapter then reports 2 items, entry 1 is shown and selectedIndex becomes 1.
        if (thumbnailAdapter.getItemCount()
                > 0) {
          mainImageView.setBackgroundColor(backgroundColors
                  .get(thumbnailAdapter.getItemCount() - 1));
          selectedIndex = thumbnailAdapter.getItemCount() - 1;
          recyclerView.scrollToPosition(selectedIndex);
        } else {
          // With no items left, the preview falls back to the grey background colour.
          mainImageView.setBackgroundColor(getResources().getColor(R.color.background_grey, null));
        }
      }
    }
  };

  public View.OnClickListener addClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // An empty rule list matches neither branch and does nothing.
      if (imageRules.size() > 1) {
        // The casts hold because titles and internalCodes are created as ArrayList instances in
        // their field initialisers.
        ModifyDataHost dialog = ModifyDataHost
                .newInstance(
                        (ArrayList<String>) titles,
                        (ArrayList<String>) internalCodes
                );
        // The fragment is set as the dialog's listener so the choice made there comes back to this
        // fragment.
        dialog.listener = MultiCaptureFragment.this;
        dialog.show(
                requireActivity().getSupportFragmentManager(),
                "ImageRulesDialog"
        );
      } else if (!imageRules.isEmpty()
              && imageRules.get(DEFAULT_VALUE).containsKey("internalcode")) {
        onImageRuleSelected(
                (String) imageRules
                        .get(DEFAULT_VALUE)
                        .get("internalcode")
        );
      }

    }
  };

  @Override
  public void onAttach(Context context) {
    // The cast fails if the application context is not a SpotliteApplication, and requireNonNull
    // throws if its component was never set.
    AppComponent appComponent =
            (AppComponent) ((SpotliteApplication) context.getApplicationContext())
                    .appComponent;
    Objects.requireNonNull(appComponent);
    // Created here so it is ready when onActivityCreated builds the view model provider.
    viewModelFactory =
            new NoArgViewModelFactory();
    super.onAttach(context);

  }

  @Override
  public View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState
  ) {
    View view =
            inflater.inflate(
                    R.layout.fragment_multi_capture_screen,
                    container,
                    false
            );
    // title was set from the arguments in onCreate, which runs before this method.
    titleView = view.findViewById(R.id.multi_capture_screen_title);
    previousButton = view.findViewById(R.id.capture_screen_previous_button);
    nextButton = view.findViewById(R.id.capture_screen_continue_button);
    titleView.setText(title);
    recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(
            new LinearLayoutManager(
                    getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
            )
    );
    // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's items change.
    recyclerView.setHasFixedSize(true);
    thumbnailAdapter =
            new GalleryAdapter(this);
    AppCompatImageButton addImageView = view.findViewById(R.id.add_image_button);
    addImageView.setOnClickListener(addClickListener);
    // deleteButton and mainImageView must be assigned before refreshPreviewState is called below,
    // since it uses both.
    deleteButton = view.findViewById(R.id.delete_image_view);
    deleteButton.setOnClickListener(deleteClickListener);
    mainImageView = view.findViewById(R.id.main_image_view);
    recyclerView.setAdapter(thumbnailAdapter);
    refreshPreviewState();
    // Rules are looked up by workflowType, which comes from the "param2" argument, or stays ""
    // when no arguments were given.
    imageRules =
            ConfigData
                    .newInstance()
                    .getImageRuleList(
                            workflowType
                    );
    // Cleared first so that recreating the view does not add the same entries twice.
    titles.clear();
    internalCodes.clear();
    // Each list gets an entry only for rules that have that key, so titles and internalCodes line
    // up by position only when every rule has both keys.
    for (int i = DEFAULT_VALUE; i < imageRules.size(); i++) {
      if (imageRules.get(i).containsKey("title")) {
        titles
                .add(
                        (String) imageRules
                                .get(i)
                                .get(
                                        "title"
                                )
                );
      }
      if (imageRules.get(i).containsKey("internalcode")) {
        internalCodes
                .add(
                        (String) imageRules
                                .get(i)
                                .get(
                                        "internalcode"
                                )
                );
      }
    }
    if (mode == 0) {
      previousButton.setVisibility(View.GONE);
    }
    previousButton.setOnClickListener(new ActionClickListener2(this, 8)
    );
    nextButton.setOnClickListener(new WorkflowClickListener(this, 11));
    return view;

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to the activity, so fragments of that activity that use the same class get the same
    // instance.
    DocumentImageViewModel documentViewModel =
            new ViewModelProvider(requireActivity(), viewModelFactory)
                    .get(DocumentImageViewModel.class);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the fields keep their defaults: mode 0, and empty workflowType and title.
    if (getArguments() != null) {
      mode = getArguments().getInt("param1");
      workflowType = getArguments().getString("param2");
      title = getArguments().getString("param3");
    }

  }

  /**
   * Starts the capture flow configured for the image rule with the given internal code.
   *
   * @param internalCode internal code of the selected image rule
   */
  @Override
  public void onImageRuleSelected(String internalCode) {
    // An empty string matches no case in the switch below, so when no rule matches, or the
    // matching rule has no recogniser, nothing is launched.
    String recogniserType = "";
    String cropValue = "";
    boolean nfcCheck = false;
    for (int i = DEFAULT_VALUE; i < imageRules.size(); i++) {
      // Objects.equals also matches a rule whose code is missing when internalCode is null; the
      // loop stops at the first match.
      if (Objects.equals(imageRules.get(i).get("internalcode"), internalCode)) {
        // The nfc and crop values are read only when the rule also names a recogniser.
        if (imageRules.get(i).containsKey("recogniser")) {
          recogniserType = (String) imageRules.get(i).get("recogniser");
          if (imageRules.get(i).containsKey("nfc")) {
            // NFC is on only for the exact string "true"; any other value or a missing key leaves
            // it false.
            nfcCheck = Objects.equals((String) imageRules.get(i).get("nfc"), "true");
          }
          if (imageRules.get(i).containsKey("crop")) {
            cropValue = (String) imageRules.get(i).get("crop");
          }
        }
        break;
      }
    }
    // A recogniser key that maps to null gives null here, and switching on a null String would
    // throw.
    if (recogniserType != null) {
      Intent intent;
      switch (recogniserType) {
        case "Passport":
        case "vignette":
          // With NFC requested there are three outcomes. An NFC adapter that is present and
          // enabled starts the e-passport flow. One that is present but disabled shows a dialog
          // about it. With no adapter at all, the plain passport flow starts.
          if (nfcCheck) {
            NfcManager manager =
                    (NfcManager) requireActivity().getSystemService(Context.NFC_SERVICE);
            NfcAdapter nfcAdapter = manager.getDefaultAdapter();
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
              intent =
                      new Intent(
                              getActivity(),
                              EPassportWorkFlow1Activity.class
                      );
              // Request code 1003 is used here; the plain passport flow uses 1001.
              startActivityForResult(
                      intent,
                      1003
              );
            } else if (nfcAdapter != null && !nfcAdapter.isEnabled()) {

              MaterialAlertDialogBuilder builder =
                      new MaterialAlertDialogBuilder(
                              getContext(),
                              R.style.AlertDialogTheme
                      );
              builder.setTitle(getResources().getString(R.string.nfc_dialog_title));
              builder.setMessage(getString(R.string.nfc_dialog_message));
              // The dialog cannot be dismissed by tapping outside it; the user has to pick a
              // button.
              builder.setCancelable(false);
              builder.setPositiveButton(
                      getResources().getString(R.string.nfc_dialog_ok),
                      new PassportDialogClickListener(this, 2)
              );
              builder.setNegativeButton(
                      getResources().getString(R.string.nfc_dialog_cancel),
                      NegativeButtonListener.INSTANCE
              );
              builder.create();
              builder.show();

            } else if (nfcAdapter == null) {
              intent =
                      new Intent(
                              getActivity(),
                              PassportWorkFlowActivity.class
                      );
              startActivityForResult(
                      intent,
                      1001
              );
            }
          } else {
            // Without the NFC setting, Passport and vignette rules always go to the plain passport
            // flow.
            intent =
                    new Intent(
                            getActivity(),
                            PassportWorkFlowActivity.class
                    );
            startActivityForResult(
                    intent,
                    1001
            );
          }

          break;
        case "UKDL":
          // The driving-licence case builds a BlinkId scan: a single recognizer in a bundle, scan
          // settings with animated dots, and the settings bundle passed to the scanning activity
          // as an intent extra.
          BlinkIdRecognizer recognizer = new BlinkIdRecognizer();
          RecognizerSetup.configure(recognizer);
          final RecognizerBundle recognizerBundle = new RecognizerBundle(new Recognizer[]{recognizer});
          ScanSettings settings = new ScanSettings(recognizerBundle);
          settings.setIndicatorStyle(ScanIndicatorStyle.ANIMATED_DOTS);
          final Intent scanIntent = new Intent(getActivity(), BlinkIdActivity.class);
          scanIntent.putExtra(
                  "com.microblink.activity.extras.settingsBundle",
                  settings.settingsBundle
          );
          RecognizerBundle settingsRecognizerBundle = settings.recognizerBundle;
          if (settingsRecognizerBundle != null) {
            settingsRecognizerBundle.g(scanIntent);
          }
          // Uses the same request code, 1001, as the plain passport flow.
          startActivityForResult(
                  scanIntent,
                  1001
          );
          break;
        case "IDCard":
          MrtdCombinedRecognizer brMrz = new MrtdCombinedRecognizer();
          RecognizerSetup.configure(brMrz);
          break;
        case "A4":
          // A4 documents go to the snapper activity with request code 1002.
          intent =
                  new Intent(getActivity(), A4SnapperActivity.class);
          startActivityForResult(
                  intent,
                  1002
          );
          break;

      }


    }


  }

  /**
   * Shows the chosen thumbnail's colour in the main view and records its position, so a later
   * delete removes that entry.
   */
  @Override
  public void onThumbnailSelected(int position) {
    mainImageView.setBackgroundColor(backgroundColors.get(position));
    selectedIndex = position;
  }

  /**
   * Called after view creation and after each delete. With no images it hides delete and loads the
   * add-photo drawable into the main view through Glide; otherwise it shows delete.
   */
  public final void refreshPreviewState() {
    if (backgroundColors == null || backgroundColors.isEmpty()) {
      deleteButton.setVisibility(View.GONE);
      Bitmap bitmap =
              BitmapFactory
                      .decodeResource(
                              getContext().getResources(),
                              R.drawable.baseline_add_a_photo_24
                      );
      Glide
              .with(getContext())
              .load(bitmap)
              .into(mainImageView);
    } else {
      deleteButton.setVisibility(View.VISIBLE);
    }
  }
}
