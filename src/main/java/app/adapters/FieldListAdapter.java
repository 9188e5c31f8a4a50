/*
 * Shows one form field per row from a list of string-keyed maps, picking the row layout from
 * "fieldtype" and keeping each answer in UserFieldMemorySource under the field's "code". Binding
 * fills in the stored answer and writes the "defaultvalue" there when nothing is stored yet. Each
 * holder detaches its text watcher before setting text, so the text set in code is not taken as
 * user input. Radio and confirm rows report changes back through the ScreenRefreshListener, and
 * setItems replaces the list and redraws every row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.contracts.ScreenRefreshListener;
import app.documentcheck.DocumentCheckViewModel;
import app.form.EditState;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Rows of one user field group, one per field rule ("code", "caption", "hint", "fieldtype",
 * "values", "defaultvalue"); each row keeps its answer in UserFieldMemorySource under the code.
 */
public class FieldListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Accepts a two-digit day from 01 to 31, a two-digit month from 01 to 12 and a four-digit
     * year, joined by slashes: 05/11/2023 matches and 5/11/2023 does not.
     */
    public static final Pattern DATE_PATTERN = Pattern.compile("^(0[1-9]|[12][0-9]|3[01])/(0[1-9]|1[0-2])/\\d{4}$");

    public final ScreenRefreshListener formListener;
    public final DocumentCheckViewModel viewModel;
    public final CompositeDisposable disposables;
    /**
     * Starts empty, so getItemCount is 0 before setItems; setItems keeps the caller's list object
     * rather than a copy.
     */
    public List<LinkedTreeMap<String, Object>> fields = new ArrayList<>();

    public FieldListAdapter(ScreenRefreshListener formListener, DocumentCheckViewModel viewModel, CompositeDisposable disposables) {
        this.formListener = formListener;
        this.viewModel = viewModel;
        this.disposables = disposables;
    }

    public void setItems(List<LinkedTreeMap<String, Object>> items) {
        fields = items;
        // A full refresh rebinds every row, so stored answers are read again.
        notifyDataSetChanged();
    }

    /**
     * A missing key or a null value gives the empty string, so callers can compare and lowercase
     * the result without null checks; any other value uses toString.
     */
    public static String text(LinkedTreeMap<String, Object> field, String key) {
        Object value = field.get(key);
        return value == null ? "" : value.toString();
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching ignores case, and a missing or unknown fieldtype gets the plain text row, type
        // 0.
        switch (text(fields.get(position), "fieldtype").toLowerCase()) {
            case "date":
                return 1;
            case "radio":
                return 2;
            case "confirm":
                return 3;
            case "multiline":
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each view type maps to one layout and one holder class, which onBindViewHolder later
        // tells apart with instanceof.
        switch (viewType) {
            case 1:
                return new DateViewHolder(inflater.inflate(R.layout.user_field_date, parent, false));
            case 2:
                return new RadioGroupHolder(inflater.inflate(R.layout.user_field_radio, parent, false));
            case 3:
                return new ClearableFieldHolder(inflater.inflate(R.layout.user_field_confirm, parent, false));
            case 4:
                return new FieldHolder(inflater.inflate(R.layout.user_field_multiline, parent, false));
            default:
                return new TextFieldHolder(inflater.inflate(R.layout.user_field_text, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinkedTreeMap<String, Object> field = fields.get(position);
        String code = text(field, "code");
        // A stored answer for this code takes priority over the field's default.
        Object stored = UserFieldMemorySource.newInstance().getResult(code);
        // The default applies only when nothing is stored and the default is non-empty. It is
        // written back so later reads of this code find it: code "dob" with default "01/01/2000"
        // and no answer stores "01/01/2000".
        if (stored == null && !text(field, "defaultvalue").isEmpty()) {
            stored = text(field, "defaultvalue");
            UserFieldMemorySource.newInstance().setResult(code, stored);
        }
        ((TextView) holder.itemView.findViewById(R.id.user_field_caption)).setText(text(field, "caption"));
        // The chain ends with the plain text holder, so any holder that matches no earlier check
        // is cast to TextFieldHolder.
        if (holder instanceof RadioGroupHolder) {
            ((RadioGroupHolder) holder).bind(code, field, stored);
        } else if (holder instanceof ClearableFieldHolder) {
            ((ClearableFieldHolder) holder).bind(code, field, stored);
        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateHolder = (DateViewHolder) holder;
            dateHolder.fieldKey = code;
            // Removing the watcher first stops setText from counting as an edit to this field, or,
            // in a recycled holder, to the previous field's code.
            dateHolder.dateInput.removeTextChangedListener(dateHolder.watcher);
            dateHolder.dateInput.setText(stored == null ? "" : stored.toString());
            dateHolder.dateInput.setHint(text(field, "hint"));
            // Date rows get a new watcher on every bind, unlike text rows, which keep the watcher
            // created with the holder and only change fieldKey.
            dateHolder.watcher = new DateTextWatcher(dateHolder);
            dateHolder.dateInput.addTextChangedListener(dateHolder.watcher);
        } else if (holder instanceof FieldHolder) {
            FieldHolder fieldHolder = (FieldHolder) holder;
            fieldHolder.fieldKey = code;
            // Uses the same detach, fill and reattach order as the date row.
            fieldHolder.input.removeTextChangedListener(fieldHolder.watcher);
            fieldHolder.input.setText(stored == null ? "" : stored.toString());
            fieldHolder.input.setHint(text(field, "hint"));
            fieldHolder.input.addTextChangedListener(fieldHolder.watcher);
        } else {
            TextFieldHolder textHolder = (TextFieldHolder) holder;
            textHolder.fieldKey = code;
            textHolder.input.removeTextChangedListener(textHolder.watcher);
            textHolder.input.setText(stored == null ? "" : stored.toString());
            textHolder.input.setHint(text(field, "hint"));
            textHolder.input.addTextChangedListener(textHolder.watcher);
        }
    }

    public class TextFieldHolder extends RecyclerView.ViewHolder {
        public final EditText input;
        /**
         * Created once per holder and kept across rebinds.
         */
        public final TextResultWatcher watcher = new TextResultWatcher(this);
        public String fieldKey;

        public TextFieldHolder(View view) {
            super(view);
            input = view.findViewById(R.id.user_field_input);
        }
    }

    public class FieldHolder extends RecyclerView.ViewHolder {
        public final EditText input;
        public final FieldTextWatcher watcher = new FieldTextWatcher(this);
        public String fieldKey;

        public FieldHolder(View view) {
            super(view);
            input = view.findViewById(R.id.user_field_input);
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public final EditText dateInput;
        /**
         * Replaced on every bind and null until the first bind.
         */
        public DateTextWatcher watcher;
        public String fieldKey;

        public DateViewHolder(View view) {
            super(view);
            dateInput = view.findViewById(R.id.user_field_input);
        }
    }

    /** One button per entry of "values"; button ids are the entry's position plus one. */
    public class RadioGroupHolder extends RecyclerView.ViewHolder {
        public final RadioGroup radioGroup;
        public String fieldKey;

        public RadioGroupHolder(View view) {
            super(view);
            radioGroup = view.findViewById(R.id.user_field_radio_group);
        }

        public void bind(String code, LinkedTreeMap<String, Object> field, Object stored) {
            fieldKey = code;
            // Clearing the listener before the buttons are rebuilt stops the pre-checked button
            // that is added below from reporting a change.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.removeAllViews();
            Object values = field.get("values");
            // A "values" entry that is not a List leaves the group with no buttons.
            if (values instanceof List) {
                List<?> options = (List<?>) values;
                for (int i = 0; i < options.size(); i++) {
                    RadioButton button = new RadioButton(radioGroup.getContext());
                    // Ids are positions plus one: values [Yes, No] give ids 1 and 2.
                    button.setId(i + 1);
                    button.setText(String.valueOf(options.get(i)));
                    // The comparison uses string forms, so a stored number 1 checks an option 1,
                    // and with nothing stored only an option whose text is "null" would be
                    // checked.
                    button.setChecked(String.valueOf(options.get(i)).equals(String.valueOf(stored)));
                    radioGroup.addView(button);
                }
            }
            RadioCheckedListener store = new RadioCheckedListener(this);
            // Set last, so only later changes reach it: the answer is stored first and then the
            // form is asked to refresh.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                store.onCheckedChanged(group, checkedId);
                formListener.refreshFieldList();
            });
        }
    }

    /**
     * A value that must be confirmed: while edited it is stored as an EditState, once confirmed
     * as its text.
     */
    public class ClearableFieldHolder extends RecyclerView.ViewHolder {
        public final FieldListAdapter adapter = FieldListAdapter.this;
        public final EditText input;
        public final ImageView stateIcon;
        public final View confirmView;
        public final View editView;
        public EditStateWatcher watcher;
        public String fieldKey;

        public ClearableFieldHolder(View view) {
            super(view);
            input = view.findViewById(R.id.user_field_input);
            stateIcon = view.findViewById(R.id.user_field_state_icon);
            confirmView = view.findViewById(R.id.user_field_clear_button);
            editView = view.findViewById(R.id.user_field_confirm_button);
        }

        public void bind(String code, LinkedTreeMap<String, Object> field, Object stored) {
            fieldKey = code;
            // A stored EditState is reused as it is. Any other stored value is wrapped as already
            // confirmed, and an empty slot starts as an empty, unconfirmed value.
            EditState editState = stored instanceof EditState ? (EditState) stored
                    : new EditState(stored == null ? "" : stored.toString(), stored != null);
            // Detaching the old watcher first stops setText from updating the previous EditState.
            input.removeTextChangedListener(watcher);
            input.setText(editState.value);
            input.setHint(text(field, "hint"));
            watcher = new EditStateWatcher(this, editState);
            input.addTextChangedListener(watcher);
            // Confirmed shows the check icon and confirmView; unconfirmed shows the cancel icon
            // and editView.
            showConfirmed(editState.enabled);
            confirmView.setOnClickListener(new ClearClickListener(this, editState));
            editView.setOnClickListener(v -> {
                // An empty value cannot be confirmed, so the tap does nothing.
                if (editState.value == null || editState.value.isEmpty()) {
                    return;
                }
                input.clearFocus();
                editState.enabled = true;
                // Confirming stores the plain text in place of any EditState under this code, so
                // the next bind wraps it as confirmed.
                UserFieldMemorySource.newInstance().setResult(fieldKey, editState.value);
                showConfirmed(true);
                // Passes true after every confirm, without looking at the other rows.
                formListener.onFormValidChanged(true);
            });
        }

        public void showConfirmed(boolean confirmed) {
            stateIcon.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(),
                    confirmed ? R.drawable.baseline_check_circle_24 : R.drawable.baseline_cancel_24, null));
            confirmView.setVisibility(confirmed ? View.VISIBLE : View.INVISIBLE);
            // The two buttons are never visible together, and INVISIBLE keeps their space so the
            // row does not shift.
            editView.setVisibility(confirmed ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
