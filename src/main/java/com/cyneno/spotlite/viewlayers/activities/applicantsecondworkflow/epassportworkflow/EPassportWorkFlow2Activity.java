/*
 * Shows the second e-passport workflow screen by inflating its layout, with no other logic.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyneno.spotlite.R;

public class EPassportWorkFlow2Activity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epassport_workflow_2);

	}
}
