/*
 * Dispatches a click to one of many screen actions, chosen by the integer action code given at
 * construction, and casts the stored target to the type that code expects. The codes cover login
 * by account or invite code, checking address history, removing an address, share-code validation,
 * uploading captured frames, returning a cropped document photo, saving chosen nationalities,
 * navigation, and dismissing various dialogs and fragments. Each case returns or throws, so no
 * case falls through. State is shared through singletons such as SessionStore, AddressPeriodStore
 * and ServiceInstance, and through the target's view model.
 */
package app.ui.workflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.blinkeyes.blinkeyeui.BlinkEyePreviewFragment;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackObject;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithInvite;
import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicationCompleteFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DocumentSnapperFragmentPreview;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.NationalityFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow.ApplicantFirstWorkFlowPromptFragment;
import com.cyneno.spotlite.viewlayers.fragments.login.LoginFragment;
import com.cyneno.spotlite.viewlayers.fragments.mainscreen.SignOutDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import app.adapters.SectionAdapter;
import app.applicant.workflow.AddressFormFragment;
import app.applicant.workflow.AddressesDialogFragment;
import app.applicant.workflow.AddressRemoveListener;
import app.applicant.workflow.DatePickerFragment;
import app.applicant.workflow.DialogButtonColorizer;
import app.applicant.workflow.DismissDialogListener;
import app.applicant.workflow.DismissListener;
import app.applicant.workflow.ModeDismissListener;
import app.camera.callbacks.CallbackDispatcher;
import app.camera.callbacks.CountingCollector;
import app.camera.callbacks.DispatchCallback;
import app.camera.callbacks.IndexedConsumer;
import app.camera2.ActivityResultHolder;
import app.dispatch.ForwardingConsumer;
import app.docfields2.FieldSetRegistry;
import app.documentcheck.AddressLookupCallback;
import app.documentcheck.DocumentCheckViewModel;
import app.documentcheck.LoginViewModel;
import app.documentcheck.PostcodeViewModel;
import app.form.AddressPeriodStore;
import app.form.DocumentFormFiller;
import app.form.FieldValue;
import app.form.FormItem;
import app.form.FormSection;
import app.form.Sentinel;
import app.form.SessionStore;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.LicenceType;
import app.scan.keys.ViewId;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * One instance serves one action, and views reuse the class by passing different codes, so the
 * code and target must match or the cast in onClick throws ClassCastException.
 */
public final class ContinueClickHandler implements View.OnClickListener {

