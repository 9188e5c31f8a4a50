/*
 * Shows an activity whose only work is inflating the activity_main_empty layout.
 */
package com.cyneno.spotlite.viewlayers.activities.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyneno.spotlite.R;

public class MainEmptyActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_empty);
	}

}
