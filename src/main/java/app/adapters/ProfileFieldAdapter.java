/*
 * Shows a list of FieldValue items in a RecyclerView, where each item's map keyed by DisplayField
 * decides both what kind of row it is and what the row shows. getItemViewType reads VIEW_TYPE and
 * SHOW_IN_PROFILE to pick a holder type. onCreateViewHolder pairs that number with a layout and a
 * holder class, and onBindViewHolder copies the label, value, image, flag and status entries from
 * the map into the holder's views. The edit, contact, preview and document rows receive the
 * adapter's shared PublishSubject fields, and the declaration row receives the CaptureListener.
 * The diff callback decides which rows are rebound when a new list is submitted.
 */
package app.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.listeners.CaptureListener;
import app.form.FieldValue;
import app.form.SessionStore;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ViewId;
import io.reactivex.subjects.PublishSubject;
import app.ui.workflow.AnimatedFragment;
import app.ui.workflow.ContactDetailsViewHolder;
import app.ui.workflow.DocumentStatusViewHolder;
import app.ui.workflow.EditTextViewHolder;
import app.ui.workflow.EmailViewHolder;
import app.ui.workflow.PhoneViewHolder;
import app.ui.workflow.UserDocumentViewHolder;
import app.ui.workflow.UserFieldFragment;