    /**
     * The default branch sits mid-switch, but Java tests every case label first, so only codes
     * without a case of their own reach it.
     */
    @Override
    public final void onClick(View view) {
        // Index of the next free slot in the frame stream array; only case 2 uses it.
        int streamCount = 0;
        switch (action) {

            // Validates the two text fields, then starts an account or invite login on the IO
            // scheduler and delivers its results on the main thread.
            case 3:
                B2CLoginFragment fragment4 = (B2CLoginFragment) target;
                String password = "";
                String username = "";
                // The typed username is saved as both the session username and the applicant email
                // before validation runs, so it is stored even when empty.
                if (fragment4.usernameField.getText() != null) {
                    username = fragment4.usernameField.getText().toString();
                    SessionStore.getInstance().username = username;
                    SessionStore.getInstance().applicantEmail = username;
                }

                if (fragment4.passwordField.getText() != null) {
                    password = fragment4.passwordField.getText().toString();
                }
                // Starts as the invite-missing message, which the empty-password branch shows; the
                // empty-username branch replaces it with its own message.
                int SROk = R.string.login_invite_missing_message;
                if (username.isEmpty()) {
                    SROk = R.string.login_username_missing_message;
                    fragment4.progressScreen.setVisibility(View.INVISIBLE);
                    Snackbar.make(fragment4.rootLayout, fragment4.getString(SROk), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                else if (password.isEmpty()) {

                    fragment4.progressScreen.setVisibility(View.INVISIBLE);
                    Snackbar.make(fragment4.rootLayout, fragment4.getString(SROk), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                else{
                    // Five controls are disabled and the progress screen is shown, so the form
                    // cannot be sent again while the request runs.
                    fragment4.backButton.setEnabled(false);
                    fragment4.inviteSendButton.setEnabled(false);
                    fragment4.invitePromptButton.setEnabled(false);
                    fragment4.b2cLoginButton.setEnabled(false);
                    fragment4.findOutMoreButton.setEnabled(false);
                    fragment4.progressScreen.setVisibility(View.VISIBLE);

                    // A numeric password is an invite code
                    if (password.matches("[0-9]+")) {
                        // For example "482913" matches and becomes an invite login, while "abc123"
                        // goes to the account login; empty input was rejected above, so the
                        // pattern always needs at least one digit.
                        LoginWithInvite loginWithInvite = new LoginWithInvite(username, password);
                        // loginInProgress is true only for invite logins and is set false for
                        // account logins.
                        fragment4.loginInProgress = true;

                        LoginViewModel loginViewModel3 = fragment4.viewModel;
                        Objects.requireNonNull(loginViewModel3);
                        SessionStore.getInstance().sessionId = "";
                        // The session id is cleared first; results go to loginResult through
                        // IndexedConsumer with code 11, errors go to DispatchCallback with code 9,
                        // and the disposable is kept in the view model's collection.
                        Disposable inviteDisposable = loginViewModel3.loginRepository.loginWithInvite(loginWithInvite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IndexedConsumer(loginViewModel3.loginResult, 11), new DispatchCallback(loginViewModel3, 9), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        loginViewModel3.disposables.add(inviteDisposable);
                        return;

                    } else {
                        LoginWithAccount loginWithAccount3 = new LoginWithAccount(username, password);
                        fragment4.loginInProgress = false;

                        LoginViewModel loginViewModel4 = fragment4.viewModel;
                        Objects.requireNonNull(loginViewModel4);
                        SessionStore.getInstance().sessionId = "";
                        // Same flow as the invite login, but results pass through
                        // ForwardingConsumer with code 14 and errors through CallbackDispatcher
                        // with code 15.
                        Disposable accountDisposable = loginViewModel4.loginRepository.loginWithAccount(loginWithAccount3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForwardingConsumer(loginViewModel4.loginResult, 14), new CallbackDispatcher(loginViewModel4, 15), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        loginViewModel4.disposables.add(accountDisposable);
                        return;
                    }
                }

            // Checks that every address has a from date, then decides whether the history covers
            // the required period: if it does the fragment closes, otherwise a dialog states how
            // many years are needed.
            case 5:
                AddressesDialogFragment addressesFragment = (AddressesDialogFragment) target;
                Objects.requireNonNull(addressesFragment);
                List addressList = AddressPeriodStore.getInstance().getAddresses();
                // Reads the last stored address, whose from date is compared with the period; the
                // store must hold at least one address.
                Addresses lastAddress = (Addresses) addressList.get(addressList.size() - 1);

                // Every address section needs a "from" date before the history can be checked
                boolean allDatesSet = true;
                Iterator<FormSection> sectionIterator = addressesFragment.addresses.iterator();
                sectionLoop:
                while (sectionIterator.hasNext()) {
                    List items = sectionIterator.next().items;
                    // Items are scanned from the last down to index 1, so the item at index 0 is
                    // never checked; a null or empty value counts as missing and leaves both
                    // loops.
                    for (int k = items.size() - 1; k > 0; k--) {
                        if (Objects.equals(((FormItem) items.get(k)).values.get(DisplayField.KEY_REFERENCE),
                                ExtractedField.ADDRESS_FROM_DATE)) {
                            String fromDateValue = (String) ((FormItem) items.get(k)).values.get(DisplayField.INTNL_VALUE);
                            if (fromDateValue == null) {
                                fromDateValue = "";
                            }
                            if (fromDateValue.isEmpty()) {
                                allDatesSet = false;
                                break sectionLoop;
                            }
                        }
                    }
                }

                MaterialAlertDialogBuilder historyDialog;
                String okText;
                DialogInterface.OnClickListener okListener;
                // A missing date produces a notice whose only button uses
                // DismissDialogListener.DEFAULT.
                if (!allDatesSet) {
                    historyDialog = new MaterialAlertDialogBuilder(addressesFragment.requireContext(), R.style.AlertDialogTheme);
                    historyDialog.setTitle(addressesFragment.getString(R.string.address_missing_date_dialog_title));
                    historyDialog.setMessage(addressesFragment.getString(R.string.address_missing_date_dialog_title_content));
                    historyDialog.setCancelable(false);
                    okText = addressesFragment.getString(R.string.SROk);
                    okListener = DismissDialogListener.DEFAULT;
                } else {
                    String fromDate = lastAddress.getFromDate();
                    String dateText = fromDate != null ? fromDate : "";
                    // The last address has to start before the required history period
                    boolean withinPeriod;
                    // Worked example: with a period of 3, the cutoff is three years before now; a
                    // from date two years back is after the cutoff, so withinPeriod is true and
                    // the more-history dialog appears, while a date five years back gives false
                    // and the fragment is dismissed.
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date date = new Date(format.parse(dateText).getTime());
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, AddressPeriodStore.getInstance().addressPeriod * -1);
                        withinPeriod = date.after(calendar.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        withinPeriod = false;
                    }
                    if (!withinPeriod) {
                        addressesFragment.dismiss();
                        return;
                    }
                    historyDialog = new MaterialAlertDialogBuilder(addressesFragment.requireContext(), R.style.AlertDialogTheme);
                    // Multiplying by -1 twice gives back the stored period, which fills the
                    // message's placeholder.
                    String historyContent = addressesFragment.getString(R.string.address_history_dialog_title_content,
                            Integer.valueOf(AddressPeriodStore.getInstance().addressPeriod * -1 * -1));
                    String historyTitle = addressesFragment.getString(R.string.address_history_dialog_title);
                    historyDialog.setTitle(historyTitle);
                    historyDialog.setMessage(historyContent);
                    historyDialog.setCancelable(false);
                    okText = addressesFragment.getString(R.string.SROk);
                    okListener = DismissListener.DISMISS_DEFAULT;
                }
                // Both branches give the dialog a single negative button; only its listener
                // differs.
                historyDialog.setNegativeButton(okText, okListener);
                historyDialog.create();
                historyDialog.show();
                return;


            // Opens the web provider screen and passes the services URL as the "weburl" argument.
            case 11:
                Pattern pattern = LoginFragment.EMAIL_PATTERN;
                String string = ((LoginFragment) target).getString(R.string.html_cdd_management_services);
                HashMap hashMap = new HashMap();

                if (string != null) {
                    hashMap.put("weburl", string);
                    NavController navController8 = NavHostFragment.findNavController((LoginFragment) target);
                    Bundle bundle8 = new Bundle();
                    if (hashMap.containsKey("weburl")) {
                        bundle8.putString("weburl", (String) hashMap.get("weburl"));
                    }
                    navController8.navigate(R.id.navigate_to_web_provider, bundle8, null);
                    return;
                }
                // A null URL throws here rather than navigating without the required argument.
                throw new IllegalArgumentException("Argument \"weburl\" is marked as non-null but was passed a null value.");



            // Any code without its own case, such as 12, lands here and dismisses a sign-out
            // dialog.
            default:
                ((SignOutDialogFragment) target).dismiss();
                return;

            // Asks for confirmation before removing the address at the holder's index; the
            // holder's adapter must hold an AddressesDialogFragment as its click listener.
            case 0:
                SectionHeaderViewHolder holder3 = (SectionHeaderViewHolder) this.target;
                SectionAdapter model3 = holder3.addressModel;
                int addressIndex = holder3.addressIndex;
                AddressesDialogFragment fragment5 = (AddressesDialogFragment) model3.clickListener;

                MaterialAlertDialogBuilder alertDialog3 = new MaterialAlertDialogBuilder(fragment5.requireContext(), R.style.AlertDialogTheme);
                alertDialog3.setNegativeButton(fragment5.getString(R.string.address_remove_dialog_no), ModeDismissListener.DISMISS_HOME);
                // "Yes" passes the fragment and index to AddressRemoveListener; "No" uses
                // ModeDismissListener.DISMISS_HOME.
                alertDialog3.setPositiveButton(fragment5.getString(R.string.address_remove_dialog_yes), new AddressRemoveListener(fragment5, addressIndex));

                String removeText = fragment5.getString(R.string.address_remove_dialog_text);
                alertDialog3.setMessage(removeText);
                alertDialog3.setTitle(fragment5.getString(R.string.address_remove_dialog_title));
                alertDialog3.setCancelable(false);
                // The dialog is created before it is shown, so the show listener that colours its
                // buttons is attached in time.
                androidx.appcompat.app.AlertDialog dialog = alertDialog3.create();
                dialog.setOnShowListener(new DialogButtonColorizer(fragment5, dialog));
                dialog.show();

         {
                    return;
                }

            // Drops focus from the share-code field, then emits a DVLA validation request tagged
            // with this row's adapter position.
            case 1:
                ShareCodeViewHolder shareCodeViewHolder = (ShareCodeViewHolder) this.target;
                shareCodeViewHolder.shareCodeEditText.clearFocus();

                shareCodeViewHolder.validationResult.onNext(new ValidationCallbackObject(shareCodeViewHolder.getAdapterPosition(), LicenceType.DVLA));
                return;

            // Uploads the captured frames and waits for the view model's initialisation signal.
            case 2:
                BlinkEyePreviewFragment fragment = (BlinkEyePreviewFragment) this.target;
                // The continue button stays disabled and the pre-processing screen stays visible
                // while the upload runs.
                fragment.continueButton.setEnabled(false);

                fragment.preProcessingScreen.setVisibility(View.VISIBLE);

                PostcodeViewModel viewModel = fragment.viewModel;
                Objects.requireNonNull(viewModel);
                // Each non-null frame bitmap is compressed to full-quality JPEG and wrapped in a
                // stream. Null bitmaps are skipped, so filled slots run contiguously from 0 and
                // the rest stay null; for example, frames A, null, B fill slots 0 and 1.
                InputStream[] inputStreamArray = new InputStream[4];
                for (ServiceInstance.Frame frame: ServiceInstance.getInstance().frameBitmaps.keySet())
                {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap bitmap = ServiceInstance.getInstance().frameBitmaps.get(frame);

                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        inputStreamArray[streamCount] = new ByteArrayInputStream(byteArray);
                        streamCount = streamCount + 1;
                    }
                }

                // The same list is shared by the upload callback and the collector
                ArrayList resultList = new ArrayList<>();
                AddressLookupCallback callback = new AddressLookupCallback(viewModel, resultList, inputStreamArray);
                CountingCollector test = new CountingCollector(viewModel, resultList, 3);

                // The callback does the upload when subscribed, and doOnEvent runs the collector
                // on completion or error; the collector and callback share resultList.
                Completable pUploadSubscriber = Completable.create(callback);
                Disposable disposable = pUploadSubscriber.doOnEvent(test).subscribe();
                viewModel.disposables.add(disposable);

                // Initialisation is observed on the single scheduler and delivered on the main
                // thread to IndexedConsumer with code 5; an error goes to RxJava's
                // missing-error-handler path.
                Disposable initDisposable = fragment.viewModel.initialisationComplete.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IndexedConsumer(fragment, 5), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                fragment.disposables.add(initDisposable);

         {
                    return;
                }

            case 4:
            {

                ((AddressFormFragment) target).dismiss();
                return;
            }

            // Finishes the hosting activity from the completion screen.
            case 6:
            {

                ((ApplicationCompleteFragment) target).requireActivity().finish();
                return;
            }

            case 7:
                {
                    ((DatePickerFragment) target).dismiss();
                    return;
                }

            // Returns the cropped document photo to the caller: the JPEG bytes are stored in both
            // ServiceInstance and ActivityResultHolder, then the activity finishes with RESULT_OK
            // and a requestCode extra of 1002.
            case 8:
            {
                DocumentSnapperFragmentPreview documentSnapperFragmentPreview = ((DocumentSnapperFragmentPreview) target);
                // With no attached activity, nothing happens. If the crop yields no bitmap, the
                // activity still finishes with RESULT_OK and the stored bytes keep their earlier
                // value.
                if (documentSnapperFragmentPreview.getActivity() != null) {
                    Bitmap croppedBitmap = documentSnapperFragmentPreview.cropView.getCroppedImage();
                    if (croppedBitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] photoBytes = byteArrayOutputStream.toByteArray();
                        ServiceInstance.getInstance().photoBytes = photoBytes;
                        ActivityResultHolder.getInstance().imageBytes = photoBytes;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("requestCode", 1002);
                    documentSnapperFragmentPreview.getActivity().setResult(Activity.RESULT_OK, intent);
                    documentSnapperFragmentPreview.getActivity().finish();
                }


                return;
            }

            // Saves the chosen nationalities into the current document section, or warns if any is
            // still unset.
            case 9:
                NationalityFragment nationalityFragment = (NationalityFragment) this.target;

                // Every nationality must be chosen, an entry still showing the hint is unset
                boolean allSelected = true;
                // With no context, the click is ignored and the method returns.
                if (nationalityFragment.getContext() != null) {

                    int countries = 0;

                    while (countries < nationalityFragment.viewModel.getCountriesLive().getValue().size())
                    {

                        // An entry counts as unset when its name equals the localized hint text.
                        if (nationalityFragment.viewModel.getCountriesLive().getValue().get(countries).getName()
                                .equals(nationalityFragment.getContext().getString(R.string.nationality_item_hint)))
                        {
                            allSelected = false;break;
                        }
                        countries++;
                    }
                } else
                {
                    return;
                }

                if (allSelected) {

                    if (nationalityFragment.getContext() != null) {

                        HashMap<ExtractedField, FieldValue> map = new HashMap<>();
                        // Builds one field per country, keyed by nationalityKeys at the same
                        // index; the key, hint and ISO label arrays must have at least as many
                        // entries as the country list.
                        for (int j = 0; j < nationalityFragment.viewModel.getCountriesLive().getValue().size(); j++) {
                            ExtractedField extractedField = nationalityFragment.nationalityKeys[j];
                            FieldValue.FieldValueBuilder fieldValue = new FieldValue.FieldValueBuilder();


                            fieldValue.values.put(DisplayField.INTNL_KEY, nationalityFragment.getContext().getString(nationalityFragment.hintStringIds[j]));
                            fieldValue.values.put(DisplayField.INTNL_VALUE, (nationalityFragment.viewModel.getCountriesLive().getValue().get(j)).getCode());
                            fieldValue.values.put(DisplayField.UI_LABEL, nationalityFragment.getContext().getString(nationalityFragment.isoStringIds[j]));
                            fieldValue.values.put(DisplayField.UI_VALUE, (nationalityFragment.viewModel.getCountriesLive().getValue().get(j)).getName());
                            fieldValue.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
                            fieldValue.values.put(DisplayField.SHOW_IN_PROFILE, true);

                            // Each field holds the hint as its internal key, the country code as
                            // its internal value, and the ISO label and country name for display;
                            // it is shown as a text view in the profile.
                            map.put(extractedField, fieldValue.build());
                        }

                        // The first country's code is kept in Sentinel.
                        Sentinel.getInstance().text = (nationalityFragment.viewModel.getCountriesLive().getValue().get(0)).getCode();
                        DocumentCheckViewModel viewModel2 = nationalityFragment.viewModel;

                        // Only when data is loaded are the four existing nationality fields
                        // removed from the current section and replaced by the new map, after
                        // which hasNationalityLive becomes true; the fragment is dismissed in
                        // either case.
                        if (viewModel2.isDataLoaded()) {
                            List<DocumentFormFiller> formFillers = viewModel2.documentSectionsLive.getValue();
                            Objects.requireNonNull(formFillers);
                            Map<ExtractedField, FieldValue> fields = (formFillers.get(viewModel2.currentIndex)).fieldsByKey;
                            FieldSetRegistry fieldSetRegistry = FieldSetRegistry.getInstance();
                            Objects.requireNonNull(fieldSetRegistry);
                            fields.remove(ExtractedField.NATIONALITY1);
                            fields.remove(ExtractedField.NATIONALITY2);
                            fields.remove(ExtractedField.NATIONALITY3);
                            fields.remove(ExtractedField.NATIONALITY4);
                            viewModel2.updateSection(map);
                            viewModel2.hasNationalityLive.setValue(true);
                        }
                        nationalityFragment.dismiss();
                    }
                }
                else{
                    if (nationalityFragment.getContext() != null) {

                        // An unset nationality shows an alert whose only button is the cancel
                        // action.
                        MaterialAlertDialogBuilder alertDialog2 = new MaterialAlertDialogBuilder(nationalityFragment.getContext(), R.style.AlertDialogTheme);

                        alertDialog2.setTitle(nationalityFragment.getContext().getString(R.string.alert_dialog_title));
                        alertDialog2.setMessage(nationalityFragment.getContext().getString(R.string.alert_dialog_nationality_missing));
                        alertDialog2.setCancelable(false);
                        alertDialog2.setNegativeButton(nationalityFragment.getContext().getString(R.string.alert_dialog_cancel),
                                DismissDialogListener.NATIONALITY_SELECTOR);

                        alertDialog2.create();
                        alertDialog2.show();
                    }

                     }
                return;



            // Moves from workflow one to workflow two through the nav controller of the activity's
            // facial recognition container.
            case 10:
                ApplicantFirstWorkFlowPromptFragment applicantFirstWorkFlowPromptFragment = (ApplicantFirstWorkFlowPromptFragment) target;

                Navigation.findNavController(applicantFirstWorkFlowPromptFragment.requireActivity(), R.id.facial_recognition_activity_container).navigate(R.id.action_work_flow_one_to_workflow_two, null, null);

                return;

        }
    };


    /**
     * Picks the case run in onClick; it is fixed at construction.
     */
    public final int action;

    /**
     * The object the chosen case casts and acts on; its type must match the action code.
     */
    public final Object target;

    public ContinueClickHandler(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }
}
