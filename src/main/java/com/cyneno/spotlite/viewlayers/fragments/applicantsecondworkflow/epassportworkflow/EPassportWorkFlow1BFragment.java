/*
 * Reads the passport chip over NFC and shows the extracted data, then packs the collected fields
 * into the result for the calling activity. onAttach takes the view model factory from the
 * application component and builds a 15-second timeout timer. It also posts the NFC reader-mode
 * runnable to run 500 ms later. onCreateView binds the views and gets the view model shared at
 * activity scope. It then subscribes to that view model's progress, result, success and tag
 * streams, so their dispatch objects can drive the screen. finishWithResult completes documentData
 * with the validation status, the NFC-checked entry and the photo entries. It stores the map in
 * ResultStore and finishes the activity.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow;

import app.passport.NfcReaderModeRunnable;
import app.passport.ScanResultRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;

import app.di.injection.AppComponent;
import app.viewmodel.SingleViewModelFactory;
import app.documentcheck.EPassportWorkFlowViewModel;
import app.adapters.PassportAdapter;
import app.form.FieldValue;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.VerificationStatus;
import app.scan.keys.ViewId;
import results.ResultStore;
import app.dispatch.CallbackDispatcher;
import app.camera.callbacks.DispatchCallback;
import callbacks.ResultsConsumer;
import callbacks.SuccessConsumer;
import callbacks.TagConsumer;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Screen that reads the passport chip over NFC and shows the extracted data, then returns the
 * collected fields to the calling activity through ResultStore.
 */
public class EPassportWorkFlow1BFragment extends Fragment {

  public ProgressBar progressBar;
  public ProgressBar verifiedProgressBar;
  public PassportAdapter dataAdapter;
  public EPassportWorkFlowViewModel epassportViewModel;
  public ConstraintLayout scanContainer, dataContainer;
  /**
   * Built in onAttach and cancelled in onResume and onDetach. Its tick does nothing; only the
   * finish after 15 seconds has an effect.
   */
  public CountDownTimer timeoutTimer;
  public NfcAdapter nfcAdapter;
  public ImageView progressImage, matchedImage, verifiedImage;
  public TextView progressText;
  public AppCompatButton rescanButton, continueButton;
  public SingleViewModelFactory viewModelFactory;
  /**
   * Holds the progress, success and tag subscriptions that belong to this fragment, and onDestroy
   * clears them. The results subscription goes into the view model's own container instead.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  public boolean isProcessing = false;
  /**
   * Read by the timeout: while it is false, the timer's finish posts a ScanResultRunnable on the
   * UI thread.
   */
  public boolean isFinished = false;

  @Override
  public void onAttach(@NonNull final Context context) {
    // The factory is taken from the application-level component here, so it exists before
    // onCreateView asks the ViewModelProvider for the view model.
    final AppComponent appComponent =
        (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;
    viewModelFactory = appComponent.singleViewModelFactory();
    super.onAttach(context);
    // 15000 ms total with 1000 ms ticks. runOnUiThread keeps the posted result runnable on the
    // main thread.
    timeoutTimer =
        new CountDownTimer(15000L, 1000L) {
          public void onTick(long millisUntilFinished) {}

          public void onFinish() {
            if (!isFinished) {
              requireActivity()
                  .runOnUiThread(new ScanResultRunnable(EPassportWorkFlow1BFragment.this, 0));
            }
          }
        };
    nfcAdapter = NfcAdapter.getDefaultAdapter(context);
    // Reader mode is enabled by a runnable posted 500 ms later, with a 250 ms presence-check delay
    // carried in the options bundle.
    Bundle options = new Bundle();
    options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 250);
    new Handler().postDelayed(new NfcReaderModeRunnable(this, 15, options), 500L);
  }

