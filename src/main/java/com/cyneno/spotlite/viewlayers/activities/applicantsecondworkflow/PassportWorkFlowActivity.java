/*
 * Screen that only inflates the passport workflow layout; all of its behavior comes from that
 * layout's contents.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyneno.spotlite.R;

public class PassportWorkFlowActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport_workflow);
    }
}
