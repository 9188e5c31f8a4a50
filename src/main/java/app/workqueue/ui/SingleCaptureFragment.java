/*
 * Lets the user photograph one work queue document, possibly over several pages, and keeps the
 * shots across screen recreation. onCreate reads the session key, title and gallery flag from the
 * arguments and builds title and internal code lists from the document's image rules.
 * onViewCreated reloads saved photos from the activity-scoped view model. A chosen rule arrives
 * through onImageRuleSelected, which starts the A4 snapper or the work queue camera.
 * onActivityResult takes the photo from ActivityResultHolder, adds or replaces it, writes the
 * list, position and status back, and refreshImages redraws the buttons and preview.
 */
package app.workqueue.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.A4SnapperActivity;
import com.cyneno.spotlite.viewlayers.activities.workqueue.WorkQueueCameraActivity;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.adapters.GalleryAdapter;
import app.camera2.ActivityResultHolder;
import app.documentcheck.DocumentImageViewModel;
import app.forms.FormConfigSource;
import app.listeners.GalleryCallback;
import app.ui.workflow.ActionClickListener;
import app.ui.workflow.ActionClickListener2;
import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.MultiActionClickListener;
import app.ui.workflow.WorkflowClickListener;
import app.viewmodel.NoArgViewModelFactory;
import callbacks.ScreenCallbacks;

/**
 * Work queue capture screen for one document: the photos taken for it are kept in the
 * DocumentImageViewModel under sessionKey ("ImagesBase64", "galleryPosition", "status").
 */
