package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.addresses.CountryInfo;

import app.viewmodel.MultiDependencyViewModelFactory;
import app.documentcheck.DocumentCheckViewModel;
import app.adapters.NationalityAdapter;
import app.scan.keys.ExtractedField;
import app.di.injection.AppComponent;
import app.applicant.workflow.NationalityListFragment;
import app.camera.callbacks.CallbackDispatcher;
import app.camera.callbacks.CounterObserver;
import app.ui.workflow.ContinueClickHandler;

import app.listeners.NationalityListener;
import app.listeners.NationalityCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for entering one to four nationalities. The list of entries is held in the ViewModel's
 * countries LiveData and changed in place.
 */
public class NationalityFragment extends DialogFragment implements NationalityListener, NationalityCallback {

	// Number of nationality entries shown, starting with one
	public int nationalityCount = 1;

	// Dependency injections
	public MultiDependencyViewModelFactory viewModelFactory;
	public DocumentCheckViewModel viewModel;

	// Keys of the four nationality fields
	public final ExtractedField[] nationalityKeys = {
			ExtractedField.NATIONALITY1, ExtractedField.NATIONALITY2, ExtractedField.NATIONALITY3, ExtractedField.NATIONALITY4
	};

	public final int[] hintStringIds = {
			R.string.FieldsNationality1, R.string.FieldsNationality2, R.string.FieldsNationality3, R.string.FieldsNationality4

	};

	public final int[] isoStringIds = {
			R.string.CSNationality1, R.string.CSNationality2, R.string.CSNationality3, R.string.CSNationality4
	};


	public TextView counterView;
	public RecyclerView nationalityRecycler;
	public NationalityAdapter nationalityAdapter;


	public NationalityFragment() {
		// Required empty constructor
	}

	/**
	 * Inject fragment dependencies when attached to its parent activity
	 *
	 * @param context that is the parent activity context
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		// Dependencies are taken before super.onAttach, so the factory is ready for onCreateView.
		AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;
		viewModelFactory = appComponent.multiViewModelFactory();
		super.onAttach(context);
	}

	/**
	 * Called to have the fragment instantiate its user interface view
	 *
	 * @param inflater           A LayoutInflater object
	 * @param container          A ViewGroup object
	 * @param savedInstanceState A Bundle object
	 * @return A View which is inflated from the entered layout identification
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View nationalityDialogView = inflater.inflate(R.layout.fragment_nationality_dialog, container, false);

		if(getActivity() != null) {
			viewModel = new ViewModelProvider(getActivity(),
					viewModelFactory).get(DocumentCheckViewModel.class);
		}

		// Check if there is a saved instance state and if so
		// re-attach the restored nationality list dialog to this fragment
		if(savedInstanceState != null) {

			NationalityListFragment nationalityListFragment = (NationalityListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("nationalityDialog");

			if (nationalityListFragment != null) {
				nationalityListFragment.callbacks = this;
			}
		} else {

			// Start with one placeholder nationality entry
			ArrayList<CountryInfo> countriesFromDb = new ArrayList<>();

			String citizenString = getString(R.string.nationality_item_hint);
			String isoString = getString(R.string.nationality_default_iso);

			countriesFromDb.add(new CountryInfo(citizenString, isoString));

			// This needs viewModel to be set, which does not happen when getActivity() returned
			// null above.
			viewModel.getCountriesLive().setValue(countriesFromDb);

		}

		ImageButton addButton = nationalityDialogView.findViewById(R.id.add_nationality_button);
		ImageButton removeButton = nationalityDialogView.findViewById(R.id.remove_nationality_button);
		Button confirmButton = nationalityDialogView.findViewById(R.id.epassport_continue_button);

		addButton.setOnClickListener(addClickListener);
		removeButton.setOnClickListener(removeClickListener);
		confirmButton.setOnClickListener(confirmClickListener);

		// Counter of the nationality entries
		counterView = nationalityDialogView.findViewById(R.id.nationality_counter);

		nationalityRecycler = nationalityDialogView.findViewById(R.id.nationality_recycler_view);
		nationalityRecycler.setHasFixedSize(true);
		RecyclerView.LayoutManager nationalityLayoutManager = new LinearLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false);
		nationalityRecycler.setLayoutManager(nationalityLayoutManager);

		if(getContext() != null) {
			DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
			nationalityRecycler.addItemDecoration(divider);
		}

		nationalityAdapter = new NationalityAdapter(this);
		nationalityRecycler.setAdapter(nationalityAdapter);


		if(viewModel != null) {

			// Every change to the countries LiveData is passed to the adapter, which is set again so
			// every row is redrawn.
			viewModel.getCountriesLive().observe(getViewLifecycleOwner(), new CallbackDispatcher(this, 8));

			viewModel.getStepCountLive().observe(getViewLifecycleOwner(), new CounterObserver(this,
					9));
		}


		return nationalityDialogView;
	}

	@Override
	public void onResume() {
		super.onResume();

		Dialog dialog = getDialog();

		// The dialog is set to full width once its window exists.
		if(dialog != null && dialog.getWindow() != null) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Defines behaviour on Add click
	 * Adds a nationality entry, up to four
	 */
	public final View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Increase count
			if (nationalityCount < 4) {
				nationalityCount++;

				// Show on counter
				counterView.setText(Integer.toString(nationalityCount));

				// Add a placeholder entry to the list held by the ViewModel
				((List<CountryInfo>) viewModel.getCountriesLive().getValue())
						.add(new CountryInfo(getString(R.string.nationality_item_hint), getString(R.string.nationality_default_iso)));

				viewModel.getStepCountLive().setValue(nationalityCount);

				// The same list instance is set again. Observers are notified, but the adapter
				// gets the same reference it already holds.
				viewModel.getCountriesLive().setValue(viewModel.getCountriesLive().getValue());
			}
		}
	};

	/**
	 * Defines behaviour on Remove click
	 * Removes the last nationality entry
	 */
	public final View.OnClickListener removeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Reduce count only if greater than one
			if (nationalityCount > 1) {
				nationalityCount--;

				// Show on counter
				counterView.setText(Integer.toString((nationalityCount)));

				((List<CountryInfo>) viewModel.getCountriesLive().getValue())
						.remove(((List<CountryInfo>) viewModel.getCountriesLive().getValue()).size() - 1);

				viewModel.getStepCountLive().setValue(nationalityCount);

				viewModel.getCountriesLive().setValue(viewModel.getCountriesLive().getValue());
			}
		}
	};

	/**
	 * Defines behaviour on confirm click
	 */
	public final View.OnClickListener confirmClickListener = new ContinueClickHandler(this, 9);


}
