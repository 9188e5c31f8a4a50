/*
 * Builds the whole list of screens in onCreate from the current service's profiles, then shows one
 * at a time in a single container and tracks its index in currentScreen. Each screen is handed
 * this activity as screenPresenter or configSource. onConfigRequested steps forward and
 * onActionClicked steps back, and stepping back from the first screen finishes the activity. The
 * index survives recreation through saved state, and the list is rebuilt the same way.
 */
package com.cyneno.spotlite.viewlayers.activities.workqueue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import app.forms.FormConfigSource;
import app.workqueue.ui.SingleCaptureFragment;
import app.workqueue.ui.UserFormFragment;
import app.workqueue.ui.WorkQueueCompleteFragment;

/**
 * Work queue host: one capture screen per image rule and one form per user field group of the
 * service's control standards, then the completion screen; previous and continue move through them
 * in order.
 */
public class WorkQueueActivity extends AppCompatActivity implements FormConfigSource {
    public final List<Fragment> screens = new ArrayList<>();
    public int currentScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_queue);
        // The service's control standards in workflow-stage order: an image rule is a capture
        // screen titled by the standard, many pages where it needs several captures; a fields rule
        // is a form.
        for (LinkedTreeMap<String, Object> standard : ConfigData.newInstance().getProfiles(ServiceInstance.getInstance().serviceCode)) {
            String imageRule = (String) standard.get("imagerule");
            String fieldsRule = (String) standard.get("fieldsrule");
            Bundle args = new Bundle();
            // The position is taken before the screen is added, so the first screen gets 0.
            args.putInt("param1", screens.size());
            // A standard with both rules becomes a capture screen only. One with neither rule adds
            // no screen.
            if (imageRule != null && !imageRule.isEmpty()) {
                SingleCaptureFragment capture = new SingleCaptureFragment();
                args.putString("param2", imageRule);
                args.putString("param3", (String) standard.get("name"));
                // Boolean.TRUE.equals treats a missing or non-Boolean value as false.
                args.putBoolean("param4", Boolean.TRUE.equals(standard.get("multiCaptureRequired")));
                capture.setArguments(args);
                capture.screenPresenter = this;
                screens.add(capture);
            } else if (fieldsRule != null && !fieldsRule.isEmpty()) {
                UserFormFragment form = new UserFormFragment();
                args.putString("param2", (String) standard.get("name"));
                args.putString("param4", fieldsRule);
                form.setArguments(args);
                form.configSource = this;
                screens.add(form);
            }
        }
        // Always added last, so the list is never empty and the completion screen's index is
        // screens.size() - 1.
        WorkQueueCompleteFragment complete = new WorkQueueCompleteFragment();
        complete.configSource = this;
        screens.add(complete);
        // The restored index must be less than the rebuilt list's size, which holds while the
        // profiles are unchanged.
        showScreen(savedInstanceState != null ? savedInstanceState.getInt("currentScreen", 0) : 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentScreen", currentScreen);
    }

    /**
     * replace keeps only one screen attached. No back-stack entry is added, so the system back
     * button does not step through the screens.
     */
    public final void showScreen(int index) {
        currentScreen = index;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.work_queue_container, screens.get(index))
                .commit();
    }

    public void continueCapture() {
        // Does nothing on the completion screen, so extra continues are ignored.
        if (currentScreen < screens.size() - 1) {
            showScreen(currentScreen + 1);
        }
    }

    public void closeCapture() {
        if (currentScreen > 0) {
            showScreen(currentScreen - 1);
        } else {
            finish();
        }
    }

    public void onConfigRequested() {
        continueCapture();
    }

    public void onActionClicked() {
        closeCapture();
    }
}
