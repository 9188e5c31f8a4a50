/*
 * Robolectric tests that drive the service-pack home against a running back end. Each test signs
 * in through the launcher and opens the home with the login's navigation arguments. It then steps
 * the main looper until the screen shows the back end's answers. The helpers share two pieces of
 * process-wide state, the SessionStore singleton and the application's preferences, so every
 * sign-in clears the store first. Drawer items, service buttons and dialogs are found by walking
 * the view tree. Back-end figures such as the balance and submission history are fetched directly
 * so they can be compared with what the screen shows.
 */
package com.cyneno.spotlite.viewlayers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.responses.UserHistoryResponse;
import com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow.ApplicantFirstWorkFlowActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.ApplicantSecondWorkFlowActivity;
import com.cyneno.spotlite.viewlayers.activities.login.MainEmptyActivity;
import com.cyneno.spotlite.viewlayers.fragments.mainscreen.SignOutDialogFragment;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.di.injection.AppComponent;
import app.form.SessionStore;
import backend.BackendServer;
import com.cyneno.spotlite.viewlayers.activities.login.SignInTest;
import login.LoginNavigationAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The service-pack home after a sign-in: the service pack, the drawer's screens and picking a service. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServicePackActivityTest {

    /**
     * Reaches the dependency graph the application built, so tests can call the same repositories
     * the screens use and compare their answers with the UI.
     */
    private static AppComponent component() {
        return (AppComponent) ((SpotliteApplication) RuntimeEnvironment.getApplication()).appComponent;
    }

    /**
     * Opens the preferences file named by a string resource; mode 0 is Context.MODE_PRIVATE. The
     * sign-out and session tests read and edit the stored session id and time stamp here.
     */
    private static SharedPreferences prefs() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.SRPrefFile), 0);
    }

    /** The signed-in account's credit balance as the back end holds it now: other test classes may have spent some. */
    public static double balance() {
        // Asks the back end directly with the current session and blocks the test thread until the
        // reply; a failed request throws here instead of returning a figure.
        return component().balanceRepositoryProvider.get().loadCatalogue(Map.of("sessionId", SessionStore.getInstance().sessionId,
                "catalogueCode", "UKRTW", "languageCode", "1")).blockingGet().getBalance();
    }

    /** Runs the main looper until the home's own balance reply is in. */
    private static void awaitBalance() {
        // The back-end figure is read first, and the wait ends only when the home's own request
        // has put the same value in the session store.
        double held = balance();
        await(() -> SessionStore.getInstance().creditBalance == held);
    }

    /** Signs in on the back end (an invited applicant with the invite code) and keeps what the login screen keeps on "ok" (app.dispatch.CallbackDispatcher). */
    private static String signIn(boolean invite) throws Exception {
        // False signs in with an e-mail and password, true with an invited applicant's e-mail and
        // numeric invite code; the two accounts differ in wording, drawer items and names on the
        // home.
        return invite ? signIn("grace.hopper@example.com", "731842") : signIn("ada.lovelace@example.com", "Engine-1843");
    }

    /** Signs in on the launcher (a numeric secret is an invite code) and returns the session that the login keeps. */
    private static String signIn(String email, String secret) throws Exception {
        // Clearing the singleton makes getInstance build a fresh store, so nothing from an earlier
        // sign-in in the same process carries over.
        BackendServer.start();
        SessionStore.m_instance = null;
        SignInTest.signIn(email, secret);
        // The session id read back here is the one the launcher's sign-in stored, and it is what
        // started() hands to the home.
        return SessionStore.getInstance().sessionId;
    }

    /** Opens the home as the login's action does. */
    private static ServicePackActivity open(String session) {
        return started(session).get();
    }

    private static ActivityController<ServicePackActivity> started(String session) {
        // The extras come from the same navigation action the login uses, with this session and
        // null as its second argument.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePackActivity.class)
                .putExtras(new LoginNavigationAction(session, null).getArguments());
        // setup() takes the activity through create, start and resume and makes it visible before
        // returning the controller.
        return Robolectric.buildActivity(ServicePackActivity.class, intent).setup();
    }

    private static ServicePackActivity home(boolean invite) throws Exception {
        ServicePackActivity activity = open(signIn(invite));
        // The content layout turns visible once the home has shown its configuration; until then
        // the service-pack views that the tests read can still be empty.
        await(() -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Runs the main looper until the back end's answers have been handled. */
    private static void await(BooleanSupplier done) {
        // At most 600 rounds. Each round moves the looper clock on by 50 ms and sleeps 25 ms of
        // real time so that replies on other threads can arrive: up to 30 s of looper time and
        // about 15 s of wall time.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checks once more after the last round, so a condition met on the final idle still passes
        // and one never met fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view with that id is in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a drawer item as a person does: the menu button opens the drawer, an item is picked and the drawer closes. */
    private static void pick(ServicePackActivity activity, int item) {
        // The action bar's home button opens the drawer, which must finish opening before a menu
        // item is picked.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The second settle lets the drawer close and the navigation to the picked screen finish
        // before the caller reads the destination label.
        settle(activity);
    }

    /** Draws frames, as the screen would, so that the drawer's slide runs to its end. */
    private static void settle(ServicePackActivity activity) {
        // A 1×1 bitmap is enough: the drawing is thrown away, and only the draw pass matters.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 40 rounds of 20 ms move the looper clock 800 ms, with a draw of the whole window after
        // each step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the whole text, so a TextView whose longer string merely contains
        // the text does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over the children; a view that is not a ViewGroup ends the loop at once, so
        // a leaf only tests its own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static View signOutDialog(ServicePackActivity activity) {
        // The dialog is a child fragment of the primary navigation fragment; each child is checked
        // and the first SignOutDialogFragment is returned.
        for (Fragment dialog : activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments()) {
            if (dialog instanceof SignOutDialogFragment) {
                return dialog.requireView();
            }
        }
        // Reached when no such fragment exists, for example if navigation to the sign-out
        // destination has not happened yet.
        throw new AssertionError("no sign-out dialog");
    }

    /** The colour a view is drawn on: the background of the nearest view under it that paints one. */
    private static int colourBehind(View view) {
        // Starts at the parent, so the view's own background is never the answer; some ancestor
        // must paint a ColorDrawable for the walk to end.
        View under = (View) view.getParent();
        while (!(under.getBackground() instanceof ColorDrawable)) {
            under = (View) under.getParent();
        }
        return ((ColorDrawable) under.getBackground()).getColor();
    }

    private static String label(ServicePackActivity activity) {
        // The label of the navigation controller's current destination names the screen shown,
        // e.g. "ServicePack" or "SignOut".
        return activity.navController.getCurrentDestination().getLabel().toString();
    }

    @Test
    public void opensOnTheServicePackOfTheSignedInUsersConfiguration() throws Exception {
        // The password account's home: its title bar, its welcome line and its single line of
        // business with seven services.
        ServicePackActivity activity = home(false);
        assertEquals("ServicePack", label(activity));
        assertEquals("United Kingdom", text(activity, R.id.collapsing_tool_bar_jurisdiction_text));
        assertEquals("Analytical Checks Ltd", text(activity, R.id.collapsing_tool_bar_text));
        assertTrue(text(activity, R.id.welcome_applicant_message).contains("Ada Lovelace"));
        RecyclerView businesses = activity.findViewById(R.id.activity_main_parent_recycler_view);
        // One item in the outer list means one line of business; the inner list at
        // recycler_view_child holds its services.
        assertEquals(1, businesses.getAdapter().getItemCount());
        assertEquals("Right to work", text(activity, R.id.line_of_business));
        assertEquals("Right to work: UK passport", text(activity, R.id.service_name));
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recycler_view_child)).getAdapter().getItemCount());
        // Waits for this home's balance reply before the second sign-in replaces the session store
        // that the reply writes to.
        awaitBalance();

        // The invited applicant sees the same pack, with wording addressed to the applicant.
        ServicePackActivity applicant = home(true);
        assertTrue(text(applicant, R.id.welcome_applicant_message).contains("Grace Brewster Hopper"));
        assertEquals("Your right to work", text(applicant, R.id.line_of_business));
        assertEquals("Your right to work: UK passport", text(applicant, R.id.service_name));
    }

    @Test
    public void drawerOpensProfileSettingsPoliciesAndSignsOut() throws Exception {
        ServicePackActivity activity = home(false);
        pick(activity, R.id.nav_your_profile);
        assertEquals("YourProfile", label(activity));
        assertEquals("ada.lovelace@example.com", text(activity, R.id.user_email));
        // Both figures are read from the back end now, since other test classes may have changed
        // them, and the screen must then show the double in String.valueOf form, e.g. 12.0 as
        // "12.0".
        String held = String.valueOf(balance());
        UserHistoryResponse history = component().userHistoryRepositoryProvider.get().primaryApi.getUserHistory(SessionStore.getInstance().sessionId).blockingGet();
        await(() -> text(activity, R.id.remaining_balance_value).equals(held));
        // The lifetime total is awaited because the history arrives separately from the balance;
        // the other history fields come in the same reply, so they are plain asserts.
        await(() -> text(activity, R.id.lifetime_submissions_value).equals(String.valueOf(history.getTotalReference())));
        assertEquals(String.valueOf(history.getTotalOutstanding()), text(activity, R.id.lifetime_in_progress_value));
        assertEquals(String.valueOf(history.getMonthTotal()), text(activity, R.id.month_submissions_value));
        // Complete is what is not outstanding
        assertEquals(String.valueOf(history.getWeekTotal() - history.getWeekOutstanding()), text(activity, R.id.week_complete_value));
        // The same rule for the month: with a month total of 5 and 2 outstanding, month complete
        // shows "3".
        assertEquals(String.valueOf(history.getMonthTotal() - history.getMonthOutstanding()), text(activity, R.id.month_complete_value));
        assertEquals(String.valueOf(history.getTotalReference() - history.getTotalOutstanding()), text(activity, R.id.lifetime_complete_value));
        TextView count = activity.findViewById(R.id.week_complete_value);
        // The count's text colour must differ from the nearest painted background above it, so the
        // figure is not drawn in the colour it sits on.
        assertNotEquals(count.getCurrentTextColor(), colourBehind(count));
        // Back from the profile returns to the home destination.
        activity.onBackPressed();
        assertEquals("ServicePack", label(activity));
        // The drawer opened and closed again with nothing picked leaves the home as it is.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        // With the drawer open, back closes the drawer instead of leaving the home; settle lets
        // the slide end before the label is read.
        activity.onBackPressed();
        settle(activity);
        assertEquals("ServicePack", label(activity));

        pick(activity, R.id.nav_settings);
        assertEquals("YourSettings", label(activity));
        // Looks through the settings list for an item whose text is exactly "6.0".
        assertTrue(shows(activity.findViewById(R.id.app_settings_recycler_view), "6.0"));

        pick(activity, R.id.nav_privacy_policy);
        assertEquals("html", label(activity));
        assertEquals(activity.getString(R.string.html_nav_applicant_privacy_policy),
                shadowOf((WebView) activity.findViewById(R.id.policy_web_view)).getLastLoadedUrl());

        pick(activity, R.id.nav_sign_out);
        // Picking sign-out navigates to a dialog destination, whose view is then found among the
        // navigation host's child fragments.
        assertEquals("SignOut", label(activity));
        View dialog = signOutDialog(activity);
        assertEquals("Sign out", ((TextView) dialog.findViewById(R.id.sign_out_title)).getText().toString());
        assertEquals("Are you sure you want to sign out?", ((TextView) dialog.findViewById(R.id.sign_out_message)).getText().toString());
        // Kept before confirming, so that the back end can be asked about this session after
        // sign-out.
        String session = SessionStore.getInstance().sessionId;
        SignInTest.press(signOutDialog(activity).findViewById(R.id.positive_button));
        Application app = RuntimeEnvironment.getApplication();
        // The launcher may start only after a back-end reply, so the start is awaited rather than
        // asserted at once.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainEmptyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Sign-out leaves an empty string as the stored session id, not a removed key; a removed
        // key would read as null here.
        assertEquals("", prefs().getString(app.getString(R.string.SRSessionId), null));
        // The back end answers "fail" for the old session, so the session ended on the server as
        // well as on the device.
        assertEquals("fail", component().sessionExtensionRepositoryProvider.get().validateSession(session).blockingGet().result);

        // Another account signed in with B2C is shown with its own name and no one else's e-mail.
        ServicePackActivity b2c = Robolectric.buildActivity(ServicePackActivity.class, SignInTest.signInWithB2C("charles.babbage@example.com")).setup().get();
        await(() -> b2c.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        pick(b2c, R.id.nav_your_profile);
        assertEquals("Charles Babbage", text(b2c, R.id.user_name));
        // This account's profile e-mail is empty rather than holding the previous user's address.
        assertEquals("", text(b2c, R.id.user_email));
    }

    /** Taps the start button of the service at that place in the line of business. */
    private static void start(ServicePackActivity activity, int position) {
        RecyclerView services = activity.findViewById(R.id.recycler_view_child);
        // Scrolling and settling bind and lay out the row at that position;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        services.scrollToPosition(position);
        settle(activity);
        SignInTest.press(services.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.scan_document_button));
    }

    @Test
    public void pickingAServiceStartsItsWorkflowOrOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs once for each account; each pass signs in again and opens a fresh home.
        for (boolean invite : new boolean[] {false, true}) {
            ServicePackActivity activity = home(invite);
            // findItem returns null for an absent item, so this holds only if the applicant FAQ is
            // in the drawer exactly when the invited applicant is signed in.
            assertEquals(invite, ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_applicant_faq) != null);
            // Service 0 starts the first workflow on both paths.
            start(activity, 0);
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(ApplicantFirstWorkFlowActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        ServicePackActivity website = home(false);
        // Service 5 opens a page in the in-app web view instead of a workflow.
        start(website, 5);
        await(() -> label(website).equals("html"));
        assertEquals("https://api.service.example/html/rtw-guidance.html", shadowOf((WebView) website.findViewById(R.id.policy_web_view)).getLastLoadedUrl());
        ServicePackActivity idCheck = home(false);
        // Service 6 navigates to the RealMeId destination inside the home.
        start(idCheck, 6);
        await(() -> label(idCheck).equals("RealMeId"));
    }

    @Test
    public void aServiceTappedBeforeTheBalanceIsInStartsItsWorkflowOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept, not just the activity, so the test can take the activity through
        // its lifecycle below.
        ActivityController<ServicePackActivity> home = started(signIn(false));
        ServicePackActivity activity = home.get();
        // Lets the first balance reply in, so that only the reload below has one outstanding.
        awaitBalance();
        // Back on the home, it loads the configuration and then the balance again; the main looper
        // runs one task at a time until the configuration shows, so the balance reply is still
        // waiting when the service is tapped.
        home.pause().stop().restart().start().resume();
        // The overlay is shown while the configuration loads, and the loop stops as soon as it is
        // hidden, before the later balance reply is processed.
        View overlay = activity.findViewById(R.id.progress_bar_overlay);
        for (int i = 0; i < 400 && overlay.getVisibility() == View.VISIBLE; i++) {
            // Sleeping only when nothing is queued gives back-end threads time to post their
            // replies without running any extra task.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(25);
            }
            // Runs a single queued task, so the balance reply, queued later, is left waiting; at
            // most 400 tasks are run.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Fails if 400 tasks pass with the overlay still up.
        assertEquals(View.GONE, overlay.getVisibility());
        // The screen is laid out as its next frame would lay it out.
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out the window by hand at its current size binds the service rows
        // without idling the looper, which would also run the waiting balance reply.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        // Taps the first service while its balance reply is still queued.
        SignInTest.press(((RecyclerView) activity.findViewById(R.id.recycler_view_child)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.scan_document_button));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Settling now runs the late balance reply, which must not start the workflow a second
        // time.
        settle(activity);
        assertEquals(ApplicantFirstWorkFlowActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The first start was taken off the queue above, so a second start would show up here.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The text of the dialog on top, once it shows. */
    private static boolean dialogShows(String text) {
        // ShadowDialog returns the most recently created dialog, which can be null or already
        // dismissed.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void aServiceTheBalanceDoesNotCoverIsRefused() throws Exception {
        // An account whose balance does not cover the first service, signed in with its own
        // password.
        ServicePackActivity activity = open(signIn("charles.babbage@example.com", "Difference-1822"));
        await(() -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        start(activity, 0);
        // The refusal is the dialog with credit_balance_message_1; it follows a balance reply, so
        // it is awaited.
        await(() -> dialogShows(activity.getString(R.string.credit_balance_message_1)));
        // The overlay is cleared, and no activity is started.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_overlay).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aFailedBalanceRequestShowsTheCreditErrorAndClearsTheOverlay() throws Exception {
        ServicePackActivity activity = home(false);
        // The home's own balance reply is in first, or it would answer the tap below.
        awaitBalance();
        // Ending the session on the back end makes the balance request from the tap fail, while
        // the app still holds the session.
        component().logoutRepositoryProvider.get().primaryApi.logout(SessionStore.getInstance().sessionId).blockingGet();
        start(activity, 0);
        // The dialog says that the balance could not be checked, not that it is too low.
        await(() -> dialogShows("Your credit balance could not be checked. Please try again later."));
        // The same dialog, checked for its title as well.
        assertTrue(dialogShows("Credit balance not checked"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_overlay).getVisibility());
    }

    @Test
    public void aServiceWithoutSelfieOpensTheCheckScreenOnBothPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (boolean invite : new boolean[] {false, true}) {
            ServicePackActivity activity = home(invite);
            // Service 4 starts the second workflow on both paths.
            start(activity, 4);
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(ApplicantSecondWorkFlowActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aSessionThatIsGoneOrMissingAsksToSignOutAgain() throws Exception {
        String session = signIn(false);
        // The session is ended on the back end before the home opens with it.
        component().logoutRepositoryProvider.get().primaryApi.logout(session).blockingGet();
        Application app = RuntimeEnvironment.getApplication();
        // The stored sign-in time is set 2 × 3,600,000 ms, that is two hours, in the past before
        // the home opens.
        prefs().edit().putLong(app.getString(R.string.SRTimeStamp), System.currentTimeMillis() - 2 * 3600_000L).commit();
        ServicePackActivity away = open(session);
        // Finding the session gone, the home navigates to the sign-out dialog.
        await(() -> label(away).equals("SignOut"));

        // Clears the session both in memory and in preferences, then opens the home with an empty
        // session.
        SessionStore.getInstance().sessionId = "";
        prefs().edit().remove(app.getString(R.string.SRSessionId)).commit();
        ServicePackActivity missing = open("");
        await(() -> label(missing).equals("SignOut"));
        // This time the dialog shows the variant text for a missing token.
        assertTrue(shows(signOutDialog(missing), app.getString(R.string.sign_out_dialog_session_token_missing_variant)));
    }
}
