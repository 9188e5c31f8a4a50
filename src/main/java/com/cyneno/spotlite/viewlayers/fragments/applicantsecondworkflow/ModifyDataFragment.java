/*
 * Shows a full-width dialog where the applicant reviews and corrects the document fields for the
 * current step. onViewCreated picks a field set from the view model's normalised image rule, adds
 * blank entries to the field map for missing fields, and expands the last stored address into
 * line, postcode and from-date rows. It then orders the rows by the registry's check list and
 * hands them to the adapter. Text edits come back through onResultEdited and date picks through
 * saveAddress. Both write to the row in fieldList and to the matching model entry, so
 * onViewCreated must have filled both before either is called.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AddressDataListener;
import app.listeners.DateSelectionListener;
import app.listeners.DocumentFieldCallback;
import callbacks.FieldCallbacks;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.application.Addresses;

import app.viewmodel.MultiDependencyViewModelFactory;
import app.documentcheck.DocumentCheckViewModel;
import app.adapters.DocumentFieldAdapter;
import app.form.FieldValue;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ViewId;
import app.docfields2.FieldItem;
import app.docfields2.FieldSetRegistry;
import app.ui.workflow.ActionClickListener2;
import app.ui.workflow.WorkflowClickListener;
import app.di.injection.AppComponent;
import app.applicant.workflow.DatePickerFragment;
import app.applicant.workflow.EditResultDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Implements the three listener interfaces so the edit dialog, the date picker and the row adapter
 * can all report back to this one instance.
 */
