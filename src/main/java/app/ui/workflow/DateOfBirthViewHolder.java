/*
 * Row holder for a right-to-work step that collects a share code and, when enabled, a date of
 * birth, keeping both in the FormState singleton rather than in the holder. The constructor finds
 * the views, paints them from FormState, then attaches watchers so each edit is written back to
 * FormState. bind later stores the adapter's subjects and the container flag and repaints.
 * refreshViews is the one place that turns FormState's values, validity and checking flags into
 * text, icons and visibility, so call it after changing those flags. The date field is reformatted
 * on every keystroke into a DD/MM/YYYY mask.
 */
package app.ui.workflow;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackObject;
import com.cyneno.spotlite.singletons.FormState;

import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.form.FieldValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import androidx.core.content.res.ResourcesCompat;
import io.reactivex.subjects.PublishSubject;

public class DateOfBirthViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read only by refreshViews; it stays false until bind supplies a value, so the date container
     * starts hidden.
     */
    public boolean showDobContainer = false;

    public final TextView serviceTitle;
    public final TextView statusText;
    public final AppCompatButton validateButton;
    public final LinearLayout dobContainer;
    public final AppCompatEditText dobEditText;
    public final AppCompatEditText shareCodeEditText;
    public final AppCompatImageView validationImage;
    public final ProgressBar validationSpinner;

    /**
     * Set by bind and only stored in this class; they stay null until bind runs.
     */
    public PublishSubject<Integer> currentIndex;
    public PublishSubject<Integer> totalCount;
    public PublishSubject<ValidationCallbackObject> validationResult;

    public DateOfBirthViewHolder(View itemView) {
        super(itemView);

        final Button previousButton = itemView.findViewById(R.id.previous_button);
        final Button nextButton = itemView.findViewById(R.id.next_button);
        validateButton = itemView.findViewById(R.id.api_validation_button);
        serviceTitle = itemView.findViewById(R.id.service_title);
        statusText = itemView.findViewById(R.id.code_status);
        dobEditText = itemView.findViewById(R.id.share_code_dob_edit_text);
        shareCodeEditText = itemView.findViewById(R.id.share_code_edit_text);
        validationImage = itemView.findViewById(R.id.validation_image);
        validationSpinner = itemView.findViewById(R.id.validation_spinner);
        dobContainer = itemView.findViewById(R.id.dob_container);

        // Runs before either watcher is attached, so filling the fields from FormState here does
        // not write anything back to FormState.
        refreshViews();

        dobEditText.setHint("DD/MM/YYYY");
        dobEditText.addTextChangedListener(new DobTextWatcher());

        shareCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable clipText) {
                // Also fires for text set by refreshViews, so after each change, typed or
                // programmatic, the stored code matches the field.
                FormState.getInstance().rightToWorkShareCode = clipText.toString();
            }
        });

        previousButton.setOnClickListener(new ActionClickListener(this, 1));
        nextButton.setOnClickListener(new MultiActionClickListener(this, 1));
        validateButton.setOnClickListener(new ActionClickListener2(this, 1));
    }

    public void bind(Map<ExtractedField, FieldValue> fieldValues,
              boolean showDobContainer,
              PublishSubject<Integer> currentIndex,
              PublishSubject<Integer> totalCount,
              PublishSubject<ValidationCallbackObject> validationResult) {
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
        this.validationResult = validationResult;
        this.showDobContainer = showDobContainer;

        // The title changes only when PROFILE_NAME carries a UI_VALUE; otherwise a reused holder
        // keeps its earlier title. The value is cast to CharSequence, so a non-text value throws.
        if(fieldValues.containsKey(ExtractedField.PROFILE_NAME)
                && fieldValues.get(ExtractedField.PROFILE_NAME).getValues().containsKey(DisplayField.UI_VALUE)) {
            serviceTitle.setText((CharSequence) fieldValues.get(ExtractedField.PROFILE_NAME).getValues().get(DisplayField.UI_VALUE));
        }

        refreshViews();
    }

    public final void refreshViews() {
        // A null stored value becomes empty text. Once the date watcher is attached this setText
        // passes through it, so empty text is turned into the DD/MM/YYYY mask whenever the watcher
        // last held other text.
        dobEditText.setText(FormState.getInstance().dateOfBirthDisplay == null ? "" : FormState.getInstance().dateOfBirthDisplay);
        if (!showDobContainer) {
            dobContainer.setVisibility(View.GONE);
        } else {
            dobContainer.setVisibility(View.VISIBLE);
        }

        shareCodeEditText.setText(FormState.getInstance().rightToWorkShareCode);

        if (FormState.getInstance().rightToWorkValid) {
            validationImage.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.baseline_check_circle_24, null));
            statusText.setText(itemView.getResources().getString(R.string.share_code_validated_text));
        } else {
            validationImage.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.baseline_cancel_24, null));
            statusText.setText(itemView.getResources().getString(R.string.share_code_not_validated_text));
        }

        // INVISIBLE rather than GONE keeps both views' space, so swapping spinner and button
        // during a check does not shift the row.
        if (FormState.getInstance().rightToWorkChecking) {
            validationSpinner.setVisibility(View.VISIBLE);
            validateButton.setVisibility(View.INVISIBLE);
        } else {
            validationSpinner.setVisibility(View.INVISIBLE);
            validateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns typed digits into a DD/MM/YYYY mask. current holds the last text this watcher wrote,
     * and cal is reused only to find month lengths.
     */
    private class DobTextWatcher implements TextWatcher {
        private String current = "";
        private final Calendar cal = Calendar.getInstance();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The setText below re-enters this method; because current is updated first, that
            // nested call sees equal text and returns, which stops endless recursion.
            if (!s.toString().equals(current)) {
                // The pattern removes every character that is not a digit, dots included, leaving
                // only the typed digits.
                String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                int cl = clean.length();
                int sel = cl;
                // The cursor goes after the digits plus one slash per completed pair before the
                // year: 4 digits give sel 4 + 2 = 6, just after "12/03/".
                for (int i = 2; i <= cl && i < 6; i += 2) {
                    sel++;
                }
                // Only a separator changed, so move the cursor back by one
                if (clean.equals(cleanC))
                    sel--;

                // Fewer than 8 digits are padded from the mask, so "1" becomes "1DMMYYYY" and is
                // shown as "1D/MM/YYYY". Digits past the eighth are dropped by the substrings
                // below.
                if (clean.length() < 8) {
                    clean = clean + "DDMMYYYY".substring(clean.length());
                } else {
                    //This part makes sure that when we finish entering numbers
                    //the date is correct, fixing it otherwise
                    int day = Integer.parseInt(clean.substring(0, 2));
                    int mon = Integer.parseInt(clean.substring(2, 4));
                    int year = Integer.parseInt(clean.substring(4, 8));

                    if (mon < 1)
                        mon = 1;
                    mon = Math.min(mon, 12);
                    // Day 1 is set first so that putting in the new month and year cannot roll the
                    // date into the next month before the month's length is read.
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.MONTH, mon - 1);
                    year = Math.max(year, 1900);
                    year = Math.min(year, 2100);
                    cal.set(Calendar.YEAR, year);

                            /* Compute the max allowable days
                               after year and month have been fixed */
                    day = Math.min(day, cal.getActualMaximum(Calendar.DATE));
                    // Month is clamped to 1-12 and year to 1900-2100 first. Example: "31022023"
                    // gives day 31, month 2, year 2023; February 2023 has 28 days, so the digits
                    // become "28022023". %02d leaves the 4-digit year whole.
                    clean = String.format(Locale.getDefault(), "%02d%02d%02d", day, mon, year);
                }

                clean = String.format("%s/%s/%s", clean.substring(0, 2),
                        clean.substring(2, 4),
                        clean.substring(4, 8));

                // sel is clamped to 0 here and to the text length below, e.g. 9 digits give sel 9
                // + 2 = 11 but the text has only 10 characters.
                sel = Math.max(sel, 0);
                current = clean;
                dobEditText.setText(current);
                dobEditText.setSelection(Math.min(sel, current.length()));

                // check the modified field if it's in valid all digits format
                if (FormState.getInstance().datePattern.matcher(clean).matches()) {
                    // check if it's valid date format
                    SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    try {
                        Date date = dateFormatForDisplaying.parse(clean);
                        // The date is kept in two forms: as shown for display, and as yyyy-MM-dd
                        // in Locale.US for the server, so "28/02/2023" becomes "2023-02-28".
                        SimpleDateFormat dateFormatForParsing = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        if (date != null) {
                            String dateToServer = dateFormatForParsing.format(date);
                            FormState.getInstance().dateOfBirthDisplay = clean;
                            FormState.getInstance().dateOfBirthIso = dateToServer;
                        }
                    } catch (ParseException e) {
                        // On a parse failure FormState keeps its previous date values.
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Nothing
        }
    }
}
