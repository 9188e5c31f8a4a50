package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.cyneno.spotlite.viewlayers.activities.ServicePackActivity;
import com.cyneno.spotlite.viewlayers.activities.ServicePackActivityTest;
import com.cyneno.spotlite.viewlayers.activities.login.SignInTest;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.ApplicantFirstWorkFlowActivity;
import com.microsoft.projectoxford.face.FaceServiceRestClient;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithInvite;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.singletons.FormState;
import com.cyneno.spotlite.singletons.SessionState;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.ApplicantSecondWorkFlowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.adapters.ServicesAdapter;
import app.di.injection.AppComponent;
import app.documentcheck.DocumentCheckViewModel;
import app.form.FieldValue;
import app.store.LoginRepository;
import app.form.SessionStore;
import app.applicant.workflow.AddressSuggestionsFragment;
import app.applicant.workflow.DatePickerFragment;
import app.applicant.workflow.NationalityListFragment;
import app.scan.keys.VerificationStatus;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import org.robolectric.shadows.ShadowDialog;
import app.applicant.workflow.EditEmailDialogFragment;
import app.applicant.workflow.EditPhoneDialogFragment;
import app.applicant.workflow.EmailVerificationDialogFragment;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.ui.workflow.DeclarationBindingHolder;
import app.ui.workflow.EmailViewHolder;
import app.ui.workflow.PhoneViewHolder;
import app.ui.workflow.EditTextViewHolder;
import app.ui.workflow.UserFieldFragment;
import app.applicant.workflow.UserFieldsFragment;
import app.applicant.workflow.EditResultDialogFragment;
import app.adapters.FieldListAdapter;
import app.adapters.ProfileFieldAdapter;
import app.ui.workflow.AddressEntryViewHolder;
import app.ui.workflow.SectionHeaderViewHolder;
import android.content.DialogInterface;
import app.applicant.workflow.AddressesDialogFragment;
import app.applicant.workflow.AddressFormFragment;
import app.ui.workflow.UserDocumentViewHolder;
import app.workqueue.ui.ModifyDataHost;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.BlinkOverlayActivity;
import com.microblink.recognition.RecognitionSuccessType;
import org.robolectric.shadows.ShadowToast;
import backend.BackendServer;
import io.reactivex.Observable;
import net.sf.scuba.data.Gender;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNfcAdapter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import androidx.camera.core.CameraFrames;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.A4SnapperActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1Activity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1ActivityTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import app.form.PassportEntry;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.junit.AfterClass;

