/*
 * Dialog that shows a DatePicker capped at the current time and reports the chosen day.
 * newInstance packs a start year, month, day and an ExtractedField key into arguments;
 * onViewCreated unpacks them, shows that date and registers this fragment so onDateChanged keeps
 * the year, month and day fields current. Confirm formats the held date two ways and passes both,
 * with the key, to dateListener.saveAddress before dismissing.
 */
package app.applicant.workflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.cyneno.spotlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.listeners.AddressDataListener;
import app.scan.keys.ExtractedField;
import app.ui.workflow.ContinueClickHandler;

/** Dialog that lets the user pick a date no later than today.
 */
public class DatePickerFragment extends DialogFragment implements DatePicker.OnDateChangedListener {

    public int year;
    /**
     * Zero-based, as Calendar and DatePicker use it, so 0 is January.
     */
    public int month;
    public int day;
    /**
     * Key of the field the date belongs to, passed back unchanged in saveAddress.
     */
    public ExtractedField listener;
    /**
     * Receives the confirmed date; must be set before confirm is pressed.
     */
    public AddressDataListener dateListener;

    /**
     * Values go into arguments rather than fields because arguments survive the fragment being
     * recreated, while the public fields are reset.
     */
    public static DatePickerFragment newInstance(int year, int month, int day, ExtractedField keyId) {
        DatePickerFragment frag = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        args.putSerializable("keyId", keyId);
        frag.setArguments(args);
        return frag;
    }

    public DatePickerFragment(){
        /* empty */
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_picker, container);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // Each change from the picker overwrites the held values, so confirm uses the last date
        // shown.
        this.year = year;
        month = monthOfYear;
        day = dayOfMonth;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DatePicker datePicker = view.findViewById(R.id.date_picker);

        AppCompatButton cancel = view.findViewById(R.id.date_picker_cancel_button);
        cancel.setOnClickListener(cancelClickListener);

        AppCompatButton confirm = view.findViewById(R.id.date_picker_confirm_button);
        confirm.setOnClickListener(confirmClickListener);

        if (getArguments() != null) {
            this.year = getArguments().getInt("year");
            this.month = getArguments().getInt("month");
            this.day = getArguments().getInt("day");
            listener = (ExtractedField) getArguments().getSerializable("keyId");
            datePicker.updateDate(year, month, day);
            // The upper bound is the present moment, so future days cannot be picked.
            datePicker.setMaxDate(new Date().getTime());
            // init both sets the date and registers this fragment as the change callback; without
            // it the fields would keep the starting date.
            datePicker.init(year, month, day, this);
        }
    }

    public final View.OnClickListener cancelClickListener = new ContinueClickHandler(this, 7 );

    //  Passes the selected date to the listener and closes the dialog
    public final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Starts from the current time and replaces only year, month and day; the time of day
            // stays as now but only the date parts are formatted.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            // The first string is a fixed yyyy-MM-dd form in US locale, the second dd/MM/yyyy in
            // the device locale; month 0 prints as 01 in both.
            SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            final String date = dateStringFormat.format(cal.getTime());
            final String dateValue = dateFormat.format(cal.getTime());
            dateListener.saveAddress(listener, date, dateValue);
            dismiss();
        }
    };

}