public class SingleCaptureFragment extends Fragment implements ScreenCallbacks, GalleryCallback {
    public FormConfigSource screenPresenter;
    public DocumentImageViewModel viewModel;
    /**
     * Key of this document in the view model and in ConfigData's image rules; it stays empty when
     * no arguments were given.
     */
    public String sessionKey = "";
    public String title = "";
    /**
     * When set, Take stays visible after the first photo and the thumbnail strip is shown, so one
     * document can hold several pages.
     */
    public boolean galleryMode;
    public List<LinkedTreeMap<String, Object>> imageRules = new ArrayList<>();
    /**
     * Filled in rule order. A rule lacking one key is skipped only in that list, so an index
     * matches across both lists only when every rule has both keys.
     */
    public List<String> titles = new ArrayList<>();
    public List<String> internalCodes = new ArrayList<>();
    public String recogniserName = "";
    public String page1Message = "";
    public String page2Message = "";
    /**
     * Read and cleared by onActivityResult. When set, the returned photo overwrites the one at
     * galleryPosition instead of being appended.
     */
    public boolean replacingImage;
    /**
     * Captured photos in page order; written to the view model under ImagesBase64 after each
     * successful capture.
     */
    public List<byte[]> imagesBase64 = new ArrayList<>();
    /**
     * Index of the page shown in the main image; kept in the view model so it survives recreation.
     */
    public int galleryPosition;
    public ImageView mainImageView;
    public View takeImageView;
    public View retakeImageView;
    public View deleteImageView;
    public TextView userPromptText;
    public View galleryPreviewContainer;
    public GalleryAdapter galleryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay in place: empty key and title, gallery mode off.
        if (getArguments() != null) {
            sessionKey = getArguments().getString("param2", "");
            title = getArguments().getString("param3", "");
            galleryMode = getArguments().getBoolean("param4");
        }
        imageRules = ConfigData.newInstance().getImageRuleList(sessionKey);
        // Cleared before refilling, so the lists mirror only the current rules.
        titles.clear();
        internalCodes.clear();
        for (LinkedTreeMap<String, Object> rule : imageRules) {
            if (rule.containsKey("title")) {
                titles.add((String) rule.get("title"));
            }
            if (rule.containsKey("internalcode")) {
                internalCodes.add((String) rule.get("internalcode"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_capture_screen, container, false);
        ((TextView) view.findViewById(R.id.capture_screen_title)).setText(title);
        mainImageView = view.findViewById(R.id.main_image_view);
        takeImageView = view.findViewById(R.id.take_image_view);
        retakeImageView = view.findViewById(R.id.retake_image_view);
        deleteImageView = view.findViewById(R.id.delete_image_view);
        userPromptText = view.findViewById(R.id.user_prompt_text);
        galleryPreviewContainer = view.findViewById(R.id.gallery_preview_container);
        RecyclerView galleryView = view.findViewById(R.id.recycler_view);
        // Horizontal thumbnail strip for gallery mode.
        galleryView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        galleryAdapter = new GalleryAdapter(this);
        galleryView.setAdapter(galleryAdapter);
        takeImageView.setOnClickListener(new ActionClickListener2(this, 9));
        retakeImageView.setOnClickListener(new ActionClickListener(this, 17));
        deleteImageView.setOnClickListener(new MultiActionClickListener(this, 12));
        view.findViewById(R.id.capture_screen_previous_button).setOnClickListener(new WorkflowClickListener(this, 13));
        view.findViewById(R.id.capture_screen_continue_button).setOnClickListener(new ActionClickListener3(this, 13));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity rather than the fragment, so the photos outlive this fragment's
        // view, and other fragments of the same activity keep theirs under their own keys.
        viewModel = new ViewModelProvider(requireActivity(), new NoArgViewModelFactory()).get(DocumentImageViewModel.class);
        viewModel.addDocument(sessionKey);
        Map<String, Object> document = viewModel.getDocument(sessionKey);
        // Saved values replace the defaults only when present, so a new document starts with no
        // photos at position 0.
        if (document.get("ImagesBase64") != null) {
            imagesBase64 = (List<byte[]>) document.get("ImagesBase64");
        }
        if (document.get("galleryPosition") != null) {
            galleryPosition = (int) document.get("galleryPosition");
        }
        // Runs after onCreateView has bound the views that refreshImages touches.
        refreshImages();
    }

    /** Starts the capture flow of the rule with this internal code, or of this title's rule. */
    @Override
    public void onImageRuleSelected(String internalCode) {
        // The first rule whose internal code or title equals the argument wins. If none matches,
        // recogniserName and both messages keep their previous values and the launch still
        // happens.
        for (LinkedTreeMap<String, Object> rule : imageRules) {
            if (Objects.equals(rule.get("internalcode"), internalCode) || Objects.equals(rule.get("title"), internalCode)) {
                recogniserName = "";
                if (rule.get("recogniser") != null) {
                    recogniserName = (String) rule.get("recogniser");
                }
                // The snapper's messages, as the check screen gives them: a missing first message
                // names the document.
                page1Message = rule.containsKey("page1Message") ? (String) rule.get("page1Message") : "";
                page2Message = rule.containsKey("page2Message") ? (String) rule.get("page2Message") : "";
                if (page1Message == null || page1Message.isEmpty()) {
                    // Example: a rule titled Passport with no page1Message gets the
                    // page1message_default text formatted with Passport.
                    page1Message = String.format(getString(R.string.page1message_default), rule.get("title"));
                }
                break;
            }
        }
        // Stored before launching, so the document records the recogniser name its photos were
        // taken with.
        viewModel.putField(sessionKey, "recogniser", recogniserName);
        launchRecogniser(recogniserName);
    }

    /**
     * An "A4" document is photographed with the A4 snapper, as on the check screen; any other
     * recogniser takes a plain photo, or a selfie, with the work queue camera.
     */
    public void launchRecogniser(String recogniser) {
        Intent intent = new Intent(getActivity(), "A4".equals(recogniser) ? A4SnapperActivity.class : WorkQueueCameraActivity.class);
        intent.putExtra("Recogniser", recogniser);
        intent.putExtra("Message1", page1Message);
        intent.putExtra("Message2", page2Message);
        // onActivityResult ignores any result whose request code is not 1002.
        intent.putExtra("requestCode", 1002);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo comes from the ActivityResultHolder singleton, not from the result intent;
        // data is never read.
        byte[] imageBytes = ActivityResultHolder.getInstance().imageBytes;
        // A Retake replaces only the capture it launched; the next Take adds a page.
        boolean replacing = replacingImage;
        replacingImage = false;
        // Any other request, a cancelled capture, or an empty holder leaves the photos unchanged.
        if (requestCode != 1002 || resultCode != Activity.RESULT_OK || imageBytes == null) {
            return;
        }
        // Example: with three photos and galleryPosition 1, a retake overwrites index 1, while a
        // take appends at index 3 and moves galleryPosition to 3. If galleryPosition is past the
        // end, a retake also appends.
        if (replacing && galleryPosition < imagesBase64.size()) {
            imagesBase64.set(galleryPosition, imageBytes);
        } else {
            imagesBase64.add(imageBytes);
            galleryPosition = imagesBase64.size() - 1;
        }
        viewModel.putField(sessionKey, "ImagesBase64", imagesBase64);
        viewModel.putField(sessionKey, "galleryPosition", galleryPosition);
        // status becomes true after every successful capture; nothing in this class sets it back.
        viewModel.putField(sessionKey, "status", Boolean.TRUE);
        refreshImages();
    }

    public final void refreshImages() {
        boolean hasImages = !imagesBase64.isEmpty();
        // Without gallery mode, one photo hides Take, shows Retake and Delete, and hides the
        // prompt and thumbnail strip. In gallery mode Take stays visible so more pages can be
        // added.
        takeImageView.setVisibility(hasImages && !galleryMode ? View.GONE : View.VISIBLE);
        retakeImageView.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        deleteImageView.setVisibility(hasImages ? View.VISIBLE : View.GONE);
        userPromptText.setVisibility(hasImages ? View.GONE : View.VISIBLE);
        galleryPreviewContainer.setVisibility(hasImages && galleryMode ? View.VISIBLE : View.GONE);
        if (galleryMode) {
            // A fresh copy is submitted, so the adapter's list is a separate object from
            // imagesBase64.
            galleryAdapter.submitList(new ArrayList<>(imagesBase64));
        }
        if (hasImages) {
            // Clamped to the last index: a stored position of 4 with three photos shows index 2.
            showImage(Math.min(galleryPosition, imagesBase64.size() - 1));
        }
    }

    /**
     * position must be a valid index; Glide decodes the byte array into the main image.
     */
    public void showImage(int position) {
        Glide.with(this).load(imagesBase64.get(position)).into(mainImageView);
    }

    /**
     * Makes the tapped page current, so a later Retake replaces it and a recreated screen reopens
     * on it.
     */
    @Override
    public void onThumbnailSelected(int position) {
        galleryPosition = position;
        viewModel.putField(sessionKey, "galleryPosition", position);
        showImage(position);
    }
}