/** The second workflow's check screen as the service pack opens it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp", shadows = EPassportWorkFlow1ActivityTest.ChipIsoDep.class)
public class ApplicantSecondWorkFlowTest {
    private ApplicantSecondWorkFlowActivity activity;
    private ApplicantSecondWorkFlowFragment fragment;
    private DocumentCheckViewModel model;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
        // A device's activities are visual contexts with a display (the rows read its rotation).
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @AfterClass
    public static void plainContexts() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** Signs in and picks the service as the login and service-pack screens do, then opens the check screen. */
    private void open(String email, String password) {
        SpotliteApplication app = (SpotliteApplication) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.appComponent;
        LoginRepository logins = component.loginRepositoryProvider.get();
        SpotliteLoginResponse login = (password.matches("\\d+") ? logins.loginWithInvite(new LoginWithInvite(email, password))
                : logins.loginWithAccount(new LoginWithAccount(email, password))).blockingFirst();
        SessionStore.m_instance = null;
        ServiceInstance.sharedInstance = null;
        FormState.instance = null;
        SessionState.instance = null;
        SessionStore session = SessionStore.getInstance();
        session.username = email;
        session.sessionId = login.getSessionId();
        session.phone = login.getPhone();
        Observable.<Boolean>create(e -> AssetDataSource.loadConfig(component.assetDataSourceProvider.get(), e)).blockingFirst();
        Map<String, Object> business = (Map<String, Object>) ((List) ((Map) ConfigData.newInstance().getJurisdictionsArray().get(0)).get("linesofbusiness")).get(0);
        ServicesAdapter services = new ServicesAdapter(business);
        services.selectionListener = (lineOfBusiness, service, toWebsite, category) -> session.serviceCategory = category;
        services.submitList((List) business.get("services"));
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(services);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scan_document_button).performClick();
        activity = Robolectric.buildActivity(ApplicantSecondWorkFlowActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.modify_data_container);
        fragment = (ApplicantSecondWorkFlowFragment) host.getChildFragmentManager().getFragments().get(0);
        model = fragment.viewModel;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Presses a view as the user does: only one that is shown and enabled. */
    private static void tap(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("not enabled", view.isEnabled());
        view.performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the back end's answer has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private int page(String controlKey) {
        for (int i = 0; i < fragment.workflowItems.size(); i++) {
            if (controlKey.equals(fragment.workflowItems.get(i).internalCode)) {
                return i;
            }
        }
        throw new AssertionError(controlKey);
    }

    /** The row of the given kind on a page of the check screen, laid out as the user sees it. */
    private <T> T row(int page, Class<T> kind) {
        fragment.recyclerView.scrollToPosition(page);
        idle();
        return shownRow(page, kind);
    }

    /** The row of the given kind on the card of a page that is on screen, read without scrolling to it. */
    private <T> T shownRow(int page, Class<T> kind) {
        RecyclerView rows = ((DeclarationBindingHolder) fragment.recyclerView.findViewHolderForAdapterPosition(page)).scanResultList;
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (kind.isInstance(holder)) {
                return kind.cast(holder);
            }
        }
        throw new AssertionError(kind.getSimpleName());
    }

    private <T extends DialogFragment> T dialog(String tag) {
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void type(Dialog dialog, int field, String text, int button) {
        ((TextView) dialog.findViewById(field)).setText(text);
        tap(dialog.findViewById(button));
        idle();
    }

    private String value(int page, ExtractedField key, DisplayField part) {
        return (String) fragment.workflowItems.get(page).fieldsByKey.get(key).getValues().get(part);
    }

    /** Fills the contact details page through its own rows and edit dialogs, as the user does. */
    private int enterContactDetails(String email, String phone) {
        fragment.workflowItems.get(page("PP01")).submitted = true;
        int page = page("CD01");
        model.currentIndex = page;
        tap(row(page, EmailViewHolder.class).itemView.findViewById(R.id.edit_button));
        type(this.<EditEmailDialogFragment>dialog("EmailEntryDialog").getDialog(), R.id.edit_field, email, R.id.edit_email_dialog_confirm_button);
        tap(row(page, PhoneViewHolder.class).itemView.findViewById(R.id.edit_button));
        type(this.<EditPhoneDialogFragment>dialog("PhoneEntryDialog").getDialog(), R.id.edit_field, phone, R.id.edit_phone_dialog_confirm_button);
        return page;
    }

    /** The date of birth comes from the picker, which offers no day after today. */
    @Test
    public void dateOfBirthIsPickedUpToToday() {
        open("ada.lovelace@example.com", "Engine-1843");
        int page = page("PP01");
        model.currentIndex = page;
        FieldValue.FieldValueBuilder dob = new FieldValue.FieldValueBuilder();
        dob.values.put(DisplayField.INTNL_VALUE, "");
        fragment.workflowItems.get(page).fieldsByKey.put(ExtractedField.DATE_OF_BIRTH, dob.build());
        DatePickerFragment picker = DatePickerFragment.newInstance(1815, 11, 10, ExtractedField.DATE_OF_BIRTH);
        picker.dateListener = fragment;
        picker.show(activity.getSupportFragmentManager(), "DatePickerDialog");
        idle();
        DatePicker view = picker.requireView().findViewById(R.id.date_picker);
        assertTrue(view.getMaxDate() <= System.currentTimeMillis());
        tap(picker.requireView().findViewById(R.id.date_picker_confirm_button));
        idle();
        assertEquals("1815-12-10", value(page, ExtractedField.DATE_OF_BIRTH, DisplayField.INTNL_VALUE));
        assertEquals("10/12/1815", value(page, ExtractedField.DATE_OF_BIRTH, DisplayField.UI_VALUE));
    }

    /** Submitting asks for the profile's e-mail again; a match sends the application and the screen moves on. */
    @Test
    public void submittingVerifiesTheEmailAndCompletesTheApplication() throws Exception {
        open("ada.lovelace@example.com", "Engine-1843");
        enterContactDetails("ada@example.com", "07700 900183");
        fragment.submitWorkflow();
        EmailVerificationDialogFragment verify = dialog("EmailVerificationDialog");
        type(verify.getDialog(), R.id.verify_email_edit_text, "someone@example.com", R.id.verify_email_confirm_button);
        assertEquals(View.GONE, verify.emailEdit.getVisibility());
        assertEquals(activity.getString(R.string.email_mismatch_title), verify.titleView.getText().toString());
        NavController nav = NavHostFragment.findNavController(fragment);
        fragment.submitWorkflow();
        type(this.<EmailVerificationDialogFragment>dialog("EmailVerificationDialog").getDialog(), R.id.verify_email_edit_text, "ada@example.com", R.id.verify_email_confirm_button);
        await(() -> nav.getCurrentDestination().getId() == R.id.application_complete_fragment);
    }

    /** The back end refuses an application that the account's credit balance does not cover. */
    @Test
    public void aLowBalanceShowsTheBackEndsRefusal() throws Exception {
        ShadowToast.reset();
        // One credit is left on this account: the first application may still pass.
        for (int i = 0; i < 2 && ShadowToast.getLatestToast() == null; i++) {
            open("grace.hopper@example.com", "731842");
            ServiceInstance.getInstance().phoneDrivenOnboarding = true;
            NavController nav = NavHostFragment.findNavController(fragment);
            fragment.submitWorkflow();
            await(() -> ShadowToast.getLatestToast() != null || nav.getCurrentDestination().getId() == R.id.application_complete_fragment);
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Fail: The credit balance"));
        assertEquals(View.INVISIBLE, fragment.submittingApplicationScreen.getVisibility());
    }

    private FieldValue field(Object... pairs) {
        FieldValue.FieldValueBuilder builder = new FieldValue.FieldValueBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.values.put((DisplayField) pairs[i], pairs[i + 1]);
        }
        return builder.build();
    }

    /** Gives a document page the fields that a scan of it leaves (names, date of birth, checks). */
    private void scanned(int page, String first, String last, String dateOfBirth) {
        Map<ExtractedField, FieldValue> fields = fragment.workflowItems.get(page).fieldsByKey;
        fields.put(ExtractedField.FIRST_NAME, field(DisplayField.INTNL_VALUE, first, DisplayField.UI_VALUE, first));
        fields.put(ExtractedField.LAST_NAME, field(DisplayField.INTNL_VALUE, last, DisplayField.UI_VALUE, last));
        fields.put(ExtractedField.DATE_OF_BIRTH, field(DisplayField.INTNL_VALUE, dateOfBirth, DisplayField.UI_VALUE, dateOfBirth));
        Map<ExtractedField, VerificationStatus> checks = new HashMap<>();
        for (ExtractedField check : new ExtractedField[]{ExtractedField.EXPIRY_CHECK, ExtractedField.VALIDATION_CHECK, ExtractedField.FACE_MATCH_CHECK, ExtractedField.STATUS}) {
            checks.put(check, VerificationStatus.PENDING);
        }
        fields.put(ExtractedField.VALIDATIONS, field(DisplayField.VALIDATIONS_MAP, checks));
        fragment.workflowItems.get(page).submitted = true;
    }

    /** Names must agree across the documents, dates of birth are compared, and the declaration waits for every stage. */
    @Test
    public void conditionRulesAndTheDeclaration() {
        open("ada.lovelace@example.com", "Engine-1843");
        int passport = page("PP01");
        int second = page("DC01");
        int last = fragment.workflowItems.size() - 1;
        scanned(passport, "Ada", "Lovelace", "1815-12-10");
        scanned(second, "Ada", "Lovelace", "1815-12-10");
        model.currentIndex = second;
        assertFalse(model.checkNameMismatch());
        assertFalse(model.hasDifferentDatesOfBirth());
        fragment.workflowItems.get(second).fieldsByKey.get(ExtractedField.LAST_NAME).getValues().put(DisplayField.UI_VALUE, "King");
        fragment.workflowItems.get(second).fieldsByKey.get(ExtractedField.DATE_OF_BIRTH).getValues().put(DisplayField.INTNL_VALUE, "1816-12-10");
        fragment.workflowItems.get(second).fieldsByKey.get(ExtractedField.FIRST_NAME).getValues().put(DisplayField.INTNL_VALUE, "Augusta");
        fragment.workflowItems.get(second).fieldsByKey.put(ExtractedField.PROFILE_NAME, field(DisplayField.INTNL_VALUE, "Second", DisplayField.UI_VALUE, "Second"));
        assertTrue(model.hasDifferentDatesOfBirth());
        fragment.showSurnameDialog();
        assertEquals(activity.getString(R.string.name_mismatch_doc_status_label), value(second, ExtractedField.IMAGE_RULES, DisplayField.STATUS_LABEL));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        fragment.updateCaptureStatus();
        assertEquals(String.format(activity.getString(R.string.capture_process_incomplete_contact_details_description), "Contact details"), value(last, ExtractedField.CAPTURE_PROCESS_COMPLETE, DisplayField.UI_VALUE));
        enterContactDetails("ada@example.com", "07700 900183");
        Map<DisplayField, Object> declaration = fragment.workflowItems.get(last).fieldsByKey.get(ExtractedField.USER_DECLARATION).getValues();
        assertEquals(Boolean.TRUE, declaration.get(DisplayField.BOOLEAN_A_FLAG));
        assertEquals(Boolean.TRUE, fragment.workflowItems.get(last).fieldsByKey.get(ExtractedField.CAPTURE_PROCESS_COMPLETE).getValues().get(DisplayField.BOOLEAN_A_FLAG));
    }

    /**
     * An ID card whose issue date the scan does not read opens its data form; once the date is picked the card is checked
     * again and its nationality, which the app's list does not know, is asked: BRITISH CITIZEN heads the list, continuing
     * with none chosen is refused, and the one chosen is the card's.
     */
    @Test
    public void anUnknownNationalityIsChosenFromTheList() throws Exception {
        int page = scanIdCard("UTO");
        await(() -> dialog("ModifyDataFragment") != null);
        ModifyDataFragment form = dialog("ModifyDataFragment");
        change(form, ExtractedField.ISSUE_DATE);
        DatePickerFragment picker = dialog("DatePickerDialog");
        ((DatePicker) picker.requireView().findViewById(R.id.date_picker)).updateDate(2024, 0, 31);
        tap(picker.requireView().findViewById(R.id.date_picker_confirm_button));
        idle();
        NavController nav = NavHostFragment.findNavController(fragment);
        tap(form.requireView().findViewById(R.id.epassport_continue_button));
        await(() -> nav.getCurrentDestination().getId() == R.id.nationality_fragment);
        idle();
        NationalityFragment screen = (NationalityFragment) fragment.getParentFragmentManager().getFragments().get(1);
        tap(screen.requireView().findViewById(R.id.epassport_continue_button));
        idle();
        androidx.appcompat.app.AlertDialog refusal = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_dialog_nationality_missing), ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        tap(refusal.getButton(DialogInterface.BUTTON_NEGATIVE));
        ListView list = pick(screen, 0);
        assertEquals("BRITISH CITIZEN", list.getAdapter().getItem(0));
        assertEquals("AFGHAN", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        idle();
        layOut(screen.nationalityRecycler);
        TextView chosen = screen.nationalityRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nationality_item_text_view);
        assertEquals("AFGHAN", shownLabel(chosen));
        tap(screen.requireView().findViewById(R.id.epassport_continue_button));
        await(() -> fragment.workflowItems.get(page).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
        assertEquals("AFG", value(page, ExtractedField.NATIONALITY1, DisplayField.INTNL_VALUE));
    }

    private ListView pick(NationalityFragment screen, int row) {
        idle();
        layOut(screen.nationalityRecycler);
        tap(screen.nationalityRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.nationality_item_text_view));
        NationalityListFragment picker = dialog("nationalityDialog");
        return picker.requireView().findViewById(R.id.list_view);
    }

    /** The ID card switches on the right-to-work share-code card (rule CR_SHARECODE), which checks a code with the card's date of birth. */
    @Test
    public void shareCodeIsCheckedWithTheDateOfBirth() throws Exception {
        int idCard = scanIdCard("POL", "dateOfIssue", "2022-03-01");
        await(() -> fragment.workflowItems.get(idCard).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
        press(R.id.next_button);
        int page = page("eVisaShareCode");
        assertEquals(page, model.currentIndex);
        // The holder's code is validated with the card's date of birth; another holder's is then refused.
        assertEquals(activity.getString(R.string.share_code_validated_text), validate(page, "K3M8 P2R7W"));
        assertEquals(activity.getString(R.string.share_code_not_validated_text), validate(page, "HB3T 6RJ8P"));
    }

    /** Types a code on the share-code card, presses Validate and returns the card's status once its answer shows. */
    private String validate(int page, String code) throws InterruptedException {
        View card = fragment.recyclerView.findViewHolderForAdapterPosition(page).itemView;
        String asked = ((TextView) card.findViewById(R.id.code_status)).getText().toString();
        ((TextView) card.findViewById(R.id.share_code_edit_text)).setText(code);
        tap(card.findViewById(R.id.api_validation_button));
        // The answer shows as a new status, with Validate back in place of the spinner.
        await(() -> {
            RecyclerView.ViewHolder shown = fragment.recyclerView.findViewHolderForAdapterPosition(page);
            return shown != null && shown.itemView.findViewById(R.id.api_validation_button).isShown()
                    && !asked.equals(((TextView) shown.itemView.findViewById(R.id.code_status)).getText().toString());
        });
        return ((TextView) fragment.recyclerView.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.code_status)).getText().toString();
    }

    /** The last card's status line: the first incomplete stage, or nothing once all are done. */
    private String captureStatus() {
        int last = fragment.workflowItems.size() - 1;
        return value(last, ExtractedField.CAPTURE_PROCESS_COMPLETE, DisplayField.UI_VALUE);
    }

    /** The DVLA card checks a share code with the end of the scanned licence's number: the right code completes the stage, a wrong one leaves it incomplete. */
    @Test
    public void dvlaCodesAreAnsweredOnTheCard() throws Exception {
        scanLicence();
        press(R.id.next_button);
        int page = page("dvlaCheck");
        assertEquals(page, model.currentIndex);
        String incomplete = String.format(activity.getString(R.string.capture_process_incomplete_description), "DVLA share code");
        assertEquals(incomplete, captureStatus());
        assertEquals(activity.getString(R.string.share_code_validated_text), validate(page, "W7K4N9QX2"));
        assertFalse(captureStatus(), captureStatus().startsWith("DVLA share code"));
        // Grace's code, not Ada's: refused, and the stage is incomplete again.
        assertEquals(activity.getString(R.string.share_code_not_validated_text), validate(page, "HB3T6RJ8P"));
        assertEquals(incomplete, captureStatus());
    }

    /**
     * Signs in on the launcher's sign-in screen (a numeric secret is an invite code), opens the home that it starts and starts
     * the service at that place; the check screen opens as the service's first workflow (the selfie) ends, or at once where
     * the service skips the selfie.
     */
    private void openFromHome(String email, String secret, int service) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionStore.m_instance = null;
        ServiceInstance.sharedInstance = null;
        FormState.instance = null;
        SessionState.instance = null;
        ServicePackActivity home = Robolectric.buildActivity(ServicePackActivity.class, SignInTest.signIn(email, secret)).setup().get();
        await(() -> home.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        RecyclerView services = home.findViewById(R.id.recycler_view_child);
        services.scrollToPosition(service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(services.findViewHolderForAdapterPosition(service).itemView.findViewById(R.id.scan_document_button));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        String started = shadowOf(app).getNextStartedActivity().getComponent().getClassName();
        assertTrue(started, List.of(ApplicantFirstWorkFlowActivity.class.getName(), ApplicantSecondWorkFlowActivity.class.getName()).contains(started));
        activity = Robolectric.buildActivity(ApplicantSecondWorkFlowActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.modify_data_container);
        fragment = (ApplicantSecondWorkFlowFragment) host.getChildFragmentManager().getFragments().get(0);
        model = fragment.viewModel;
    }

    /** Presses a button on the card now on screen and lets the pager settle where it leads. */
    private void press(int button) {
        RecyclerView.ViewHolder card = fragment.recyclerView.findViewHolderForAdapterPosition(model.currentIndex);
        tap(card.itemView.findViewById(button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A face-like picture: an oval face with eyes and mouth; another person's is dark on a light ground. */
    private static Bitmap face(boolean other) {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(other ? Color.rgb(235, 235, 225) : Color.rgb(30, 30, 40));
        Paint paint = new Paint();
        paint.setColor(other ? Color.rgb(90, 60, 40) : Color.rgb(220, 180, 150));
        canvas.drawOval(24, 16, 96, 144, paint);
        paint.setColor(other ? Color.WHITE : Color.BLACK);
        canvas.drawCircle(46, 60, 7, paint);
        canvas.drawCircle(74, 60, 7, paint);
        canvas.drawRect(42, 110, 78, 116, paint);
        return bitmap;
    }

    /** The selfie that the first workflow kept, as the face service knows it. */
    private static void selfie() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face(false).compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        ServiceInstance.getInstance().frameIds.put(ServiceInstance.Frame.FRAME_3,
                new FaceServiceRestClient("", "").detect(new ByteArrayInputStream(jpeg.toByteArray()))[0].faceId);
    }

    /** A document's picture with the holder's photo at (40, 60, 120, 160). */
    private static Bitmap card(Bitmap photo) {
        Bitmap card = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        new Canvas(card).drawColor(Color.rgb(200, 220, 240));
        new Canvas(card).drawBitmap(photo, 40, 60, null);
        return card;
    }

    /** Picks the document on the page's document row by its title; returns the screen started for it. */
    private Intent pickDocument(int page, String title) {
        tap(row(page, UserDocumentViewHolder.class).selectorImage);
        ModifyDataHost rules = dialog("ImageRulesDialog");
        Spinner spinner = rules.requireView().findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (title.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        tap(rules.requireView().findViewById(R.id.confirm_button));
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Picks the document and hands it in, with the holder's photo on its picture, where a licensed scan delivers its result. */
    private void scan(int page, String title, Map<String, String> document, Bitmap photo) {
        Intent request = pickDocument(page, title);
        BlinkOverlayActivity scanner = Robolectric.buildActivity(BlinkOverlayActivity.class, request).setup().get();
        Map<String, String> fields = new HashMap<>(document);
        fields.put("photo", "40,60,120,160");
        scanner.recognizerBundle.getRecognizers()[0].recognize(fields, card(photo));
        scanner.resultListener.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        shadowOf(activity).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    private static final Map<String, String> LICENCE = Map.of("firstName", "ADA", "lastName", "LOVELACE",
            "dateOfBirth", "1815-12-10", "dateOfIssue", "2021-06-01", "dateOfExpiry", "2099-05-31",
            "documentNumber", "LOVEL812105AA9XY01", "vehicleClass", "B", "address", "12 ST JAMES'S SQUARE,LONDON,SW1Y 4JH");

    /** Opens the licence service from the home and scans the licence, with the holder's photo, on its document page. */
    private int scanLicence(Bitmap photo) throws Exception {
        openFromHome("ada.lovelace@example.com", "Engine-1843", 1);
        selfie();
        press(R.id.first_card_next_button);
        int page = page("DL01");
        assertEquals(page, model.currentIndex);
        scan(page, "UK driving licence", LICENCE, photo);
        return page;
    }

    /** Scans the licence with the selfie's face on it and takes the address it suggests; the page ends submitted. */
    private int scanLicence() throws Exception {
        int page = scanLicence(face(false));
        // The licence's address is looked up by its postcode; the applicant picks theirs from the suggestions.
        await(() -> dialog("AddressSuggestionsDialog") != null);
        AddressSuggestionsFragment suggestions = dialog("AddressSuggestionsDialog");
        tap(suggestions.requireView().findViewById(R.id.confirm_button));
        await(() -> fragment.workflowItems.get(page).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
        return page;
    }

    /** A fresh licence scan is checked and submitted with the licence's fields, not taken for a re-used document. */
    @Test
    public void licenceScanEndsSubmittedWithItsFields() throws Exception {
        int page = scanLicence();
        assertEquals("ADA", value(page, ExtractedField.FIRST_NAME, DisplayField.INTNL_VALUE));
        assertEquals("LOVELACE", value(page, ExtractedField.LAST_NAME, DisplayField.UI_VALUE));
        Map checks = (Map) fragment.workflowItems.get(page).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
        assertEquals(VerificationStatus.PASSED, checks.get(ExtractedField.FACE_MATCH_CHECK));
        assertFalse(checks.get(ExtractedField.STATUS) == VerificationStatus.RE_USE);
    }

    @Test
    public void licenceWithAnotherFaceFailsTheFaceMatch() throws Exception {
        int page = scanLicence(face(true));
        Map checks = (Map) fragment.workflowItems.get(page).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
        await(() -> checks.get(ExtractedField.FACE_MATCH_CHECK) != VerificationStatus.PENDING);
        assertEquals(VerificationStatus.FAILED, checks.get(ExtractedField.FACE_MATCH_CHECK));
    }

    /** The chip's DG2: the holder's face as a JPEG. */
    private static byte[] faceGroup(Bitmap photo) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        FaceImageInfo face = new FaceImageInfo(Gender.FEMALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, 0, FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0,
                new FaceImageInfo.FeaturePoint[0], photo.getWidth(), photo.getHeight(), new ByteArrayInputStream(jpeg.toByteArray()), jpeg.size(),
                FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        return new DG2File(List.of(new FaceInfo(List.of(face)))).getEncoded();
    }

    /** The passport's MRZ is scanned, its chip read and its face shown; Continue brings the face match back to the check screen. */
    @Test
    public void chipReadShowsTheChipsFaceAndThePageIsSubmitted() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ShadowNfcAdapter.setNfcHardwareExists(true);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            openFromHome("ada.lovelace@example.com", "Engine-1843", 0);
            selfie();
            press(R.id.first_card_next_button);
            shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
            int page = page("PP01");
            MRZInfo passport = new MRZInfo("P<", "GBR", "LOVELACE", "ADA", "123456789", "GBR", "851210", Gender.FEMALE, "310531", "");
            EPassportWorkFlow1ActivityTest.ChipIsoDep.chip = new EPassportWorkFlow1ActivityTest.Chip(passport, faceGroup(face(false)));
            Intent chipIntent = pickDocument(page, "UK passport (read the chip)");
            EPassportWorkFlow1Activity flow = Robolectric.buildActivity(EPassportWorkFlow1Activity.class, chipIntent).setup().get();
            tap(flow.findViewById(R.id.capture_passport_continue_btn));
            Intent scanIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
            BlinkOverlayActivity scan = Robolectric.buildActivity(BlinkOverlayActivity.class, scanIntent).setup().get();
            Bitmap photoPage = card(face(false));
            scan.recognizerBundle.getRecognizers()[0].recognize(Map.of("mrz", passport.toString(), "photo", "40,60,120,160"), photoPage);
            scan.resultListener.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
            shadowOf(flow).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
            shadowOf(NfcAdapter.getDefaultAdapter(flow)).dispatchTagDiscovered(tag);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Bitmap chipFace = (Bitmap) flow.viewModel.resultItemsLive.getValue().get(0).values.get(PassportEntry.ViewKey.E_PASSPORT_CHIP_IMAGE);
            assertEquals(120, chipFace.getWidth());
            assertEquals(View.VISIBLE, flow.findViewById(R.id.chip_value).getVisibility());
            ImageView matched = flow.findViewById(R.id.data_matched_image);
            assertTrue(matched.isShown());
            assertEquals(R.drawable.baseline_check_circle_24, shadowOf(matched.getDrawable()).getCreatedFromResId());

            tap(flow.findViewById(R.id.epassport_continue_button));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(flow.isFinishing());
            shadowOf(activity).receiveResult(chipIntent, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());
            await(() -> fragment.workflowItems.get(page).submitted);
            Map checks = (Map) fragment.workflowItems.get(page).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
            assertEquals(VerificationStatus.PASSED, checks.get(ExtractedField.FACE_MATCH_CHECK));
            assertEquals(View.INVISIBLE, fragment.preProcessingScreen.getVisibility());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** A letter photographed landscape: white, with its text printed as a QR code on the part that is the page's top once upright. */
    private static Bitmap letter(String text) throws Exception {
        Bitmap page = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    page.setPixel(20 + x, 200 + y, Color.BLACK);
                }
            }
        }
        return page;
    }

    /** Hands in a page photographed with the A4 snapper for the page's option of that title; returns the form that then opens. */
    private ModifyDataFragment snap(int page, String title, Bitmap paper) throws Exception {
        while (model.currentIndex < page) {
            press(model.currentIndex == 0 ? R.id.first_card_next_button : R.id.next_button);
        }
        Intent snapIntent = pickDocument(page, title);
        A4SnapperActivity snapper = Robolectric.buildActivity(A4SnapperActivity.class, snapIntent).setup().get();
        idle();
        CameraFrames.deliver(paper);
        tap(snapper.findViewById(R.id.document_snapper_button));
        await(() -> snapper.findViewById(R.id.cropImageView) != null);
        tap(snapper.findViewById(R.id.continue_button));
        shadowOf(activity).receiveResult(snapIntent, shadowOf(snapper).getResultCode(), shadowOf(snapper).getResultIntent());
        await(() -> dialog("ModifyDataFragment") != null);
        return dialog("ModifyDataFragment");
    }

    /** Presses Change on the form's row for that field. */
    private void change(ModifyDataFragment form, ExtractedField key) {
        RecyclerView rows = form.requireView().findViewById(R.id.recycler_view_modify_data_list);
        layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(i));
            if (form.fieldList.get(row.getAdapterPosition()).getValues().get(DisplayField.KEY_REFERENCE) == key) {
                tap(row.itemView.findViewById(R.id.change_button));
                return;
            }
        }
        throw new AssertionError(key);
    }

    /** Confirms the form and waits for the page to end its check. */
    private void confirm(ModifyDataFragment form, int page) throws Exception {
        tap(form.requireView().findViewById(R.id.epassport_continue_button));
        await(() -> fragment.workflowItems.get(page).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
    }

    /**
     * Cropped pages are read by the OCR service: the right-to-work page's names fill its form and it is accepted; then the
     * proof of address's names and address do, its address is looked up and it is accepted.
     */
    @Test
    public void croppedPagesEndWithTheirOcrFields() throws Exception {
        openFromHome("ada.lovelace@example.com", "Engine-1843", 4);
        int page = page("UKRIGHTTOWORK01");
        // A first name that starts with a letter outside A to Z is compared like any other.
        ModifyDataFragment form = snap(page, "A4 document (cropped)", letter("LastName: LOVELACE\nFirstName: ØYVIND"));
        assertEquals("LOVELACE", value(page, ExtractedField.LAST_NAME, DisplayField.UI_VALUE));
        confirm(form, page);
        int poa = page("UKPOA01");
        String issued = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        form = snap(poa, "A4 document (cropped)", letter("LastName: LOVELACE\nFirstName: ØYVIND\nAddressLine1: 12 St James's Square\nAddressTown: London\nAddressPostcode: SW1Y 4JH\nIssueDate: " + issued));
        assertEquals("ØYVIND", value(poa, ExtractedField.FIRST_NAME, DisplayField.INTNL_VALUE));
        pickDate(form, ExtractedField.ADDRESS_FROM_DATE);
        tap(form.requireView().findViewById(R.id.epassport_continue_button));
        await(() -> dialog("AddressSuggestionsDialog") != null);
        AddressSuggestionsFragment suggestions = dialog("AddressSuggestionsDialog");
        tap(suggestions.requireView().findViewById(R.id.confirm_button));
        await(() -> fragment.workflowItems.get(poa).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
        Addresses address = addresses(poa).get(0);
        assertEquals("12 St James's Square|London|SW1Y 4JH", address.getLine1() + "|" + address.getCity() + "|" + address.getPostcode());
    }

    /** Presses Change on the form's date row and confirms the date that the picker offers, today. */
    private void pickDate(ModifyDataFragment form, ExtractedField key) {
        change(form, key);
        tap(this.<DatePickerFragment>dialog("DatePickerDialog").requireView().findViewById(R.id.date_picker_confirm_button));
        idle();
    }

    /** Types a value into the form's row for that field. */
    private void typeIn(ModifyDataFragment form, ExtractedField key, String text) {
        change(form, key);
        type(this.<EditResultDialogFragment>dialog("EditResultEntryDialog").getDialog(), R.id.edit_result_edit, text, R.id.edit_result_dialog_confirm_button);
    }

    /**
     * A whole page is sent to no OCR: the form opens with empty names, which the applicant types, and the right-to-work page is
     * accepted; the proof of address's form also asks for its address and issue date, and once typed in, the page's card,
     * the second, reads accepted where it is on screen.
     */
    @Test
    public void wholePagesEndWithTheirFieldsTyped() throws Exception {
        openFromHome("ada.lovelace@example.com", "Engine-1843", 4);
        int page = page("UKRIGHTTOWORK01");
        ModifyDataFragment form = snap(page, "A4 document (whole page)", letter("LastName: LOVELACE\nFirstName: ADA"));
        assertEquals("", value(page, ExtractedField.LAST_NAME, DisplayField.UI_VALUE));
        typeIn(form, ExtractedField.FIRST_NAME, "DREW");
        typeIn(form, ExtractedField.LAST_NAME, "LOVELACE");
        confirm(form, page);
        assertEquals("LOVELACE", value(page, ExtractedField.LAST_NAME, DisplayField.UI_VALUE));
        assertEquals("DREW", value(page, ExtractedField.FIRST_NAME, DisplayField.INTNL_VALUE)); // no title, though it starts like one

        int poa = page("UKPOA01");
        form = snap(poa, "A4 document (whole page)", letter("LastName: LOVELACE"));
        typeIn(form, ExtractedField.FIRST_NAME, "DREW");
        typeIn(form, ExtractedField.LAST_NAME, "LOVELACE");
        typeIn(form, ExtractedField.ADDRESS_LINE_1, "12 St James's Square");
        typeIn(form, ExtractedField.ADDRESS_POST_CODE, "sw1y 4jh");
        pickDate(form, ExtractedField.ADDRESS_FROM_DATE);
        pickDate(form, ExtractedField.ISSUE_DATE);
        tap(form.requireView().findViewById(R.id.epassport_continue_button));
        await(() -> dialog("AddressSuggestionsDialog") != null);
        tap(this.<AddressSuggestionsFragment>dialog("AddressSuggestionsDialog").requireView().findViewById(R.id.confirm_button));
        await(() -> fragment.workflowItems.get(poa).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
        assertEquals("A4 - ACCEPTED", shownLabel(shownRow(poa, UserDocumentViewHolder.class).documentStatus));
        assertEquals("12 St James's Square|SW1Y 4JH", addresses(poa).get(0).getLine1() + "|" + addresses(poa).get(0).getPostcode());
    }

    /**
     * Opens the ID card service from the home and scans, with the selfie's face, an ID card of that nationality whose MRZ is
     * read, with the fields (key, value, ...) printed on it.
     */
    private int scanIdCard(String nationality, String... printed) throws Exception {
        openFromHome("ada.lovelace@example.com", "Engine-1843", 2);
        selfie();
        press(R.id.first_card_next_button);
        int page = page("ID01");
        Map<String, String> card = new HashMap<>();
        card.put("mrz", new MRZInfo("I<", nationality, "AB1234567", "", "900412", Gender.FEMALE, "320101", nationality, "", "KOWALSKA", "ANNA").toString());
        for (int i = 0; i < printed.length; i += 2) {
            card.put(printed[i], printed[i + 1]);
        }
        scan(page, "National ID card", card, face(false));
        return page;
    }

    /** An ID card whose address has no UK postcode is accepted with the address as printed, as nothing can be looked up. */
    @Test
    public void idCardWithAnAddressAbroadIsAcceptedAsPrinted() throws Exception {
        int page = scanIdCard("IRL", "dateOfIssue", "2022-03-01", "address", "1 MAIN STREET,GALWAY,H91 E2K3");
        await(() -> fragment.workflowItems.get(page).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
        Addresses address = addresses(page).get(0);
        assertEquals("1 Main Street|", address.getLine1() + "|" + address.getPostcode());
    }

    /** An ID card printing a UK address: the addresses at its postcode are offered, and the card is accepted with the one chosen. */
    @Test
    public void idCardWithAUkAddressIsAcceptedWithItsAddress() throws Exception {
        int page = scanIdCard("POL", "dateOfIssue", "2022-03-01", "address", "14 ST JAMES'S SQUARE,LONDON,SW1Y 4JH");
        await(() -> dialog("AddressSuggestionsDialog") != null);
        AddressSuggestionsFragment suggestions = dialog("AddressSuggestionsDialog");
        assertEquals(List.of("12 St James's Square, London, SW1Y 4JH", "Flat 2, 14 St James's Square, London, SW1Y 4JH"), suggestions.suggestionLabels);
        ((Spinner) suggestions.requireView().findViewById(R.id.spinner)).setSelection(1);
        idle();
        tap(suggestions.requireView().findViewById(R.id.confirm_button));
        await(() -> fragment.workflowItems.get(page).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
        Addresses address = addresses(page).get(0);
        assertEquals("Flat 2|14 St James's Square|London", address.getLine1() + "|" + address.getLine2() + "|" + address.getCity());
        assertEquals("IDCard", value(page, ExtractedField.DOCUMENT_TYPE, DisplayField.INTNL_VALUE));
        Map checks = (Map) fragment.workflowItems.get(page).fieldsByKey.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
        assertEquals(VerificationStatus.PASSED, checks.get(ExtractedField.FACE_MATCH_CHECK));
    }

    /** Shows the label's text, as the user reads it under a contact row. */
    private static String shownLabel(TextView label) {
        assertTrue(label.isShown());
        return label.getText().toString();
    }

    /**
     * From the contact details card on: types the contact details, fills the declaration's form, ticks the declaration on the
     * last card and submits with the e-mail verified, until the application is complete.
     */
    private void submitFromContactDetails() throws Exception {
        int contact = page("CD01");
        assertEquals(contact, model.currentIndex);
        tap(row(contact, EmailViewHolder.class).itemView.findViewById(R.id.edit_button));
        type(this.<EditEmailDialogFragment>dialog("EmailEntryDialog").getDialog(), R.id.edit_field, "ada@example.com", R.id.edit_email_dialog_confirm_button);
        tap(row(contact, PhoneViewHolder.class).itemView.findViewById(R.id.edit_button));
        type(this.<EditPhoneDialogFragment>dialog("PhoneEntryDialog").getDialog(), R.id.edit_field, "07700 900183", R.id.edit_phone_dialog_confirm_button);
        press(R.id.next_button);
        int declaration = page("DC01");
        assertEquals(declaration, model.currentIndex);
        tap(row(declaration, UserFieldFragment.class).itemView.findViewById(R.id.change_button));
        UserFieldsFragment form = dialog("UserFieldsDialog");
        layOut(form.recyclerView);
        ((FieldListAdapter.TextFieldHolder) form.recyclerView.findViewHolderForAdapterPosition(0)).input.setText("Ada Lovelace");
        tap(form.continueButton);
        idle();
        press(R.id.next_button);
        int last = fragment.workflowItems.size() - 1;
        assertEquals(last, model.currentIndex);
        tap(row(last, ProfileFieldAdapter.CaptureDeclarationViewHolder.class).itemView.findViewById(R.id.declaration_checkbox));
        NavController nav = NavHostFragment.findNavController(fragment);
        press(R.id.last_card_continue_button);
        EmailVerificationDialogFragment verify = dialog("EmailVerificationDialog");
        assertEquals(activity.getString(R.string.verify_email_title), shownLabel(verify.titleView));
        assertEquals(activity.getString(R.string.verify_email_prompt), shownLabel(verify.promptView));
        type(verify.getDialog(), R.id.verify_email_edit_text, "ada@example.com", R.id.verify_email_confirm_button);
        await(() -> nav.getCurrentDestination().getId() == R.id.application_complete_fragment);
    }

    /** A passport service: the contact rows tell a missing and a malformed e-mail; with every stage done, the last card's declaration is ticked and the application sent. */
    @Test
    public void declarationTickedOnTheLastCardSubmits() throws Exception {
        openFromHome("ada.lovelace@example.com", "Engine-1843", 0);
        selfie();
        press(R.id.first_card_next_button);
        int passport = page("PP01");
        String mrz = new MRZInfo("P<", "GBR", "LOVELACE", "ADA", "123456789", "GBR", "151210", Gender.FEMALE, "310531", "").toString();
        scan(passport, "UK passport (photo page)", Map.of("mrz", mrz), face(false));
        await(() -> fragment.workflowItems.get(passport).submitted && fragment.preProcessingScreen.getVisibility() == View.INVISIBLE);
        press(R.id.next_button);
        int contact = page("CD01");
        assertEquals(activity.getString(R.string.contact_details_email_missing), shownLabel(row(contact, EmailViewHolder.class).emailMissingDataLabel));
        assertEquals(activity.getString(R.string.contact_details_phone_missing), shownLabel(row(contact, PhoneViewHolder.class).phoneMissingDataLabel));
        tap(row(contact, EmailViewHolder.class).itemView.findViewById(R.id.edit_button));
        type(this.<EditEmailDialogFragment>dialog("EmailEntryDialog").getDialog(), R.id.edit_field, "mary.somerville.example.org", R.id.edit_email_dialog_confirm_button);
        assertEquals(activity.getString(R.string.contact_details_email_invalid), shownLabel(row(contact, EmailViewHolder.class).emailInvalidDataLabel));
        submitFromContactDetails();
    }

    /** A licence service with its DVLA share code validated on the card is submitted, and the back end spends the service's credit. */
    @Test
    public void licenceWithAValidatedDvlaCodeIsSubmitted() throws Exception {
        scanLicence();
        double before = ServicePackActivityTest.balance();
        press(R.id.next_button);
        assertEquals(activity.getString(R.string.share_code_validated_text), validate(page("dvlaCheck"), "W7K4N9QX2"));
        press(R.id.next_button);
        submitFromContactDetails();
        assertEquals(before - 1.0, ServicePackActivityTest.balance(), 0.0);
    }

    private List<Addresses> addresses(int page) {
        return (List<Addresses>) fragment.workflowItems.get(page).fieldsByKey.get(ExtractedField.ADDRESSES).getValues().get(DisplayField.ADDRESS_ARRAY);
    }

    /** Adds an address in the address history's form: found by its postcode, or typed by hand; then its start date is picked. */
    private void addAddress(AddressesDialogFragment history, String postcode, String... byHand) throws Exception {
        tap(history.requireView().findViewById(R.id.add_address_button));
        AddressFormFragment form = dialog("AddAddressDialog");
        form.postcodeEdit.setText(postcode);
        if (byHand.length == 0) {
            tap(form.lookupButton);
            await(() -> form.line1Edit.length() > 0);
        }
        // Entering by hand shows every line; the lookup button then saves what the form holds.
        tap(form.manualEntryButton);
        if (byHand.length > 0) {
            form.line1Edit.setText(byHand[0]);
            form.townEdit.setText(byHand[1]);
        }
        tap(form.lookupButton);
        await(() -> dialog("DatePickerDialog") != null);
        DatePickerFragment picker = dialog("DatePickerDialog");
        ((DatePicker) picker.requireView().findViewById(R.id.date_picker)).updateDate(2001, 0, 31);
        tap(picker.requireView().findViewById(R.id.date_picker_confirm_button));
        idle();
    }

    /** The address rows open the address history: an address is added by its postcode, one by hand, and one is removed. */
    @Test
    public void addressesAreAddedAndRemovedInTheHistory() throws Exception {
        int page = scanLicence();
        // The address rows are the licence's; the first line's Edit opens the history.
        tap(editRow(page, ExtractedField.ADDRESS_LINE_1).itemView.findViewById(R.id.mb_edit_button));
        AddressesDialogFragment history = dialog("AddressesDialog");
        addAddress(history, "MK3 6EB");
        addAddress(history, "M1 2AB", "1 Wharf Road", "Manchester");
        List<Addresses> added = addresses(page);
        assertEquals(3, added.size());
        assertEquals("The Mansion|Bletchley Park|Milton Keynes|2001-01-31", added.get(1).getLine1() + "|" + added.get(1).getLine2() + "|" + added.get(1).getCity() + "|" + added.get(1).getFromDate());
        assertEquals("1 Wharf Road|Manchester|M12AB", added.get(2).getLine1() + "|" + added.get(2).getCity() + "|" + added.get(2).getPostcode());
        // Each header reads its own address, and the first one marks it as the current address.
        // The Mansion is removed from the list, after its confirmation.
        layOut(history.cardView);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < history.cardView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = history.cardView.getChildViewHolder(history.cardView.getChildAt(i));
            if (holder instanceof SectionHeaderViewHolder) {
                SectionHeaderViewHolder header = (SectionHeaderViewHolder) holder;
                headers.add(header.nameView.getText() + (header.currentAddressView.isShown() ? " / " + header.currentAddressView.getText() : ""));
                if (header.addressIndex == 1) {
                    tap(header.removeButton);
                }
            }
        }
        assertEquals(List.of("Address: 12 St James's Square / Current address", "Address: The Mansion", "Address: 1 Wharf Road"), headers);
        idle();
        tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertEquals(List.of("12 St James's Square", "1 Wharf Road"), addresses(page).stream().map(Addresses::getLine1).collect(java.util.stream.Collectors.toList()));
        // The opened address's postcode row edits its postcode.
        String country = addresses(page).get(1).getCountry();
        tap(historyRow(history, 1, null).itemView);
        tap(historyRow(history, 1, ExtractedField.ADDRESS_POST_CODE).itemView.findViewById(R.id.list_item_address_data_button));
        type(this.<EditResultDialogFragment>dialog("EditResultEntryDialog").getDialog(), R.id.edit_result_edit, "M1 3CD", R.id.edit_result_dialog_confirm_button);
        assertEquals("M1 3CD|" + country, addresses(page).get(1).getPostcode() + "|" + addresses(page).get(1).getCountry());
    }

    /** The address history's row of the given address: its header, or the row that edits the given field. */
    private static RecyclerView.ViewHolder historyRow(AddressesDialogFragment history, int address, ExtractedField key) {
        layOut(history.cardView);
        for (int i = 0; i < history.cardView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = history.cardView.getChildViewHolder(history.cardView.getChildAt(i));
            if (key == null ? holder instanceof SectionHeaderViewHolder && ((SectionHeaderViewHolder) holder).addressIndex == address
                    : holder instanceof AddressEntryViewHolder && ((AddressEntryViewHolder) holder).position == address && ((AddressEntryViewHolder) holder).addressType == key) {
                return holder;
            }
        }
        throw new AssertionError(key);
    }

    /** The row of a page whose Edit button edits the given field. */
    private EditTextViewHolder editRow(int page, ExtractedField key) {
        fragment.recyclerView.scrollToPosition(page);
        idle();
        RecyclerView rows = ((DeclarationBindingHolder) fragment.recyclerView.findViewHolderForAdapterPosition(page)).scanResultList;
        layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (holder instanceof EditTextViewHolder && ((EditTextViewHolder) holder).fieldKey == key) {
                return (EditTextViewHolder) holder;
            }
        }
        throw new AssertionError(key);
    }

    /** A scanned name edited on its row is the name sent with the document, not only the one shown. */
    @Test
    public void anEditedNameIsTheOneSubmitted() throws Exception {
        int page = scanLicence();
        tap(editRow(page, ExtractedField.FIRST_NAME).itemView.findViewById(R.id.mb_edit_button));
        type(this.<EditResultDialogFragment>dialog("EditResultEntryDialog").getDialog(), R.id.edit_result_edit, "AUGUSTA ADA", R.id.edit_result_dialog_confirm_button);
        assertEquals("AUGUSTA ADA", value(page, ExtractedField.FIRST_NAME, DisplayField.UI_VALUE));
        assertEquals("AUGUSTA ADA", value(page, ExtractedField.FIRST_NAME, DisplayField.INTNL_VALUE));
        assertEquals("AUGUSTA ADA", fragment.workflowItems.get(page).document.getCapturedFieldsMap().get("FirstName"));
        // The document keeps the results of its checks.
        com.google.gson.JsonObject sent = new com.google.gson.Gson().toJsonTree(fragment.workflowItems.get(page).document).getAsJsonObject();
        assertEquals("Accepted|1|1|PASSED|PASSED", sent.get("Status").getAsString() + "|" + sent.get("Valid") + "|" + sent.get("Checked")
                + "|" + sent.get("ExpiryResult").getAsString() + "|" + sent.get("FaceMatchResult").getAsString());
    }
}
