package com.cyneno.spotlite.viewlayers.activities.workqueue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import app.forms.FormConfigSource;
import app.workqueue.ui.SingleCaptureFragment;
import app.workqueue.ui.UserFormFragment;
import app.workqueue.ui.WorkQueueCompleteFragment;

/**
 * Work queue host: one capture screen per image rule group of the service pack, one form per user
 * field group, then the completion screen; previous and continue move through them in order.
 */
public class WorkQueueActivity extends AppCompatActivity implements FormConfigSource {
    public final List<Fragment> screens = new ArrayList<>();
    public int currentScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_queue);
        ConfigData config = ConfigData.newInstance();
        if (config.getImageRulesMap() != null) {
            for (LinkedTreeMap<String, Object> rules : config.getImageRulesMap()) {
                SingleCaptureFragment capture = new SingleCaptureFragment();
                Bundle args = new Bundle();
                args.putInt("param1", screens.size());
                args.putString("param2", (String) rules.get("imagerulename"));
                args.putString("param3", (String) rules.get("imagerulename"));
                capture.setArguments(args);
                capture.screenPresenter = this;
                screens.add(capture);
            }
        }
        if (config.getUserFieldRulesMap() != null) {
            for (LinkedTreeMap<String, Object> group : config.getUserFieldRulesMap()) {
                UserFormFragment form = new UserFormFragment();
                Bundle args = new Bundle();
                args.putInt("param1", screens.size());
                args.putString("param2", (String) group.get("name"));
                args.putString("param4", (String) group.get("name"));
                form.setArguments(args);
                form.configSource = this;
                screens.add(form);
            }
        }
        WorkQueueCompleteFragment complete = new WorkQueueCompleteFragment();
        complete.configSource = this;
        screens.add(complete);
        showScreen(0);
    }

    public final void showScreen(int index) {
        currentScreen = index;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.work_queue_container, screens.get(index))
                .commit();
    }

    public void continueCapture() {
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