import com.cyneno.spotlite.R;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ProfileFieldAdapter extends ListAdapter<FieldValue, RecyclerView.ViewHolder> {
    /**
     * Given to every declaration row when it is bound. DeclarationCheckedListener later casts it
     * to DeclarationBindingHolder, so the object passed in must also be of that type.
     */
    public final CaptureListener captureListener;
    /**
     * Handed to each document row (holder type 3) as its documentsObserver. The adapter passes it
     * on but never emits on it.
     */
    public final PublishSubject<ArrayList<LinkedTreeMap<String, Object>>> items;
    /**
     * Handed to the edit-text, email, phone and preview rows (holder types 5, 7, 8 and 14). The
     * adapter itself only passes it along.
     */
    public final PublishSubject<ExtractedField> keyRefProvider;


    /**
     * The two subjects and the listener are kept as given and used only while binding.
     * diffCallback goes to ListAdapter, which compares each newly submitted list with the current
     * one.
     */
    public ProfileFieldAdapter(PublishSubject<ArrayList<LinkedTreeMap<String, Object>>> resultSubject, PublishSubject<ExtractedField> resultSubject2, CaptureListener captureListener) {
        super(diffCallback);
        this.items = resultSubject;
        this.keyRefProvider = resultSubject2;
        this.captureListener = captureListener;
    }

    /**
     * Holder type 0: a single label filled from UI_VALUE.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public TitleViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.title_view_label);
        }
    }

    /**
     * Holder type 1: a single label filled from UI_VALUE, like the title row but on its own layout
     * and view id.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public HeaderViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.header_view_label);
        }
    }

    /**
     * Holder type 12: the declaration text, a checkbox, and a root layout that BOOLEAN_A_FLAG
     * shows or hides.
     */
    public class CaptureDeclarationViewHolder extends RecyclerView.ViewHolder {
        public final TextView declarationView;
        /**
         * Not final, because it is set again on each bind to the adapter's captureListener. It
         * stays null until the first bind.
         */
        public CaptureListener listener;
        public final ConstraintLayout rootLayout;

        /**
         * The checkbox listener is attached once, when the holder is created, and keeps this
         * holder. It therefore always acts on the holder's current listener, whichever item the
         * holder is bound to.
         */
        public CaptureDeclarationViewHolder(View view) {
            super(view);
            this.rootLayout = (ConstraintLayout) view.findViewById(R.id.root_layout);
            this.declarationView = (TextView) view.findViewById(R.id.capture_declaration);
            ((CheckBox) view.findViewById(R.id.declaration_checkbox)).setOnCheckedChangeListener(new DeclarationCheckedListener(this));
        }
    }

    /**
     * Holder type 11: a title, a status icon, and a prompt text inside a container that is visible
     * only while the item's flag is false.
     */
    public class CaptureProcessViewHolder extends RecyclerView.ViewHolder {
        public final TextView promptView;
        public final LinearLayout promptContainer;
        public final ImageView statusIcon;
        public final TextView titleView;

        public CaptureProcessViewHolder(View view) {
            super(view);
            this.promptContainer = (LinearLayout) view.findViewById(R.id.status_prompt_container);
            this.titleView = (TextView) view.findViewById(R.id.capture_process_title);
            this.promptView = (TextView) view.findViewById(R.id.missing_doc_prompt);
            // At bind time this shows either the check-circle drawable or the cancel drawable,
            // depending on BOOLEAN_A_FLAG.
            this.statusIcon = (ImageView) view.findViewById(R.id.check_circle_complete);
        }
    }

    /**
     * Holder type 10: a key and value pair taken from UI_LABEL and UI_VALUE.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public final TextView keyView;
        public final TextView valueView;

        public StatusViewHolder(View view) {
            super(view);
            this.keyView = (TextView) view.findViewById(R.id.status_key);
            this.valueView = (TextView) view.findViewById(R.id.status_value);
        }
    }

    /**
     * Holder type 4 keeps no view references, and onBindViewHolder has no case for it, so its
     * layout stays exactly as it was created.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Used for holder type 2, and also for every unknown type such as -1; in that case it is built
     * on the dummy layout instead.
     */
    public class DefaultTextViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView resultView;

        public DefaultTextViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.default_text_view_label);
            this.resultView = (TextView) view.findViewById(R.id.default_text_view_result);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        RecyclerView.ViewHolder userFieldFragment;
        switch (i) {
            case 0:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_title_view, viewGroup, false);
                userFieldFragment = new TitleViewHolder(view);
                break;
            case 1:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_header_view, viewGroup, false);
                userFieldFragment = new HeaderViewHolder(view);
                break;
            case 2:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_default_text_view, viewGroup, false);
                userFieldFragment = new DefaultTextViewHolder(view);
                break;
            case 3:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_adjustable_view, viewGroup, false);
                userFieldFragment = new UserDocumentViewHolder(view);
                break;
            case 4:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_image_view, viewGroup, false);
                userFieldFragment = new ImageViewHolder(view);
                break;
            case 5:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_edit_text, viewGroup, false);
                userFieldFragment = new EditTextViewHolder(view);
                break;
            case 6:
                view = androidx.activity.i_2.l(viewGroup, R.layout.cs_title_viewholder_item, viewGroup, false);
                userFieldFragment = new ContactDetailsViewHolder(view);
                break;
            case 7:
                view = androidx.activity.i_2.l(viewGroup, R.layout.cs_email_viewholder_edit_item, viewGroup, false);
                userFieldFragment = new EmailViewHolder(view);
                break;
            case 8:
                view = androidx.activity.i_2.l(viewGroup, R.layout.cs_phone_viewholder_edit_item, viewGroup, false);
                userFieldFragment = new PhoneViewHolder(view);
                break;
            case 9:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_selfie_image_view, viewGroup, false);
                // Type 9 uses the selfie-image layout; when bound, its caption is taken from
                // STATUS_LABEL.
                userFieldFragment = new AnimatedFragment(view);
                break;
            case 10:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_status_view, viewGroup, false);
                userFieldFragment = new StatusViewHolder(view);
                break;
            case 11:
                view = androidx.activity.i_2.l(viewGroup, R.layout.capture_process_complete_stage, viewGroup, false);
                userFieldFragment = new CaptureProcessViewHolder(view);
                break;
            case 12:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_capture_declaration, viewGroup, false);
                userFieldFragment = new CaptureDeclarationViewHolder(view);
                break;
            case 13:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_document_status, viewGroup, false);
                userFieldFragment = new DocumentStatusViewHolder(view);
                break;
            case 14:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_user_fields_preview, viewGroup, false);
                userFieldFragment = new UserFieldFragment(view);
                break;
            // Reached by -1 (hidden or unmapped rows) and by any other unlisted number. The row
            // gets the dummy layout inside a DefaultTextViewHolder, and the bind's default case
            // leaves it untouched.
            default:
                view = androidx.activity.i_2.l(viewGroup, R.layout.mb_dummy_view, viewGroup, false);
                userFieldFragment = new DefaultTextViewHolder(view);
                break;
        }
        return userFieldFragment;
    }

    @Override
    public int getItemViewType(int i) {
        // VIEW_TYPE must hold a ViewId value; any other stored type makes this cast throw.
        ViewId viewId = (ViewId) getCurrentList().get(i).getValues().get(DisplayField.VIEW_TYPE);
        // If the SHOW_IN_PROFILE key is absent the row counts as hidden. If the key is present
        // with a null value, unboxing throws a NullPointerException.
        boolean booleanValue = getCurrentList().get(i).getValues().containsKey(DisplayField.SHOW_IN_PROFILE) ? ((Boolean) getCurrentList().get(i).getValues().get(DisplayField.SHOW_IN_PROFILE)).booleanValue() : false;
        if (!booleanValue || viewId == null) {
            return -1;
        }
        // Maps the view type's position to a holder type; position 9 has no holder
        switch (viewId.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            // From ordinal 10 up, each ordinal maps to one lower, so ordinal 10 gives holder type
            // 9 and ordinal 15 gives 14. Ordinals above 15 give -1.
            case 10:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            case 13:
                return 12;
            case 14:
                return 13;
            case 15:
                return 14;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int viewType = holder.getItemViewType();
        FieldValue fieldValue = getItem(holder.getAdapterPosition());
        // Starts as true and is cleared only in the email case, when the shown text fails the
        // email address pattern.
        boolean validEmail = true;
        switch (viewType) {
            case 0:
                ((TitleViewHolder) holder).labelView.setText((CharSequence) fieldValue.getValues().get(DisplayField.UI_VALUE));
                return;
            case 1:
                ((HeaderViewHolder) holder).labelView.setText((CharSequence) fieldValue.getValues().get(DisplayField.UI_VALUE));
                return;
            case 2:
                ((DefaultTextViewHolder) holder).labelView.setText((CharSequence) fieldValue.getValues().get(DisplayField.UI_LABEL));
                ((DefaultTextViewHolder) holder).resultView.setText((CharSequence) fieldValue.getValues().get(DisplayField.UI_VALUE));
                return;
            // Document row. Whether its images accept taps depends on whether IMAGE_RULE_LIST
            // holds any entries.
            case 3:
                if (fieldValue.getValues().get(DisplayField.IMAGE_RULE_LIST) == null) {
                    Objects.requireNonNull((List) fieldValue.getValues().get(DisplayField.IMAGE_RULE_LIST));
                    if (((List) fieldValue.getValues().get(DisplayField.IMAGE_RULE_LIST)).isEmpty()) {
                        ((UserDocumentViewHolder) holder).selectorImage.setClickable(false);
                        ((UserDocumentViewHolder) holder).placeholderImage.setClickable(false);
                    }
                } else {
                    // A rule list that is present but empty shows the placeholder and makes both
                    // the selector and the placeholder untappable.
                    Objects.requireNonNull((ArrayList) fieldValue.getValues().get(DisplayField.IMAGE_RULE_LIST));
                    if (((ArrayList) fieldValue.getValues().get(DisplayField.IMAGE_RULE_LIST)).isEmpty()) {
                        ((UserDocumentViewHolder) holder).setPlaceholderShown(true);
                        ((UserDocumentViewHolder) holder).selectorImage.setClickable(false);
                        ((UserDocumentViewHolder) holder).placeholderImage.setClickable(false);
                        ((UserDocumentViewHolder) holder).placeholderImage.setClickable(false);
                    } else {
                        ((UserDocumentViewHolder) holder).documentItems = (ArrayList) fieldValue.getValues().get(DisplayField.IMAGE_RULE_LIST);
                        // When rules are present, the holder keeps the list. The captured bitmaps
                        // replace the placeholder only when FRONT_IMAGE is a key in the map, and
                        // BACK_IMAGE is copied along with it even if it is null.
                        UserDocumentViewHolder userDocumentViewHolder;
                        if (fieldValue.getValues().containsKey(DisplayField.FRONT_IMAGE)) {
                            userDocumentViewHolder = (UserDocumentViewHolder) holder;
                            userDocumentViewHolder.frontBitmap = (Bitmap) fieldValue.getValues().get(DisplayField.FRONT_IMAGE);
                            userDocumentViewHolder.backBitmap = (Bitmap) fieldValue.getValues().get(DisplayField.BACK_IMAGE);
                            ((UserDocumentViewHolder) holder).setPlaceholderShown(false);
                        } else {
                            ((UserDocumentViewHolder) holder).setPlaceholderShown(true);
                        }
                        ((UserDocumentViewHolder) holder).retakeButton.setClickable(true);
                        ((UserDocumentViewHolder) holder).placeholderImage.setClickable(true);
                    }
                }
                ((UserDocumentViewHolder) holder).documentsObserver = this.items;
                // Every document row, whatever its rule list holds, gets the shared items subject
                // and its status text from STATUS_LABEL.
                UserDocumentViewHolder userDocumentViewHolder2 = (UserDocumentViewHolder) holder;
                String str = (String) fieldValue.getValues().get(DisplayField.STATUS_LABEL);
                userDocumentViewHolder2.documentStatus.setText(str);
                return;
            // Edit-text row. It receives the shared keyRefProvider and the ExtractedField from
            // KEY_REFERENCE, with its key and value text taken from UI_LABEL and UI_VALUE.
            case 5:
                ((EditTextViewHolder) holder).valueSource = this.keyRefProvider;
                ((EditTextViewHolder) holder).keyView.setText((String) fieldValue.getValues().get(DisplayField.UI_LABEL));
                ((EditTextViewHolder) holder).valueView.setText((String) fieldValue.getValues().get(DisplayField.UI_VALUE));
                ((EditTextViewHolder) holder).fieldKey = (ExtractedField) fieldValue.getValues().get(DisplayField.KEY_REFERENCE);
                return;
            case 6:
                ((ContactDetailsViewHolder) holder).contactDetailsTitle.setText((String) fieldValue.getValues().get(DisplayField.UI_VALUE));
                return;
            // Email row. INTNL_KEY says which email field this row is. UI_VALUE must be present,
            // or requireNonNull throws.
            case 7:
                ((EmailViewHolder) holder).selectedOption = (ExtractedField) fieldValue.getValues().get(DisplayField.INTNL_KEY);
                ((EmailViewHolder) holder).emailLabel.setText((String) fieldValue.getValues().get(DisplayField.UI_LABEL));
                String str2 = (String) fieldValue.getValues().get(DisplayField.UI_VALUE);
                Objects.requireNonNull(str2);
                // Reuses str from the document case. Locals declared in one switch block share its
                // scope, and this assignment definitely assigns str before use.
                str = str2;
                ((EmailViewHolder) holder).optionSubject = this.keyRefProvider;
                // A non-empty value is shown, the missing label is hidden, and the text is then
                // checked against the platform email pattern. An empty value shows a hint instead:
                // the required hint plus the missing label for EMAIL1, or the optional hint with
                // no missing label for any other key.
                if (!str.isEmpty()) {
                    ((EmailViewHolder) holder).emailEditTextView.setText(str);
                    ((EmailViewHolder) holder).emailMissingDataLabel.setVisibility(View.INVISIBLE);
                    EmailViewHolder emailViewHolder = (EmailViewHolder) holder;
                    CharSequence emailText = emailViewHolder.emailEditTextView.getText();
                    // Checks the text just placed in the view. An empty text would also count as
                    // invalid, but here it is never empty because str was non-empty.
                    if (TextUtils.isEmpty(emailText) || !Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                        validEmail = false;
                    }
                    if (validEmail) {
                        ((EmailViewHolder) holder).emailInvalidDataLabel.setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        ((EmailViewHolder) holder).emailInvalidDataLabel.setVisibility(View.VISIBLE);
                        return;
                    }
                } else if (fieldValue.getValues().get(DisplayField.INTNL_KEY) == ExtractedField.EMAIL1) {
                    ((EmailViewHolder) holder).emailMissingDataLabel.setVisibility(View.VISIBLE);
                    ((EmailViewHolder) holder).emailInvalidDataLabel.setVisibility(View.INVISIBLE);
                    ((EmailViewHolder) holder).emailEditTextView.setText(R.string.contact_details_email_hint);
                    return;
                } else {
                    ((EmailViewHolder) holder).emailMissingDataLabel.setVisibility(View.INVISIBLE);
                    ((EmailViewHolder) holder).emailEditTextView.setText(R.string.contact_details_email_hint_optional);
                    return;
                }
            // Phone row. It works like the email row but has no format check: a non-empty value is
            // shown, while an empty one shows the required hint and missing label for PHONE1 or
            // the optional hint otherwise.
            case 8:
                ((PhoneViewHolder) holder).phoneOption = (ExtractedField) fieldValue.getValues().get(DisplayField.INTNL_KEY);
                // In this case str holds the label, not the value; the value goes in str3, which
                // must be present.
                str = (String) fieldValue.getValues().get(DisplayField.UI_LABEL);
                String str3 = (String) fieldValue.getValues().get(DisplayField.UI_VALUE);
                Objects.requireNonNull(str3);
                ((PhoneViewHolder) holder).optionSubject = this.keyRefProvider;
                ((PhoneViewHolder) holder).phoneLabel.setText(str);
                if (!str3.isEmpty()) {
                    ((PhoneViewHolder) holder).phoneEditTextView.setText(str3);
                    ((PhoneViewHolder) holder).phoneMissingDataLabel.setVisibility(View.INVISIBLE);
                    return;
                } else if (fieldValue.getValues().get(DisplayField.INTNL_KEY) == ExtractedField.PHONE1) {
                    ((PhoneViewHolder) holder).phoneMissingDataLabel.setVisibility(View.VISIBLE);
                    ((PhoneViewHolder) holder).phoneEditTextView.setText(R.string.contact_details_phone_hint);
                    return;
                } else {
                    ((PhoneViewHolder) holder).phoneMissingDataLabel.setVisibility(View.INVISIBLE);
                    ((PhoneViewHolder) holder).phoneEditTextView.setText(R.string.contact_details_phone_hint_optional);
                    return;
                }
            // Type 9 row. Only its caption is bound, from STATUS_LABEL.
            case 9:
                ((AnimatedFragment) holder).captionView.setText((String) fieldValue.getValues().get(DisplayField.STATUS_LABEL));
                return;
            case 10:
                ((StatusViewHolder) holder).keyView.setText((String) fieldValue.getValues().get(DisplayField.UI_LABEL));
                ((StatusViewHolder) holder).valueView.setText((String) fieldValue.getValues().get(DisplayField.UI_VALUE));
                return;
            // Capture-progress row. UI_VALUE must be present; an empty string hides the prompt,
            // and any other text becomes the visible prompt.
            case 11:
                CaptureProcessViewHolder captureProcessViewHolder;
                TextView textView;
                int titleRes;
                String str4;
                Boolean flag;
                str2 = (String) fieldValue.getValues().get(DisplayField.UI_VALUE);
                Objects.requireNonNull(str2);
                if (str2.isEmpty()) {
                    ((CaptureProcessViewHolder) holder).promptView.setVisibility(View.INVISIBLE);
                } else {
                    ((CaptureProcessViewHolder) holder).promptView.setText(str2);
                    ((CaptureProcessViewHolder) holder).promptView.setVisibility(View.VISIBLE);
                }
                Resources resources;
                // BOOLEAN_A_FLAG must be present, and true means complete: the check icon is shown
                // and the prompt container is hidden.
                flag = (Boolean) fieldValue.getValues().get(DisplayField.BOOLEAN_A_FLAG);
                Objects.requireNonNull(flag);
                if (flag) {
                    ((CaptureProcessViewHolder) holder).statusIcon.setImageDrawable(ResourcesCompat.getDrawable(((CaptureProcessViewHolder) holder).itemView.getResources(), R.drawable.baseline_check_circle_24, null));
                    ((CaptureProcessViewHolder) holder).promptContainer.setVisibility(View.INVISIBLE);
                    captureProcessViewHolder = (CaptureProcessViewHolder) holder;
                    // processMode from the shared SessionStore only chooses between two title
                    // strings. For example, flag true with processMode false gives
                    // capture_process_title_complete.
                    if (SessionStore.getInstance().processMode) {
                        textView = captureProcessViewHolder.titleView;
                        resources = ((CaptureProcessViewHolder) holder).itemView.getResources();
                        titleRes = R.string.process_complete;
                    } else {
                        textView = captureProcessViewHolder.titleView;
                        resources = ((CaptureProcessViewHolder) holder).itemView.getResources();
                        titleRes = R.string.capture_process_title_complete;
                    }
                    str4 = resources.getString(titleRes);
                    textView.setText(str4);
                    return;
                }
                ((CaptureProcessViewHolder) holder).statusIcon.setImageDrawable(ResourcesCompat.getDrawable(((CaptureProcessViewHolder) holder).itemView.getResources(), R.drawable.baseline_cancel_24, null));
                ((CaptureProcessViewHolder) holder).promptContainer.setVisibility(View.VISIBLE);
                // The incomplete path mirrors the complete one, using the cancel icon, a visible
                // prompt container and the two incomplete titles.
                captureProcessViewHolder = (CaptureProcessViewHolder) holder;
                if (SessionStore.getInstance().processMode) {
                    textView = captureProcessViewHolder.titleView;
                    resources = ((CaptureProcessViewHolder) holder).itemView.getResources();
                    titleRes = R.string.process_incomplete;
                } else {
                    textView = captureProcessViewHolder.titleView;
                    resources = ((CaptureProcessViewHolder) holder).itemView.getResources();
                    titleRes = R.string.capture_process_title_incomplete;
                }
                str4 = resources.getString(titleRes);
                textView.setText(str4);
                return;
            // Declaration row. The text comes from UI_VALUE, and the listener is set here so the
            // checkbox handler can reach it. A false flag hides the whole root layout with
            // INVISIBLE, which still keeps its space in the list.
            case 12:
                str = (String) fieldValue.getValues().get(DisplayField.UI_VALUE);
                Objects.requireNonNull(str);
                ((CaptureDeclarationViewHolder) holder).declarationView.setText(str);
                ((CaptureDeclarationViewHolder) holder).listener = this.captureListener;
                flag = (Boolean) fieldValue.getValues().get(DisplayField.BOOLEAN_A_FLAG);
                Objects.requireNonNull(flag);
                if (flag) {
                    ((CaptureDeclarationViewHolder) holder).rootLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((CaptureDeclarationViewHolder) holder).rootLayout.setVisibility(View.INVISIBLE);
                    return;
                }
            // Document-status row. Each stage present in DOCUMENT_STATUS_MAP colours one of three
            // labels: stage ordinal 0 the provided label, 1 the validated label, 2 the accepted
            // label. Other ordinals change nothing.
            case 13:
                DocumentStatusViewHolder documentStatusViewHolder = (DocumentStatusViewHolder) holder;
                Map map = (Map) fieldValue.getValues().get(DisplayField.DOCUMENT_STATUS_MAP);
                // Only keys present in the map are visited, so a label whose stage is absent keeps
                // whatever background it already had.
                for (DocumentStatusViewHolder.DocumentStage stage : (Set<DocumentStatusViewHolder.DocumentStage>) map.keySet()) {
                    int stageIndex = stage.ordinal();
                    Drawable drawable;
                    if (stageIndex != 0) {
                        if (stageIndex != 1) {
                            if (stageIndex == 2 && map.containsKey(stage)) {
                                // A state ordinal of 1 gives acceptedColor, 2 gives warningColor,
                                // 3 gives errorColor, and any other gives defaultColor; for
                                // example, ordinal 0 falls to defaultColor.
                                switch (((DocumentStatusViewHolder.ValidationState) map.get(stage)).ordinal()) {
                                    case 1:
                                        // The tinted background drawable becomes the label's
                                        // background. Only when that drawable reference is null is
                                        // the flat colour set instead.
                                        DrawableCompat.setTint(documentStatusViewHolder.rightBackground, documentStatusViewHolder.acceptedColor);
                                        drawable = documentStatusViewHolder.rightBackground;
                                        if (drawable != null) {
                                            documentStatusViewHolder.acceptedLabel.setBackground(drawable);
                                            break;
                                        }
                                        documentStatusViewHolder.acceptedLabel.setBackgroundColor(documentStatusViewHolder.acceptedColor);
                                        break;
                                    case 2:
                                        DrawableCompat.setTint(documentStatusViewHolder.rightBackground, documentStatusViewHolder.warningColor);
                                        drawable = documentStatusViewHolder.rightBackground;
                                        if (drawable != null) {
                                            documentStatusViewHolder.acceptedLabel.setBackground(drawable);
                                            break;
                                        }
                                        documentStatusViewHolder.acceptedLabel.setBackgroundColor(documentStatusViewHolder.warningColor);
                                        break;
                                    case 3:
                                        DrawableCompat.setTint(documentStatusViewHolder.rightBackground, documentStatusViewHolder.errorColor);
                                        drawable = documentStatusViewHolder.rightBackground;
                                        if (drawable != null) {
                                            documentStatusViewHolder.acceptedLabel.setBackground(drawable);
                                            break;
                                        }
                                        documentStatusViewHolder.acceptedLabel.setBackgroundColor(documentStatusViewHolder.errorColor);
                                        break;
                                    default:
                                        DrawableCompat.setTint(documentStatusViewHolder.rightBackground, documentStatusViewHolder.defaultColor);
                                        drawable = documentStatusViewHolder.rightBackground;
                                        if (drawable != null) {
                                            documentStatusViewHolder.acceptedLabel.setBackground(drawable);
                                            break;
                                        }
                                        documentStatusViewHolder.acceptedLabel.setBackgroundColor(documentStatusViewHolder.defaultColor);
                                        break;
                                }
                            }
                        } else if (map.containsKey(stage)) {
                            // The same state-to-colour mapping as the accepted label, applied to
                            // centerBackground and validatedLabel.
                            switch (((DocumentStatusViewHolder.ValidationState) map.get(stage)).ordinal()) {
                                case 1:
                                    DrawableCompat.setTint(documentStatusViewHolder.centerBackground, documentStatusViewHolder.acceptedColor);
                                    drawable = documentStatusViewHolder.centerBackground;
                                    if (drawable != null) {
                                        documentStatusViewHolder.validatedLabel.setBackground(drawable);
                                        break;
                                    }
                                    documentStatusViewHolder.validatedLabel.setBackgroundColor(documentStatusViewHolder.acceptedColor);
                                    break;
                                case 2:
                                    DrawableCompat.setTint(documentStatusViewHolder.centerBackground, documentStatusViewHolder.warningColor);
                                    drawable = documentStatusViewHolder.centerBackground;
                                    if (drawable != null) {
                                        documentStatusViewHolder.validatedLabel.setBackground(drawable);
                                        break;
                                    }
                                    documentStatusViewHolder.validatedLabel.setBackgroundColor(documentStatusViewHolder.warningColor);
                                    break;
                                case 3:
                                    DrawableCompat.setTint(documentStatusViewHolder.centerBackground, documentStatusViewHolder.errorColor);
                                    drawable = documentStatusViewHolder.centerBackground;
                                    if (drawable != null) {
                                        documentStatusViewHolder.validatedLabel.setBackground(drawable);
                                        break;
                                    }
                                    documentStatusViewHolder.validatedLabel.setBackgroundColor(documentStatusViewHolder.errorColor);
                                    break;
                                default:
                                    DrawableCompat.setTint(documentStatusViewHolder.centerBackground, documentStatusViewHolder.defaultColor);
                                    drawable = documentStatusViewHolder.centerBackground;
                                    if (drawable != null) {
                                        documentStatusViewHolder.validatedLabel.setBackground(drawable);
                                        break;
                                    }
                                    documentStatusViewHolder.validatedLabel.setBackgroundColor(documentStatusViewHolder.defaultColor);
                                    break;
                            }
                        }
                    } else if (map.containsKey(stage)) {
                        // The same mapping again for stage 0, applied to leftBackground and
                        // providedLabel.
                        switch (((DocumentStatusViewHolder.ValidationState) map.get(stage)).ordinal()) {
                            case 1:
                                DrawableCompat.setTint(documentStatusViewHolder.leftBackground, documentStatusViewHolder.acceptedColor);
                                drawable = documentStatusViewHolder.leftBackground;
                                if (drawable != null) {
                                    documentStatusViewHolder.providedLabel.setBackground(drawable);
                                    break;
                                }
                                documentStatusViewHolder.providedLabel.setBackgroundColor(documentStatusViewHolder.acceptedColor);
                                break;
                            case 2:
                                DrawableCompat.setTint(documentStatusViewHolder.leftBackground, documentStatusViewHolder.warningColor);
                                drawable = documentStatusViewHolder.leftBackground;
                                if (drawable != null) {
                                    documentStatusViewHolder.providedLabel.setBackground(drawable);
                                    break;
                                }
                                documentStatusViewHolder.providedLabel.setBackgroundColor(documentStatusViewHolder.warningColor);
                                break;
                            case 3:
                                DrawableCompat.setTint(documentStatusViewHolder.leftBackground, documentStatusViewHolder.errorColor);
                                drawable = documentStatusViewHolder.leftBackground;
                                if (drawable != null) {
                                    documentStatusViewHolder.providedLabel.setBackground(drawable);
                                    break;
                                }
                                documentStatusViewHolder.providedLabel.setBackgroundColor(documentStatusViewHolder.errorColor);
                                break;
                            default:
                                DrawableCompat.setTint(documentStatusViewHolder.leftBackground, documentStatusViewHolder.defaultColor);
                                drawable = documentStatusViewHolder.leftBackground;
                                if (drawable != null) {
                                    documentStatusViewHolder.providedLabel.setBackground(drawable);
                                    break;
                                }
                                documentStatusViewHolder.providedLabel.setBackgroundColor(documentStatusViewHolder.defaultColor);
                                break;
                        }
                    }
                }
                return;
            // Preview row. Label and value come from UI_LABEL and UI_VALUE, and the row receives
            // the shared keyRefProvider.
            case 14:
                UserFieldFragment userFieldFragment = (UserFieldFragment) holder;
                CharSequence charSequence = (CharSequence) fieldValue.getValues().get(DisplayField.UI_LABEL);
                CharSequence charSequence2 = (CharSequence) fieldValue.getValues().get(DisplayField.UI_VALUE);
                userFieldFragment.bindings = this.keyRefProvider;
                userFieldFragment.captionView.setText(charSequence);
                userFieldFragment.resultView.setText(charSequence2);
                return;
            // Holder types 4 and -1 end here and are left as they were created.
            default:
                return;
        }
    }
    /**
     * Every pair of items counts as the same item. Contents count as changed when the maps of
     * entries differ.
     */
    public final static DiffUtil.ItemCallback<FieldValue> diffCallback;

    static {
        // Items always count as the same; contents are compared by their map entries
        diffCallback = new DiffUtil.ItemCallback<FieldValue>() {
            @Override
            public boolean areItemsTheSame(FieldValue oldItem, FieldValue newItem) {
                // Since every old item matches every new one, a new list is treated as the old
                // rows changed in place, with rows added or removed only where the list sizes
                // differ.
                return true;
            }

            @Override
            public boolean areContentsTheSame(FieldValue oldItem, FieldValue newItem) {
                // Map.equals compares the maps entry by entry using each value's equals. For
                // example, two maps with the same keys and equal strings count as unchanged, and
                // that row is not rebound.
                return oldItem.getValues().equals(newItem.getValues());
            }
        };
    }
}