  @Override
  public View onCreateView(
      @NonNull final LayoutInflater layoutInflater,
      final ViewGroup viewGroup,
      final Bundle savedInstanceState) {
    final View view =
        layoutInflater.inflate(R.layout.fragment_epassport_workflow_1b, viewGroup, false);
    // Scoping to the activity lets the view model, its subjects and its LiveData outlive this
    // fragment's view. That is why the LiveData fields below are created only while they are still
    // null.
    epassportViewModel =
        new ViewModelProvider(requireActivity(), viewModelFactory)
            .get(EPassportWorkFlowViewModel.class);
    scanContainer = view.findViewById(R.id.epassport_scan_container);
    dataContainer = view.findViewById(R.id.epassport_data_container);
    progressBar = view.findViewById(R.id.progressBar_1);
    progressImage = view.findViewById(R.id.progressBar_1_image);
    progressText = view.findViewById(R.id.progressBar_1_text_view);
    matchedImage = view.findViewById(R.id.data_matched_image);
    verifiedProgressBar = view.findViewById(R.id.data_verified_progress_bar);
    verifiedImage = view.findViewById(R.id.data_verified_image);
    rescanButton = view.findViewById(R.id.re_scan_button);
    continueButton = view.findViewById(R.id.epassport_continue_button);
    dataAdapter = new PassportAdapter();
    final RecyclerView recyclerView = view.findViewById(R.id.recycler_view_epassport_data);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    recyclerView.setHasFixedSize(false);
    recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
    recyclerView.setAdapter(dataAdapter);

    // The state LiveData is created and filled on first use.
    if (epassportViewModel.screenStateLive == null) {
      epassportViewModel.screenStateLive = new MutableLiveData<>();
      epassportViewModel.initScreenState();
      epassportViewModel.screenStateLive.setValue(epassportViewModel.screenStateMap);
    }
    // LiveData observers tied to the view lifecycle stop by themselves when the view goes away.
    // The Rx subscriptions below do not, so they are collected for disposal.
    epassportViewModel.screenStateLive.observe(getViewLifecycleOwner(), new DispatchCallback(this, 5));

    // subscribeOn(io) sets where the subscription is made, and observeOn(mainThread) delivers each
    // emission on the UI thread. Errors fall through to RxJava's default missing-error handler.
    final Disposable progressSubscription =
        epassportViewModel
            .progressSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new CallbackDispatcher(this, 10), Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());

    disposables.add(progressSubscription);