public class ModifyDataFragment extends DialogFragment implements DocumentFieldCallback,
														   DateSelectionListener, AddressDataListener {

	/**
	 * Rows shown by the adapter, in check-field order. The index given to onResultEdited is a
	 * position in this list.
	 */
	public List<FieldValue> fieldList = new ArrayList<>();
	/**
	 * The view model's field map for the current step. It stays null until onViewCreated runs with
	 * a view model, and that method adds placeholder entries to it.
	 */
	public Map<ExtractedField, FieldValue> fieldsByKey;
	/**
	 * Snapshot taken by HashMap.putAll after the placeholders are added, so it holds the same
	 * FieldValue references as fieldsByKey, not copies of them.
	 */
	public Map<ExtractedField, FieldValue> originalFieldsByKey;
	/**
	 * Position in the stored address list that the address rows edit. It is set to the last
	 * address when the model has one, and otherwise stays 0, the single address created in
	 * onViewCreated.
	 */
	public int addressIndex = DEFAULT_INDEX;

	public static final int DEFAULT_INDEX = 0;

	// ViewModels and repositories instantiation
	public DocumentCheckViewModel viewModel;
	/**
	 * Set in onAttach, which runs before onCreateView needs it to build the view model.
	 */
	public MultiDependencyViewModelFactory viewModelFactory;
	/**
	 * Filled from the "recognizer" argument in onCreateView, when arguments were supplied.
	 */
	public String recognizerName;

	// Adapter of the document data list
	public DocumentFieldAdapter adapter;

	public FieldCallbacks callbacks;

	public ModifyDataFragment() {
		// Empty constructor is required
	}

	/**
	 * Inject fragment dependencies when attached to its parent activity
	 *
	 * @param context that is the parent activity context
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		// Casts the application to SpotliteApplication, so this throws ClassCastException under
		// any other Application class. The factory is stored before super.onAttach runs.
		AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;
		viewModelFactory = appComponent.multiViewModelFactory();
		super.onAttach(context);
	}

	/**
	 * Inflates the layout of the data edit fields
	 * Sets up the RecyclerView and its adapter
	 * Sets on click listeners
	 *
	 * @param inflater           LayoutInflater
	 * @param container          ViewGroup
	 * @param savedInstanceState Bundle
	 * @return View of inflated layout
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// attachToRoot is false because the DialogFragment places the returned view itself.
		View modifyDataDialogView = inflater.inflate(R.layout.fragment_modify_data_dialog, container, false);

		Button cancelBtn = modifyDataDialogView.findViewById(R.id.cancel_button);
		Button continueBtn = modifyDataDialogView.findViewById(R.id.epassport_continue_button);

		// Both listeners are field initialisers, so they already exist by the time the view is
		// created.
		cancelBtn.setOnClickListener(cancelClickListener);
		continueBtn.setOnClickListener(continueClickListener);

		// Get the data from passed bundle
		if(getArguments() != null) {
			recognizerName = getArguments().getString("recognizer");
		}

		if(getActivity() != null) {
			// Scoping the view model to the activity shares one DocumentCheckViewModel with the
			// activity's other fragments. Without an activity, viewModel stays null and
			// onViewCreated loads nothing.
			viewModel = new ViewModelProvider(getActivity(),
					viewModelFactory).get(DocumentCheckViewModel.class);
		}

		RecyclerView rv = modifyDataDialogView.findViewById(R.id.recycler_view_modify_data_list);
		rv.setHasFixedSize(true);

		if(getContext() != null) {
			DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
			rv.addItemDecoration(divider);
		}

		rv.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		// The adapter reports row interactions through this fragment's DocumentFieldCallback
		// methods, so the listener must be set before rows can be used.
		adapter = new DocumentFieldAdapter();
		adapter.listener = this;

		rv.setAdapter(adapter);


		if(savedInstanceState != null) {

			// Re-attach this fragment to the dialogs restored with the activity
			EditResultDialogFragment editResultDialogFragment = (EditResultDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EditResultEntryDialog");

			// The lookup returns null when that dialog was not open at recreation, and the
			// listener is only re-pointed when it was. The tags must match the ones used when the
			// dialogs were shown.
			if (editResultDialogFragment != null) {
				editResultDialogFragment.editResultListener = this;
			}

			DatePickerFragment datePickerFragment = (DatePickerFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DatePickerDialog");

			if (datePickerFragment != null) {
				datePickerFragment.dateListener = this;
			}
		}


		return modifyDataDialogView;
	}

	@Override
	public void onResume() {
		super.onResume();

		Dialog dialog = getDialog();

		if(dialog != null && dialog.getWindow() != null) {
			// Widens the dialog window to the screen width each time the fragment resumes, when
			// the dialog and its window exist.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Defines behaviour on Cancel click
	 */
	public final View.OnClickListener cancelClickListener = new ActionClickListener2(this,
			5);

	/**
	 * Defines behaviour on click for Continue action
	 */
	public final View.OnClickListener continueClickListener = new WorkflowClickListener(this,
			6);

	/**
	 * Called shortly after onCreateView
	 * The fields of the current document type are loaded into the list
	 */
	@Override
	public void onViewCreated(@NonNull View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// With no view model, fieldList stays empty and the dialog shows no rows.
		if (viewModel != null) {

			fieldsByKey = viewModel.getFieldsAtCurrent();
			originalFieldsByKey = new HashMap<>();

			// A switch on a String throws NullPointerException on null, so the normalised rule
			// must not be null. "POA", "PhotoID" and "NINumber" pick their own field sets, and any
			// other value falls back to nameFields.
			String normalizedRecognizer = ServiceInstance.getInstance().normalisePhotoIdType(viewModel.getImageRule());

			List<FieldItem> fieldItems;

			switch (normalizedRecognizer) {
				case "POA":
					fieldItems = FieldSetRegistry.getInstance().ocrFields;
					break;
				case "PhotoID":
					fieldItems = FieldSetRegistry.getInstance().basicFields;
					break;
				case "NINumber":
					fieldItems = FieldSetRegistry.getInstance().personalFields;
					break;
				default:
					fieldItems = FieldSetRegistry.getInstance().nameFields;
					break;
			}


			// Collects rows in field-set order. They are filtered and reordered into fieldList
			// further down.
			List<FieldValue> fieldValues = new ArrayList<>();

			// Fill the field list for this step
			for(FieldItem item : fieldItems) {

				// Add an empty entry to the model if the field is missing there
				switch (item.field) {

					// Gives a missing first name an editable blank entry, with empty internal and
					// display values. An existing entry is used unchanged.
					case FIRST_NAME:

						if (!fieldsByKey.containsKey(item.field)) {
							FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
							builder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.FIRST_NAME);
							builder.values.put(DisplayField.INTNL_KEY, getString(R.string.FieldsFirstName));
							builder.values.put(DisplayField.INTNL_VALUE, "");
							builder.values.put(DisplayField.UI_LABEL, getString(R.string.CSFirstName));
							builder.values.put(DisplayField.UI_VALUE, "");
							builder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
							builder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
							fieldsByKey.put(ExtractedField.FIRST_NAME, builder.build());
						}
						break;

					case LAST_NAME:

						if (!fieldsByKey.containsKey(item.field)) {
							FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
							builder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.LAST_NAME);
							builder.values.put(DisplayField.INTNL_KEY, getString(R.string.FieldsLastName));
							builder.values.put(DisplayField.INTNL_VALUE, "");
							builder.values.put(DisplayField.UI_LABEL, getString(R.string.CSLastName));
							builder.values.put(DisplayField.UI_VALUE, "");
							builder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
							builder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
							fieldsByKey.put(ExtractedField.LAST_NAME, builder.build());
						}
						break;

					case ISSUE_DATE:
						if (!fieldsByKey.containsKey(item.field)) {
							FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
							builder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ISSUE_DATE);
							builder.values.put(DisplayField.INTNL_KEY, getString(R.string.FieldsIssueDate));
							builder.values.put(DisplayField.INTNL_VALUE, "");
							builder.values.put(DisplayField.UI_LABEL, getString(R.string.PPIssueDate));
							builder.values.put(DisplayField.UI_VALUE, "");
							builder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
							builder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
							fieldsByKey.put(ExtractedField.ISSUE_DATE, builder.build());
						}
						break;

					case NI_NUMBER:

						if (!fieldsByKey.containsKey(item.field)) {
							FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
							builder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.NI_NUMBER);
							builder.values.put(DisplayField.INTNL_KEY, getString(R.string.FieldsNINumber));
							builder.values.put(DisplayField.INTNL_VALUE, "");
							builder.values.put(DisplayField.UI_LABEL, getString(R.string.CSNINumber));
							builder.values.put(DisplayField.UI_VALUE, "");
							builder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
							builder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
							fieldsByKey.put(ExtractedField.NI_NUMBER, builder.build());
						}
						break;

					// Unlike the other fields, ADDRESSES gives no single row. One Addresses object
					// is split into three editable rows, which are added here directly.
					case ADDRESSES:

						// Process addresses

						Addresses address;
						boolean isModelEmpty = true;

						if(fieldsByKey.containsKey(item.field)) {
							List<Addresses> addressList = ((List<Addresses>)
									fieldsByKey.get(item.field).getValues().get(DisplayField.ADDRESS_ARRAY));
							// Picks the last address. For example, a list of three addresses gives
							// index 2. The list is assumed to be non-empty.
							addressIndex = addressList.size() - 1;

							address = addressList.get(addressIndex);
							isModelEmpty = false;

						} else {
							// The model has no addresses, so an empty Addresses object is filled
							// and stored further down.
							address = new Addresses();
						}

						// A null line becomes "", so the row never holds null.
						String valAddressLine1 = "";
						if(address.getLine1() != null) {
							valAddressLine1 = address.getLine1();
						}

						FieldValue.FieldValueBuilder lineBuilder = new FieldValue.FieldValueBuilder();
						lineBuilder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_LINE_1);
						lineBuilder.values.put(DisplayField.INTNL_KEY, getString(R.string.FieldsAddressLine1));
						lineBuilder.values.put(DisplayField.INTNL_VALUE, valAddressLine1);
						lineBuilder.values.put(DisplayField.UI_LABEL, getString(R.string.CSAddressLine1));
						lineBuilder.values.put(DisplayField.UI_VALUE, valAddressLine1);
						lineBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
						lineBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
						fieldValues.add(lineBuilder.build());

						String valPostCode = "";
						if(address.getPostcode() != null) {
							valPostCode = address.getPostcode();
						}

						// Address post code
						FieldValue.FieldValueBuilder postCodeBuilder = new FieldValue.FieldValueBuilder();
						postCodeBuilder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_POST_CODE);
						postCodeBuilder.values.put(DisplayField.INTNL_KEY, getString(R.string.FieldsAddressPostCode));
						postCodeBuilder.values.put(DisplayField.INTNL_VALUE, valPostCode);
						postCodeBuilder.values.put(DisplayField.UI_LABEL, getString(R.string.CSAddressPostCode));
						postCodeBuilder.values.put(DisplayField.UI_VALUE, valPostCode);
						postCodeBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
						postCodeBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
						fieldValues.add(postCodeBuilder.build());

						String valAddressFromDate = "";
						String valAddressFromDateDisplay = "";

						// The stored date is yyyy-MM-dd and the display form is dd/MM/yyyy. For
						// example, "2021-03-05" shows as "05/03/2021". The internal value is set
						// before parsing, so an unparseable date keeps its raw text internally and
						// shows "".
						if (address.getFromDate() != null && !address.getFromDate().isEmpty()) {

							SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
							SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

							try {
								valAddressFromDate = address.getFromDate();
								// Parse the string and convert it to the desired format
								Date date = inputFormat.parse(valAddressFromDate);
								valAddressFromDateDisplay = outputFormat.format(date);
							} catch (ParseException e) {
								e.printStackTrace();
							}

						}

						// Address from Date
						FieldValue.FieldValueBuilder fromDateBuilder = new FieldValue.FieldValueBuilder();
						fromDateBuilder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_FROM_DATE);
						fromDateBuilder.values.put(DisplayField.INTNL_KEY, getString(R.string.FieldsAddressFromDate));
						fromDateBuilder.values.put(DisplayField.INTNL_VALUE, valAddressFromDate);
						fromDateBuilder.values.put(DisplayField.UI_LABEL, getString(R.string.CSAddressFromDate));
						fromDateBuilder.values.put(DisplayField.UI_VALUE, valAddressFromDateDisplay);
						fromDateBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
						fromDateBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.TRUE);
						fieldValues.add(fromDateBuilder.build());


						// If the model has no address, add the values to the model
						if(isModelEmpty) {

							address.setLine1(valAddressLine1);
							address.setLine2("");
							address.setPostcode(valPostCode);
							address.setCity("");
							address.setCounty("");
							address.setCountry("");
							address.setFromDate(valAddressFromDateDisplay);
							address.setToDate("");

							address.setChecked(false);

							List<Addresses> addressList = new ArrayList<>();
							addressList.add(address);

							FieldValue.FieldValueBuilder addressesBuilder = new FieldValue.FieldValueBuilder();
							addressesBuilder.values.put(DisplayField.ADDRESS_ARRAY, addressList);
							addressesBuilder.values.put(DisplayField.SHOW_IN_PROFILE, Boolean.FALSE);
							fieldsByKey.put(ExtractedField.ADDRESSES, addressesBuilder.build());
						}

						// The address fields have already been added to the list
						continue;

					// Any field without a case gets no row at all.
					default:
						continue;
				}

				// Field view is constructed from map values, whether the field is new or from model
				fieldValues.add(fieldsByKey.get(item.field));
			}

			// Each check field appends every row whose KEY_REFERENCE matches it, in check-list
			// order. For example, rows [LINE_1, POST_CODE, FROM_DATE] with check fields
			// [POST_CODE, ADDRESS_LINE_1] give [POST_CODE, LINE_1]. Rows whose field is not in the
			// check list are dropped, and a field listed twice shows twice.
			List<FieldItem> checkFields = FieldSetRegistry.getInstance().checkFields;

			for(FieldItem item: checkFields) {

				for (int n = 0; n < fieldValues.size(); n++) {
					if (Objects.equals(fieldValues.get(n).getValues().get(DisplayField.KEY_REFERENCE), item.field)) {

						fieldList.add(fieldValues.get(n));
					}
				}
			}

			// The snapshot is taken after the placeholders are added, so it includes them.
			originalFieldsByKey.putAll(fieldsByKey);

			// The adapter receives fieldList itself, and the edit callbacks change the rows in
			// place through their value maps.
			adapter.submitList(fieldList);

		}
	}

	/**
	 * Updates the row at index first, for any field, then mirrors the value into the model entry
	 * that the field maps to, and finally redraws that row.
	 */
	@Override
	public void onResultEdited(@NonNull String value, int index, @NonNull ExtractedField field) {
		final DisplayField displayArray = DisplayField.ADDRESS_ARRAY;

		String newValue = value;

		// Postcodes are trimmed and upper-cased before being stored, so " ab1 2cd " becomes "AB1
		// 2CD".
		if (field.equals(ExtractedField.ADDRESS_POST_CODE)) {
			newValue = newValue.trim().toUpperCase();
		}

		fieldList.get(index).getValues().put(
				DisplayField.INTNL_VALUE, newValue);

		fieldList.get(index).getValues().put(
				DisplayField.UI_VALUE, newValue);

		switch (field) {

			case FIRST_NAME:

				// Longer titles come first so that "MRS" is not cut as "MR"
				String[] titlePrefixes = {"MRS", "MISS", "MR", "MS", "DR"};

				// Specific logic for FIRST_NAME: store the value without title as INTNL_VALUE
				String firstName = newValue;

				for (String prefix : titlePrefixes) {
					// The match is case sensitive and needs a space after the title, so "MR SMITH"
					// becomes "SMITH". The model keeps the name without the title, while the row
					// keeps the full text.
					if (newValue.startsWith(prefix + " ")) {
						firstName = newValue.substring(prefix.length()).trim();
						break;
					}
				}
				// requireNonNull throws if the model has no FIRST_NAME entry. onViewCreated adds
				// one whenever FIRST_NAME is in the chosen field set.
				Objects.requireNonNull(fieldsByKey.get(ExtractedField.FIRST_NAME)).getValues().put(DisplayField.INTNL_VALUE, firstName);

				// Save raw label for display
				fieldsByKey.get(ExtractedField.FIRST_NAME).getValues().put(DisplayField.UI_VALUE, newValue);

				break;

			case LAST_NAME:
				// Specific logic for LAST_NAME: store both in model and save raw label for display
				fieldsByKey.get(ExtractedField.LAST_NAME).getValues().put(DisplayField.INTNL_VALUE, newValue);

				fieldsByKey.get(ExtractedField.LAST_NAME).getValues().put(DisplayField.UI_VALUE, newValue);

				break;

			case ISSUE_DATE:

				// Specific logic for ISSUE_DATE: store both in model and save raw label for display
				fieldsByKey.get(ExtractedField.ISSUE_DATE).getValues().put(DisplayField.INTNL_VALUE, newValue);

				fieldsByKey.get(ExtractedField.ISSUE_DATE).getValues().put(DisplayField.UI_VALUE, newValue);

				break;

			case NI_NUMBER:

				// Specific logic for NI_NUMBER: store both in model and save raw label for display
				fieldsByKey.get(ExtractedField.NI_NUMBER).getValues().put(DisplayField.INTNL_VALUE, newValue);

				fieldsByKey.get(ExtractedField.NI_NUMBER).getValues().put(DisplayField.UI_VALUE, newValue);

				break;

			// Address line edits have no model key of their own. They change the Addresses object
			// at addressIndex inside the ADDRESSES list.
			case ADDRESS_LINE_1:

				List<Object> addressList = (List<Object>) fieldsByKey.get(ExtractedField.ADDRESSES)
						.getValues().get(displayArray);

				Objects.requireNonNull(addressList);

				((Addresses) addressList.get(addressIndex)).setLine1(newValue);

				// Stores the same list object back under ADDRESS_ARRAY.
				Objects.requireNonNull(fieldsByKey.get(ExtractedField.ADDRESSES)).getValues().put(displayArray,
						addressList);

				break;

			case ADDRESS_POST_CODE:

				List<Object>  addressList2 = (List<Object>) fieldsByKey.get(ExtractedField.ADDRESSES)
						.getValues().get(displayArray);

				Objects.requireNonNull(addressList2);

				((Addresses) addressList2.get(addressIndex)).setPostcode(newValue);

				// Stores the changed list back in the same way as the address line case.
				Objects.requireNonNull(fieldsByKey.get(ExtractedField.ADDRESSES)).getValues().put(displayArray,
						addressList2);

				break;


			case ADDRESS_FROM_DATE:

				// Specific logic for ADDRESS_FROM_DATE: store both in model and save raw label for display
				fieldsByKey.get(ExtractedField.ADDRESS_FROM_DATE).getValues().put(DisplayField.INTNL_VALUE, newValue);

				fieldsByKey.get(ExtractedField.ADDRESS_FROM_DATE).getValues().put(DisplayField.UI_VALUE, newValue);

				break;

		}

		// Redraws only the edited row, passing a null payload, so the whole row is rebound.
		adapter.notifyItemRangeChanged(index, 1, null);

	}

	/**
	 * Receives a date in both forms, the internal form for the model and the display form for the
	 * row. Without a view model, row 0 is written.
	 */
	@Override
	public void saveAddress(@NonNull ExtractedField extractedField, @NonNull String internalDate, String displayDate) {
		final DisplayField displayArray = DisplayField.ADDRESS_ARRAY;
		final DisplayField intnlValue = DisplayField.INTNL_VALUE;
		final DisplayField uiValue = DisplayField.UI_VALUE;

		int x;

		if(viewModel != null) {
			// The row updated is the one at the view model's current step, not a position looked
			// up from extractedField.
			x = viewModel.getCurrentStep();
		} else {
			x = 0;
		}

		fieldList.get(x).getValues().put(intnlValue, internalDate);
		fieldList.get(x).getValues().put(uiValue, displayDate);


		// The address keeps only the internal form of the date, written into the entry at
		// addressIndex.
		if (extractedField.equals(ExtractedField.ADDRESS_FROM_DATE)) {
			List<Object> addressList = (List<Object>) fieldsByKey.get(ExtractedField.ADDRESSES).getValues().get(displayArray);
			Objects.requireNonNull(addressList);

			((Addresses) addressList.get(addressIndex)).setFromDate(internalDate);

			Objects.requireNonNull(fieldsByKey.get(ExtractedField.ADDRESSES)).getValues().put(displayArray, addressList);
		}

		// Issue dates keep both forms in the model entry: internalDate as the internal value and
		// displayDate as the display value.
		if(extractedField.equals(ExtractedField.ISSUE_DATE)) {

			// Specific logic for ISSUE_DATE: store both in model and save raw label for display
			fieldsByKey.get(ExtractedField.ISSUE_DATE).getValues().put(intnlValue, internalDate);

			fieldsByKey.get(ExtractedField.ISSUE_DATE).getValues().put(uiValue, displayDate);

		}

		// Redraws the same row that was written above.
		adapter.notifyItemChanged(x);
	}


}
