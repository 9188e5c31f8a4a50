/*
 * Shows the applicant's address list as cards in a full-screen dialog and keeps it in step with
 * DocumentCheckViewModel. Each edit callback writes the value into the view model, reads the
 * address list back, stores it in the AddressPeriodStore singleton and rebuilds the FormSection
 * cards from it. The view model is shared with the activity, so its addressesLive is created and
 * seeded only when still missing; later instances reuse it. onCreateView must run before
 * onViewCreated, which sets the adapter on the RecyclerView found there.
 */
package app.applicant.workflow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.application.Addresses;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.adapters.SectionAdapter;
import app.camera.callbacks.CounterObserver;
import app.di.injection.AppComponent;
import app.documentcheck.DocumentCheckViewModel;
import app.form.AddressPeriodStore;
import app.form.FormItem.FormItemBuilder;
import app.form.DocumentFormFiller;
import app.form.FormSection;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.listeners.AddressDataListener;
import app.listeners.AddressSelectListener;
import app.listeners.DateSelectionListener;
import app.listeners.ListActionListener;
import app.form.SortComparator;
import app.ui.workflow.ActionClickListener;
import selection.SelectionListener;
import app.ui.workflow.ContinueClickHandler;
import app.viewmodel.MultiDependencyViewModelFactory;

/** Dialog that lists the addresses. */
public class AddressesDialogFragment extends DialogFragment implements
        AddressDataListener, AddressSelectListener, DateSelectionListener, ListActionListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Despite its name this is the RecyclerView of cards; it is only assigned in onCreateView.
     */
    public RecyclerView cardView;
    public MultiDependencyViewModelFactory component;
    /**
     * Card items built by addressBuilder from the view model's Addresses list and handed to
     * SectionAdapter.
     */
    public List<FormSection> addresses = new ArrayList<>();
    public FormItemBuilder addressBuilder;
    public DocumentCheckViewModel viewModel;
    public SectionAdapter adapter;
    public SelectionListener selectionListener;

    /**
     * Opens a picker at today's date for the address start date. Back presses and outside taps do
     * not close it, and it reports to this fragment as DateSelectionListener.
     */
    public final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so in March the picker receives 2.
        DatePickerFragment datePicker = DatePickerFragment.newInstance(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                ExtractedField.ADDRESS_FROM_DATE);
        datePicker.setCancelable(false);
        datePicker.dateListener = this;
        datePicker.show(getParentFragmentManager(), "DatePickerDialog");
    }

    /**
     * Passes validity in the slot where saveAddress passes the current step, then republishes the
     * list and refreshes the existing adapter in place.
     */
    @Override
    public void onResultEdited(String regNumber, int validity, ExtractedField field) {
        viewModel.setAddressParameter(validity, field, regNumber);
        List<Addresses> addressesList = viewModel.getAddresses();
        AddressPeriodStore.getInstance().addresses = addressesList;
        DocumentCheckViewModel viewModel2 = this.viewModel;
        MutableLiveData<List<Addresses>> live = viewModel2.addressesLive;
        // When addressesLive does not exist yet, neither LiveData is touched.
        if (live != null) {
            live.setValue(addressesList);
            // LiveData.setValue notifies observers even for the same object, so re-setting the
            // sections with their own value makes section observers redraw with the new addresses.
            MutableLiveData<List<DocumentFormFiller>> sections = viewModel2.documentSectionsLive;
            if (sections != null) {
                sections.setValue(sections.getValue());
            }
        }
        addresses = addressBuilder.buildAddressItems(addressesList, getContext());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveAddress(ExtractedField step, String status, String extra) {
        if (viewModel != null) {
            int current = viewModel.getCurrentStep();
            viewModel.setAddressParameter(current, step, status);
            List<Addresses> list = viewModel.getAddresses();
            if (step == ExtractedField.ADDRESS_FROM_DATE) {
                Collections.sort(list, SortComparator.BY_FROM_DATE);
            }
            AddressPeriodStore.getInstance().addresses = list;
            this.addresses = addressBuilder.buildAddressItems(list, getContext());
            adapter = null;
            adapter = new SectionAdapter(addresses, this);
            cardView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        component =
                ((AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent)
                        .multiViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity-scoped, so this dialog sees the same DocumentCheckViewModel as the screens
        // behind it.
        viewModel = new ViewModelProvider(requireActivity(), component)
                .get(DocumentCheckViewModel.class);
        selectionListener = viewModel::setStep;
        addressBuilder = new FormItemBuilder();
        addresses = addressBuilder.buildAddressItems(new ArrayList<>(), getContext());
        adapter = new SectionAdapter(addresses, this);
        cardView.setAdapter(adapter);
        if (viewModel != null) {
            AddressPeriodStore.getInstance().addresses = viewModel.getAddresses();
            MutableLiveData<List<Addresses>> live = this.viewModel.addressesLive;
            // Created and seeded only once per view model; later dialogs skip this block.
            if (live == null) {
                live = new MutableLiveData<>();
                this.viewModel.addressesLive = live;
                List<Addresses> initialList = new ArrayList<>();
                int step = this.viewModel.currentIndex;
                DocumentCheckViewModel viewModel2 = this.viewModel;
                // Seeds from the current section's ADDRESSES field when it exists, otherwise with
                // an empty list; the stored value is cast unchecked to a list of Addresses.
                if (viewModel2.hasField(step, ExtractedField.ADDRESSES)) {
                    DocumentFormFiller section = viewModel2.documentSectionsLive.getValue().get(this.viewModel.currentIndex);
                    initialList = (List<Addresses>) section.fieldsByKey.get(ExtractedField.ADDRESSES).getValues()
                            .get(DisplayField.ADDRESS_ARRAY);
                }
                // Setting the value before observing still reaches the observer, because LiveData
                // delivers its latest value once an observer becomes active.
                viewModel2.addressesLive.setValue(initialList);
            }
            // Bound to the view lifecycle, so the observer is removed with the view and a
            // recreated view registers a fresh one.
            live.observe(getViewLifecycleOwner(), new CounterObserver(this, 8));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_addresses_dialog, container, false);
        root.findViewById(R.id.epassport_continue_button)
                .setOnClickListener(new ContinueClickHandler(this, 5));
        root.findViewById(R.id.add_address_button).setOnClickListener(new ActionClickListener(this, 6));
        TextView dialogTitle = root.findViewById(R.id.address_dialog_title_prompt);
        // The two negations cancel, so a stored period of 3 is shown as 3.
        dialogTitle.setText(getString(R.string.address_fragment_dialog_info, AddressPeriodStore.getInstance().addressPeriod * -1 * -1));
        // The product is zero only when addressPeriod is zero, and then the prompt is hidden.
        if (AddressPeriodStore.getInstance().addressPeriod * -1 == 0) {
            dialogTitle.setVisibility(View.GONE);
        }
        cardView = root.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        cardView.setLayoutManager(layoutManager);
        if (savedInstanceState != null) {
            // Reattach this fragment as listener of dialogs restored after recreation.
            EditResultDialogFragment dialogFragment = (EditResultDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("EditResultEntryDialog");
            if (null != dialogFragment) {
                dialogFragment.editResultListener = this;
            }
            DatePickerFragment datePicker = (DatePickerFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
            if (null != datePicker) {
                datePicker.dateListener = this;
            }
        }
        return root;
    }

    /** Makes the dialog fill the screen. */
    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
                window.setLayout(-1, -1);
            }
        }
    }
}
