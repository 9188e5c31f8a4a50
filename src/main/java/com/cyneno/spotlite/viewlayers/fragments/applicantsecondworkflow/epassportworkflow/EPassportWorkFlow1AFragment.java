/*
 * Handles the result of a scan activity and checks that the scanned document's type matches the
 * "recogniser" extra of the hosting activity's intent. The returned Intent carries the recognizers
 * in marshalled form; they are unpacked, filtered and passed through FieldKeys to build a field
 * map. On a match, the fields listed in FieldSetRegistry's summaryFields are normalised into
 * mrzValues of the activity-scoped EPassportWorkFlowViewModel, with the face image stored
 * separately. The fragment then navigates to the next workflow screen. A mismatch or a missing
 * document type shows a non-cancelable error dialog instead.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;

import app.documentcheck.EPassportWorkFlowViewModel;
import app.viewmodel.SingleViewModelFactory;
import app.di.injection.AppComponent;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ImageType;
import app.scan.fields.FieldKeys;
import app.docfields2.FieldItem;
import app.docfields2.FieldSetRegistry;
import app.form.FieldValue;
import app.applicant.workflow.ModeDismissListener;
import app.ui.workflow.WorkflowClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EPassportWorkFlow1AFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled from the activity intent in onCreateView and compared with the scanned DOCUMENT_TYPE
     * value.
     */
    public String recogniserName = "";

    /**
     * Rebuilt on each OK result with only the recognizers that pass the u() filter; itemForIndex
     * reads from it.
     */
    public List<Recognizer<?>> recognizers;

    public SingleViewModelFactory viewModelFactory;

    public EPassportWorkFlowViewModel viewModel;

    /**
     * Registered in a field initialiser because registerForActivityResult must be called before
     * the fragment is created; a later call throws IllegalStateException.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Cancelled results, and results with no data, fall through with no dialog and no
            // navigation.
            if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {

                    recognizers = new ArrayList<>();
                    RecognizerBundle recognizerBundle = new RecognizerBundle();
                    // Unmarshals the recognizers from the returned Intent into a fresh bundle
                    // before their results are read.
                    recognizerBundle.d(data);

                    for (Recognizer<Recognizer.Result> recognizer : recognizerBundle.h) {
                        Recognizer.Result rr = (Recognizer.Result) recognizer.c;
                        // Keeps only the recognizers whose result's u() is not 1.
                        if (rr.u() != 1) {
                            recognizers.add(recognizer);
                        }
                    }

                    Map<ExtractedField, FieldValue> documentData = new HashMap<>();

                    // Each pass replaces documentData with the map for that recognizer, so the
                    // checks below use the last recognizer in the list; if no recognizer is left,
                    // the map stays empty and the not-recognised dialog is shown.
                    for (int i = 0; i < recognizers.size(); i++) {
                        Recognizer<?> rr = itemForIndex(i);

                        documentData = FieldKeys.EMPTY.forRecognizer(rr).extractFields(getContext(), rr);
                    }

                    /*
                     * check whether the scanned document is the one that was initiated by user.
                     * */

                    if (documentData.containsKey(ExtractedField.DOCUMENT_TYPE)) {
                        String resultRecogniser = (String) Objects.requireNonNull(documentData.get(ExtractedField.DOCUMENT_TYPE)).getValues().get(DisplayField.INTNL_VALUE);
                        // The match is an exact, case-sensitive comparison with the INTNL_VALUE of
                        // DOCUMENT_TYPE.
                        if (recogniserName.equals(resultRecogniser)) {

                            if (viewModel.documentData != null) {
                                // The previous map is cleared before the new one replaces it.
                                viewModel.documentData.clear();
                            }
                            viewModel.documentData = documentData;


                            int groupId;

                            List<FieldItem> fieldItemList = FieldSetRegistry.getInstance().summaryFields;

                            // mrzValues is emptied so that no field from an earlier scan carries
                            // over into this one.
                            viewModel.mrzValues.clear();

                            for (FieldItem fi : fieldItemList) {

                                ExtractedField field = fi.field;
                                groupId = fi.groupId;

                                if ((documentData.get(field) != null)) {
                                    // Fields missing from the scan, and fields in the default
                                    // group, are skipped.
                                    if (groupId != R.string.GroupDefault) {
                                        switch (field) {
                                            case EXPIRY_DATA:
                                            case DATE_OF_BIRTH:
                                                String date = ((String) Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull
                                                        (documentData.get(field)).getValues()).get(DisplayField.INTNL_VALUE))).replace("-", "");

                                                // Dashes are removed and the first two characters
                                                // dropped, so a value such as 1990-05-17 becomes
                                                // 19900517 and then 900517; a value shorter than two
                                                // characters after removal makes substring throw.
                                                date = date.substring(2);
                                                viewModel.mrzValues.put(field, date);
                                                break;
                                            case GENDER:
                                                Map<DisplayField, Object> genderValues = Objects.requireNonNull(documentData.get(field)).getValues();
                                                if (genderValues != null) {
                                                    // A missing UI_VALUE key gives an empty string; a
                                                    // key mapped to null makes requireNonNull throw.
                                                    String gender = "";
                                                    if (genderValues.containsKey(DisplayField.UI_VALUE)) {
                                                        gender = (String) genderValues.get(DisplayField.UI_VALUE);
                                                    }
                                                    viewModel.mrzValues.put(field, Objects.requireNonNull(gender).toUpperCase());
                                                }
                                                break;
                                            case IMAGE_MAP:
                                                // The face image goes to viewModel.faceImage instead
                                                // of mrzValues; a missing image map throws, while a
                                                // map without MB_FACE_IMAGE leaves faceImage
                                                // unchanged.
                                                Map imageMap = (Map) Objects.requireNonNull(documentData.get(field))
                                                        .getValues().get(DisplayField.IMAGE_MAP);
                                                Objects.requireNonNull(imageMap);
                                                if (imageMap.containsKey(ImageType.MB_FACE_IMAGE)) {
                                                    viewModel.faceImage = (Bitmap) imageMap.get(ImageType.MB_FACE_IMAGE);
                                                }
                                                break;

                                            default:
                                                // Other fields store INTNL_VALUE as is, and a
                                                // non-String value there fails the cast.
                                                viewModel.mrzValues.put(field, (String) Objects.requireNonNull(Objects.requireNonNull(
                                                        documentData.get(field)).getValues().get(DisplayField.INTNL_VALUE)));

                                                break;
                                        }
                                    }
                                }
                            }

                            viewModel.mrzValues = viewModel.mrzValues;

                            // Navigation uses the parent fragment's NavController, so nothing
                            // happens when this fragment has no parent.
                            if (getParentFragment() != null) {
                                NavHostFragment.findNavController(getParentFragment()).navigate(R.id.action_e_passport_workflow_1a_fragment_to_e_passport_workflow_1b_fragment, new Bundle(), null);

                            }
                        } else {
                            showErrorDialog(EPassportWorkFlow1AFragment.this, getString(R.string.re_use_doc_dialog_title), getString(R.string.doc_mismatch_dialog_message));
                        }
                    } else {
                        showErrorDialog(EPassportWorkFlow1AFragment.this, getString(R.string.re_use_doc_dialog_title), getString(R.string.nfc_reader_document_not_recognised));

                    }
                }
            }
        }
    });

    private Recognizer<?> itemForIndex(int index) {
        // Rejects any index outside 0..size()-1 with IllegalStateException rather than letting the
        // list throw IndexOutOfBoundsException.
        if (index < 0 || index >= recognizers.size()) {
            throw new IllegalStateException("Recognizer with non empty result on requested position does not exist. Possible cause is that recognizer bundle state has been lost in intent transactions.");
        }
        return recognizers.get(index);
    }

    /**
     * The dialog is not cancelable, so the OK button, handled by
     * ModeDismissListener.DISMISS_EPASSPORT, is the only way to close it.
     */
    public static void showErrorDialog(EPassportWorkFlow1AFragment ePassportWorkFlow1AFragment, String title, String massage) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(ePassportWorkFlow1AFragment.requireContext(), R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(massage);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(ePassportWorkFlow1AFragment.getResources().getString(R.string.nfc_reader_dialog_ok), ModeDismissListener.DISMISS_EPASSPORT);
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    @Override
    public void onAttach(Context context) {
        // The factory is taken from the application's component before super.onAttach, so it is
        // ready when onCreateView builds the ViewModel.
        SpotliteApplication application = (SpotliteApplication) context.getApplicationContext();

        viewModelFactory = ((AppComponent) application.appComponent).singleViewModelFactory();

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_epassport_workflow_1a, container, false);

        if (getActivity() != null) {
            // Scoping the ViewModel to the activity shares one EPassportWorkFlowViewModel with
            // every fragment of that activity that requests it the same way.
            viewModel = new ViewModelProvider(getActivity(),viewModelFactory)
                    .get(EPassportWorkFlowViewModel.class);
        }

        if (requireActivity().getIntent() != null) {
            recogniserName = requireActivity().getIntent().getStringExtra("recogniser");
        }


        AppCompatButton continueButton = view.findViewById(R.id.capture_passport_continue_btn);

        continueButton.setOnClickListener(new WorkflowClickListener(this,8));

        return view;
    }
}