    if (epassportViewModel.resultItemsLive == null) {
      epassportViewModel.resultItemsLive = new MutableLiveData<>();
    }
    final Disposable resultsSubscription =
        epassportViewModel
            .resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new ResultsConsumer(epassportViewModel, 12), Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());

    // Stored in the view model's container rather than this fragment's, so onDestroy here does not
    // dispose it; its lifetime follows that container.
    epassportViewModel.disposables.add(resultsSubscription);
    epassportViewModel.resultItemsLive.observe(getViewLifecycleOwner(), new app.camera.callbacks.CallbackDispatcher(this, 9));

    final Disposable successSubscription =
        epassportViewModel
            .successSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new SuccessConsumer(this, 10), Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());

    disposables.add(successSubscription);

    // With two observeOn calls the later one decides delivery, so tag events also arrive on the
    // main thread.
    final Disposable tagSubscription =
        epassportViewModel
            .tagSubject
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new TagConsumer(this, 7), Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION, Functions.emptyConsumer());

    disposables.add(tagSubscription);

    return view;
  }

  /**
   * skipped records whether the NFC read was bypassed. When documentData is null or has no
   * VALIDATIONS entry, an empty map is handed back and no NFC entries are added.
   */
  public final void finishWithResult(final boolean skipped) {
    final Map<ExtractedField, FieldValue> result;
    // Mark the validations as passed when every check has passed.
    if (epassportViewModel.documentData != null &&
        epassportViewModel.documentData.containsKey(ExtractedField.VALIDATIONS)) {
      final FieldValue fieldValue =
          Objects.requireNonNull(epassportViewModel.documentData.get(ExtractedField.VALIDATIONS));
      final Map<DisplayField, Object> componentValues = fieldValue.getValues();
      // Unchecked cast. The validations map is edited in place, and the puts below store the same
      // map and FieldValue back under their keys.
      final Map<ExtractedField, Object> map =
          (Map<ExtractedField, Object>) componentValues.get(DisplayField.VALIDATIONS_MAP);
      // Example: EXPIRY_CHECK, VALIDATION_CHECK and FACE_MATCH_CHECK all PASSED sets STATUS to
      // PASSED. If any of them is absent or has another status, STATUS keeps whatever it held.
      // Without an EXPIRY_CHECK key nothing is checked.
      if (map != null && map.containsKey(ExtractedField.EXPIRY_CHECK)) {
        if (Objects.equals(map.get(ExtractedField.EXPIRY_CHECK), VerificationStatus.PASSED) &&
            Objects.equals(map.get(ExtractedField.VALIDATION_CHECK),
                           VerificationStatus.PASSED) &&
            Objects.equals(map.get(ExtractedField.FACE_MATCH_CHECK),
                           VerificationStatus.PASSED)) {
          map.put(ExtractedField.STATUS, VerificationStatus.PASSED);
          fieldValue.getValues().put(DisplayField.VALIDATIONS_MAP, map);
          epassportViewModel.documentData.put(ExtractedField.VALIDATIONS, fieldValue);
        }
      }
      // add nfc verified status.
      final String nfcVerified;
      // skipped=false gives "Yes" and true gives "No". The same string fills both the internal
      // value and the UI value.
      if (!skipped) {
        nfcVerified = "Yes";
      } else {
        nfcVerified = "No";
      }
      final FieldValue.FieldValueBuilder nfcCheckedBuilder = new FieldValue.FieldValueBuilder();
      nfcCheckedBuilder.values.put(DisplayField.INTNL_KEY, epassportViewModel.nfcCheckField);
      nfcCheckedBuilder.values.put(DisplayField.INTNL_VALUE, nfcVerified);
      nfcCheckedBuilder.values.put(DisplayField.UI_LABEL, epassportViewModel.nfcCheckLabel);
      nfcCheckedBuilder.values.put(DisplayField.UI_VALUE, nfcVerified);
      nfcCheckedBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
      nfcCheckedBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
      epassportViewModel.documentData.put(ExtractedField.NFC_CHECKED, nfcCheckedBuilder.build());
      // add photo verification status.
      if (!epassportViewModel.readingActive) {
        epassportViewModel.status = "No photo found on chip";
      }
      final FieldValue.FieldValueBuilder photoVerifiedBuilder = new FieldValue.FieldValueBuilder();
      photoVerifiedBuilder.values.put(DisplayField.INTNL_KEY, epassportViewModel.nfcPhotoVerifiedField);
      photoVerifiedBuilder.values.put(DisplayField.INTNL_VALUE, epassportViewModel.status);
      photoVerifiedBuilder.values.put(DisplayField.UI_LABEL, epassportViewModel.nfcSelfieMatchLabel);
      photoVerifiedBuilder.values.put(DisplayField.UI_VALUE, epassportViewModel.status);
      photoVerifiedBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
      photoVerifiedBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
      epassportViewModel.documentData.put(
          ExtractedField.NFC_PHOTO_VERIFIED, photoVerifiedBuilder.build());
      // The view model's own map is returned, so the added NFC entries also remain in
      // documentData.
      result = epassportViewModel.documentData;
    } else {
      result = new HashMap<>();
    }
    // The map is handed over through a singleton and not through the intent. The caller reads
    // ResultStore after this activity finishes.
    ResultStore.getInstance().fieldValueMap = result;
    // The extras mark this as the e-passport result, carry 1003 as requestCode and pass the
    // skipped flag. setResult runs before finish so the result is set when the activity closes.
    final Intent returnIntent = new Intent(getActivity(), EPassportWorkFlow1BFragment.class);
    returnIntent.putExtra("EPASSPORT", true);
    returnIntent.putExtra("requestCode", 1003);
    returnIntent.putExtra("Skipped", skipped);
    requireActivity().setResult(Activity.RESULT_OK, returnIntent);
    requireActivity().finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposes only this fragment's subscriptions. clear, unlike dispose, leaves the container
    // usable for later additions.
    disposables.clear();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    timeoutTimer.cancel();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Any countdown still running when the fragment resumes is stopped here, so its finish cannot
    // post a result afterwards.
    timeoutTimer.cancel();
  }
}
