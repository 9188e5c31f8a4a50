/*
 * Runs the first e-passport workflow screen. It inflates its layout, gets an
 * EPassportWorkFlowViewModel scoped to this activity, and fills that view model's field and label
 * strings from string resources. The strings are written in onCreate, so anything that reads them
 * from the view model sees them only after this activity has been created. Pressing back clears
 * the view model through reset before the activity closes.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;

import app.di.injection.AppComponent;

import app.viewmodel.SingleViewModelFactory;

import app.documentcheck.EPassportWorkFlowViewModel;

public class EPassportWorkFlow1Activity extends AppCompatActivity {

	/**
	 * Assigned in onCreate and read again in onBackPressed, so back handling relies on onCreate
	 * having run.
	 */
	public EPassportWorkFlowViewModel viewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epassport_workflow_1);

		// The factory comes from the application's AppComponent, so getApplicationContext must
		// return a SpotliteApplication or the casts throw ClassCastException.
		SingleViewModelFactory provider = ((AppComponent) ((SpotliteApplication) getApplicationContext()).appComponent).singleViewModelFactory();
		// The same instance comes back after a configuration change, and the assignments below
		// then overwrite it with strings resolved again for the current configuration.
		viewModel = new ViewModelProvider(this, provider).get(EPassportWorkFlowViewModel.class);

		// Entries are read by position below, mostly as field-and-label pairs, so inserting or
		// removing one entry shifts every later index and the assignments must change with it.
		String[] strings = {
				getString(R.string.FieldsNFCCheck),
				getString(R.string.PPNFCPerformed),
				getString(R.string.FieldsNFCDetailsVerified),
				getString(R.string.CSNFCDetailsMatch),
				getString(R.string.FieldsNFCPhotoVerified),
				getString(R.string.CSNFCSelfieMatch),
				getString(R.string.FieldsNFCError),
				getString(R.string.CSNFCError),
				getString(R.string.FieldsFirstName),
				getString(R.string.CSFirstName),
				getString(R.string.FieldsLastName),
				getString(R.string.CSLastName),
				getString(R.string.FieldsBirthDate),
				getString(R.string.CSDateOfBirth),
				getString(R.string.FieldsExpiryDate),
				getString(R.string.CSDateOfExpiry),
				getString(R.string.FieldsIssuer),
				getString(R.string.FieldsIssuer),
				getString(R.string.FieldsDocSex),
				getString(R.string.CSGender),
				getString(R.string.FieldsNationalityName),
				getString(R.string.CSNationality),
				getString(R.string.FieldsDocumentNumber),
				getString(R.string.CSDocumentNumber),
				getString(R.string.NFCFieldsConfidenceSelfie),
				getString(R.string.NFCFieldsConfidenceChip)
		};

		// Example of the pairing: strings[8] is FieldsFirstName and strings[9] is CSFirstName,
		// which become firstNameField and firstNameLabel.
		viewModel.nfcCheckField = strings[0];
		viewModel.nfcCheckLabel = strings[1];
		viewModel.nfcPhotoVerifiedField = strings[4];
		viewModel.nfcSelfieMatchLabel = strings[5];
		viewModel.firstNameField = strings[8];
		viewModel.firstNameLabel = strings[9];
		viewModel.lastNameField = strings[10];
		viewModel.lastNameLabel = strings[11];
		viewModel.birthDateField = strings[12];
		viewModel.birthDateLabel = strings[13];
		viewModel.expiryDateField = strings[14];
		viewModel.expiryDateLabel = strings[15];
		viewModel.issuerField = strings[16];
		viewModel.issuerLabel = strings[17];
		viewModel.sexField = strings[18];
		viewModel.genderLabel = strings[19];
		viewModel.nationalityField = strings[20];
		viewModel.nationalityLabel = strings[21];
		viewModel.documentNumberField = strings[22];
		viewModel.documentNumberLabel = strings[23];
		viewModel.selfieConfidenceField = strings[24];
		viewModel.chipConfidenceField = strings[25];

	}

	@Override
	public void onBackPressed() {
		// reset runs before the default back handling, so the view model is cleared while the
		// activity is still alive.
		viewModel.reset();
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
