/*
 * Shows whether every captured document is complete and enables Continue only when it is. After
 * the views are bound, onActivityCreated gets the activity-scoped view model and records whether
 * every key in uploadedKeys has a stored answer. onResume then scans each document's status in the
 * view model and picks the success or failure title, prompt, icon and button state. The view model
 * factory comes from onAttach, which must run before onActivityCreated.
 */
package app.workqueue.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.injection.AppComponent;
import app.documentcheck.DocumentImageViewModel;
import app.forms.FormConfigSource;
import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.WorkflowClickListener;
import app.viewmodel.NoArgViewModelFactory;

import com.bumptech.glide.Glide;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;

import java.util.Map;
import java.util.Objects;

public class WorkQueueCompleteFragment extends Fragment {
    public ProgressBar progressBar;
    public TextView titleText;
    public TextView promptText;
    public ImageView statusImage;
    public AppCompatButton continueButton;
    public DocumentImageViewModel viewModel;
    public NoArgViewModelFactory viewModelFactory;
    public FormConfigSource configSource;

    public WorkQueueCompleteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so the prompt text and progress bar used
        // below are already bound.
        super.onActivityCreated(savedInstanceState);
        // Activity's scope ViewModel to get images
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(DocumentImageViewModel.class);

        // Check uploaded field data status i.e. are all required fields complete, used to set overall completion status
        viewModel.addDocument("Fields01");
        // containsAll is true only if every required code has an answer. Example: required
        // ["A","B"] with stored ["A","B","C"] gives true, and stored ["A"] gives false. An empty
        // required list always gives true.
        viewModel.putField("Fields01", "status",
                UserFieldMemorySource.newInstance().getResultList().containsAll(viewModel.uploadedKeys)?true:false);

        // Display progress indicator until fragment content is ready for display
        promptText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection: the component supplies a new view model factory
        Objects.requireNonNull((AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent);
        // The factory must exist before onActivityCreated asks the ViewModelProvider for the view
        // model.
        viewModelFactory = new NoArgViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_work_queue_complete_form, container, false);

        // Binding UI elements
        titleText = view.findViewById(R.id.capture_process_title);
        promptText = view.findViewById(R.id.status_prompt_text_view);
        progressBar = view.findViewById(R.id.progress_bar);
        statusImage = view.findViewById(R.id.application_complete_image);
        Button capturePrevious = (AppCompatButton) view.findViewById(R.id.capture_screen_previous_button);
        continueButton = view.findViewById(R.id.capture_screen_continue_button);

        capturePrevious.setOnClickListener(new WorkflowClickListener(this, 15));

        // Continue starts enabled here; onResume enables or disables it from the document
        // statuses.
        continueButton.setOnClickListener(new ActionClickListener3(this, 14));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read the application completion status from stored viewmodel field data to display
        // Get image data from the viewmodel
        Map<String,Map<String, Object>> imagesMap = viewModel.imagesByDocument;
        // complete stays "ok" unless some document's status is false, in which case it holds that
        // document's key.
        String complete = "ok";
        for (String documentKey: viewModel.documentKeys) {
            // Keys with no entry in imagesByDocument are skipped, so they count as complete. Each
            // entry that is present must hold a boolean "status".
            if (imagesMap.containsKey(documentKey)) {
                Map<String, Object> imageMap = imagesMap.get(documentKey);
                if (!(boolean) imageMap.get("status")) {
                    complete = documentKey;
                    // The first incomplete document is enough to decide the result, so the scan
                    // stops.
                    break;
                }
            }
        }
        if (complete.equals("ok")) {
            // We can upload images, set heading, explanation and status image
            titleText.setText(getString(R.string.capture_process_title_complete));
            promptText.setText(getString(R.string.capture_process_prompt_4));
            Glide.with(this).load(
                    R.drawable.baseline_check_circle_24).into(statusImage);
            this.continueButton.setEnabled(true);
            // Full opacity marks the enabled button.
            continueButton.setAlpha(1f);
        }
        else {
            // At least one document is incomplete
            titleText.setText(getString(R.string.capture_process_title_incomplete));
            promptText.setText(getString(R.string.capture_process_prompt_3));
            Glide.with(this).load(
                    R.drawable.baseline_cancel_24).into(statusImage);
            this.continueButton.setEnabled(false);
            // The reduced alpha shows the button as disabled, on top of setEnabled(false).
            continueButton.setAlpha(0.4f);
        }
        // Show the fragment content and the final screen title
        promptText.setVisibility(View.VISIBLE);
        // The prompt hidden in onActivityCreated is shown only after its text has been chosen.
        progressBar.setVisibility(View.INVISIBLE);

    }

}
