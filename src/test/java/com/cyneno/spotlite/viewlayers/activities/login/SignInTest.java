/*
 * Robolectric tests that drive the launcher activity through its splash and sign-in screen the way
 * a user would, against a back-end server started once for the class. The private helpers do the
 * steps: launch builds the activity and waits for the sign-in buttons, sendCode fills in the
 * e-mail and secret and presses send, and await pumps the main looper until a condition holds. The
 * stored session id in shared preferences and the SessionStore singleton are shared state, checked
 * across launches. Tests set the system properties msal.account and backend.unreachable before the
 * screen acts, and forgetAccount clears them after each test. The public signIn, signInWithB2C and
 * press are the entry points other test classes use to reach the home screen.
 */
package com.cyneno.spotlite.viewlayers.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.activities.ServicePackActivity;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.ApplicantSecondWorkFlowActivity;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.util.function.BooleanSupplier;

import app.form.SessionStore;
import backend.BackendServer;
import session.AuthClientHolder;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The launcher, the splash and the sign-in screen, driven as a user does, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInTest {
    /**
     * Runs once before any test in the class, so every test talks to the same running back end.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
        // A device's activities are visual contexts with a display (the check screen's rows read its rotation).
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    /**
     * Runs even when a test fails partway through, so a leftover account or unreachable-host
     * setting cannot leak into the next test.
     */
    @After
    public void forgetAccount() {
        System.clearProperty("msal.account");
        System.clearProperty("backend.unreachable");
    }

    /**
     * Each pass advances the main looper's clock by 50 ms and also sleeps 50 ms of real time, so
     * work on other threads, such as network replies, can post back. 600 passes cap the wait at
     * about 30 s.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The screen's clock runs on while the test waits, so a message queued behind another shows once that one leaves.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a timeout fails the test here instead of letting it
        // go on with a false condition.
        assertTrue(condition.getAsBoolean());
    }

    /** Presses a view as the user does: only one that is shown and enabled. */
    public static void press(View view) {
        // performClick on its own would fire even on a hidden or disabled view; these checks make
        // the press fail wherever a user could not press.
        assertTrue("not shown", view.isShown());
        assertTrue("not enabled", view.isEnabled());
        view.performClick();
    }

    /**
     * Signs in on the launcher's sign-in screen with an e-mail and a password or invite code, as a user does, and returns the
     * intent that opens the home.
     */
    public static Intent signIn(String email, String secret) throws InterruptedException {
        // Signed out: no session is kept for the launcher to resume.
        Context app = RuntimeEnvironment.getApplication();
        // Removes the session id with commit, which writes synchronously, so the launcher built
        // next finds no session to resume and shows the sign-in screen.
        app.getSharedPreferences(app.getString(R.string.SRPrefFile), Context.MODE_PRIVATE).edit().remove(app.getString(R.string.SRSessionId)).commit();
        Activity activity = launch();
        sendCode(activity, email, secret);
        // peek leaves the intent queued while polling; the get below takes it off the queue, so
        // the caller receives it exactly once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in with the B2C button as that account, as a user does, then forgets the account; returns the intent that opens the home. */
    public static Intent signInWithB2C(String account) throws Exception {
        // Set before launch so the sign-in started by the B2C button already sees it.
        System.setProperty("msal.account", account);
        Activity activity = launch();
        press(activity.findViewById(R.id.btn_b2c));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Cleared only after the home intent is queued, once the sign-in has finished using it.
        System.clearProperty("msal.account");
        // Removes every account listed in the holder's first accounts entry, so a later launch
        // finds no cached account to sign in silently.
        for (IAccount known : AuthClientHolder.getInstance().accounts.get(0).accounts) {
            AuthClientHolder.getInstance().client.removeAccount(known);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setup takes the activity through create, start and resume. The B2C button only exists once
     * the sign-in screen replaces the splash, hence the wait.
     */
    private static Activity launch() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainEmptyActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.btn_b2c) != null);
        return activity;
    }

    private static void sendCode(Activity activity, String email, String code) {
        // The e-mail mode, once opened, stays open for the next try.
        if (activity.findViewById(R.id.btn_invite_code_prompt).isShown()) {
            // Only pressed while shown. After the first try the prompt is hidden, and pressing it
            // then would fail press's visibility check.
            press(activity.findViewById(R.id.btn_invite_code_prompt));
        }
        ((TextView) activity.findViewById(R.id.activity_login_username)).setText(email);
        ((TextView) activity.findViewById(R.id.activity_login_password)).setText(code);
        press(activity.findViewById(R.id.btn_invite_code_send));
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the message.
     * Partial matches do not count, and a leaf that is not a TextView returns false.
     */
    private static boolean shows(View view, String message) {
        if (view instanceof TextView && message.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), message)) {
                return true;
            }
        }
        return false;
    }

    private static void awaitMessage(Activity activity, String message) throws InterruptedException {
        // Searches from the window's decor view, so a message anywhere in the activity's window is
        // found, not only one inside a single fragment.
        await(() -> shows(activity.getWindow().getDecorView(), message));
    }

    /** Waits for the service-pack home to be started and returns the stored preferences. */
    private static SharedPreferences awaitServicePack(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Takes the started intent off the queue, so a later peek only sees activities started
        // after this one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServicePackActivity.class.getName(), started.getComponent().getClassName());
        return activity.getSharedPreferences(activity.getString(R.string.SRPrefFile), Context.MODE_PRIVATE);
    }

    private static String storedSession(SharedPreferences prefs, Activity activity) {
        // The empty default makes a missing key fail the non-empty check. The stored id must also
        // equal the one held in the SessionStore singleton.
        String session = prefs.getString(activity.getString(R.string.SRSessionId), "");
        assertTrue(!session.isEmpty() && session.equals(SessionStore.getInstance().sessionId));
        return session;
    }

    @Test
    public void launcherLeadsFromTheSplashToTheSignInScreenAndDropsAStaleSession() throws Exception {
        // A fresh launch must settle on the login destination with the B2C button visible.
        Activity activity = launch();
        assertEquals(R.id.login_fragment, Navigation.findNavController(activity, R.id.login_nav_host_fragment).getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_b2c).getVisibility());

        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.SRPrefFile), Context.MODE_PRIVATE);
        // Plants a session id that the back end does not know, before a second launch.
        prefs.edit().putString(activity.getString(R.string.SRSessionId), "stale-session").commit();
        Activity again = launch();
        // The null default tells the two cases apart: an empty string shows the key was rewritten
        // as empty, not removed.
        assertEquals("", prefs.getString(activity.getString(R.string.SRSessionId), null));
        // With the stale session dropped, the second launch starts no home screen.
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void anAccountCachedUnderAnotherPolicyGetsTheSignInScreen() throws Exception {
        // The token cache holds an account that another policy signed in, so no silent sign-in is found for it.
        System.setProperty("msal.account", "ada.lovelace@example.com");
        // Signs an account into the token cache under the sign-up policy's authority, before the
        // launcher runs. The empty callbacks ignore the result.
        PublicClientApplication cache = new PublicClientApplication();
        cache.acquireToken(new AcquireTokenParameters.Builder().fromAuthority("https://tenant-login.example/tfp/tenant-directory.example/B2C_1A_SIGNUP/")
                .withCallback(new AuthenticationCallback() {
                    public void onSuccess(IAuthenticationResult result) {
                    }

                    public void onError(MsalException exception) {
                    }

                    public void onCancel() {
                    }
                }).build());
        // Runs the queued token work before the property that names the account is cleared.
        ShadowLooper.idleMainLooper();
        System.clearProperty("msal.account");
        try {
            Activity activity = launch();
            // Once the splash is gone, an enabled B2C button shows the launcher fell back to the
            // sign-in screen instead of signing in silently.
            await(() -> !activity.findViewById(R.id.splash_screen).isShown());
            assertTrue(activity.findViewById(R.id.btn_b2c).isEnabled());
        } finally {
            // Removed through the same client that cached the account, even when an assertion
            // fails, so later tests start with an empty cache.
            for (IAccount known : AuthClientHolder.getInstance().accounts.get(0).accounts) {
                cache.removeAccount(known);
            }
        }
    }

    @Test
    public void recreatedSignInScreenStaysInInviteMode() throws Exception {
        // Uses the controller rather than launch because recreate needs it.
        ActivityController<MainEmptyActivity> controller = Robolectric.buildActivity(MainEmptyActivity.class).setup();
        await(() -> controller.get().findViewById(R.id.btn_b2c) != null);
        press(controller.get().findViewById(R.id.btn_invite_code_prompt));
        ((TextView) controller.get().findViewById(R.id.activity_login_username)).setText("grace.hopper@example.com");
        // recreate destroys and rebuilds the activity with saved state. The e-mail mode and the
        // typed address must survive this.
        Activity activity = controller.recreate().get();
        // The rebuilt screen inflates again, so the test waits for the password container to
        // exist.
        await(() -> activity.findViewById(R.id.container_passwords) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_passwords).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_b2c).getVisibility());
        assertEquals("grace.hopper@example.com", ((TextView) activity.findViewById(R.id.activity_login_username)).getText().toString());
    }

    @Test
    public void onlyAStaffAddressOffersTheTestEnvironment() throws Exception {
        Activity activity = launch();
        TextView environment = activity.findViewById(R.id.environment_selection);
        TextView username = activity.findViewById(R.id.activity_login_username);
        assertEquals(View.GONE, environment.getVisibility());
        press(activity.findViewById(R.id.btn_invite_code_prompt));
        username.setText("ops@staff.example");
        assertEquals(View.VISIBLE, environment.getVisibility());
        // Pressing the row switches to the test environment, both in its label and in
        // SessionStore's environment flag.
        press(environment);
        assertEquals("Environment: Test", environment.getText().toString());
        assertTrue(SessionStore.getInstance().environment);
        // Typing a non-staff address both hides the row and resets the flag to false.
        username.setText("ada.lovelace@example.com");
        assertEquals(View.GONE, environment.getVisibility());
        assertFalse(SessionStore.getInstance().environment);
    }

    @Test
    public void findOutMoreOpensTheAboutPage() throws Exception {
        Activity activity = launch();
        press(activity.findViewById(R.id.find_out_more));
        // Idling runs the queued navigation, so the web fragment is current before the assertions.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.web_provider_fragment, Navigation.findNavController(activity, R.id.login_nav_host_fragment).getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.html_cdd_management_services), shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Opens the sign-in screen's password reset from its e-mail mode, as a user does. */
    private static Activity openPasswordReset() throws InterruptedException {
        Activity activity = launch();
        press(activity.findViewById(R.id.btn_invite_code_prompt));
        press(activity.findViewById(R.id.btn_reset_password));
        // Lets the navigation to the reset screen complete before the caller looks for its views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void passwordResetFromTheEmailModeAnswersForAKnownAndAnUnknownAddressAndClearsItsProgressWhenTheBackEndIsUnreachable() throws Exception {
        // An unknown address and a known one each get their own message from the back end.
        Activity activity = openPasswordReset();
        TextView email = activity.findViewById(R.id.activity_login_username);
        email.setText("nobody@example.com");
        press(activity.findViewById(R.id.reset_password));
        awaitMessage(activity, "Unknown user account.");
        email.setText("ada.lovelace@example.com");
        press(activity.findViewById(R.id.reset_password));
        awaitMessage(activity, "A password reset link has been sent to ada.lovelace@example.com.");
        // Both listed hosts are made unreachable. Only the progress view disappearing is checked,
        // not any message.
        System.setProperty("backend.unreachable", "api.service.example,api.backend.example");
        press(activity.findViewById(R.id.reset_password));
        await(() -> activity.findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
    }

    /** Back on the sign-in screen from the password reset, a sign-in opens the home once. */
    @Test
    public void signInAfterAVisitToThePasswordResetOpensTheHomeOnce() throws Exception {
        Activity activity = openPasswordReset();
        // Back from the reset screen returns to the sign-in screen of the same activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        sendCode(activity, "ada.lovelace@example.com", "Engine-1843");
        awaitServicePack(activity);
        ShadowLooper.idleMainLooper();
        // After the home intent has been taken, nothing else was started, so the sign-in opened
        // the home only once.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenLandsWithTheSessionThatTheNextStartResumes() throws Exception {
        Activity activity = launch();
        // The password differs only in its first letter's case and is refused.
        sendCode(activity, "ada.lovelace@example.com", "engine-1843");
        awaitMessage(activity, "The e-mail or password is not correct.");
        sendCode(activity, "ada.lovelace@example.com", "Engine-1843");
        SharedPreferences prefs = awaitServicePack(activity);
        String session = storedSession(prefs, activity);
        // An account sign-in stores the app config SPOT; the invite test below expects SPOTAF.
        assertEquals("SPOT", prefs.getString(activity.getString(R.string.SRAppConfig), ""));
        assertTrue(activity.isFinishing());

        // A new launcher with the stored session goes straight to the home without the sign-in
        // screen and resumes the same session id.
        Activity again = Robolectric.buildActivity(MainEmptyActivity.class).setup().get();
        awaitServicePack(again);
        assertEquals(session, SessionStore.getInstance().sessionId);
    }

    @Test
    public void inviteCodeLoginLandsInTheInviteFlow() throws Exception {
        Activity activity = launch();
        // A numeric secret sent from the e-mail mode is treated as an invite code, and the invite
        // flag is stored.
        sendCode(activity, "grace.hopper@example.com", "731842");
        SharedPreferences prefs = awaitServicePack(activity);
        storedSession(prefs, activity);
        assertTrue(prefs.getBoolean(activity.getString(R.string.SRInvite), false));
        assertEquals("SPOTAF", prefs.getString(activity.getString(R.string.SRAppConfig), ""));
    }

    /** The invited applicant's e-mail, typed at sign-in, is the one the check screen's contact details start with. */
    @Test
    public void theInvitedApplicantsEmailIsPrefilledOnTheCheckScreen() throws Exception {
        Activity activity = launch();
        sendCode(activity, "grace.hopper@example.com", "731842");
        awaitServicePack(activity);
        // The home screen is built directly, without the intent the launcher queued.
        ServicePackActivity home = Robolectric.buildActivity(ServicePackActivity.class).setup().get();
        await(() -> home.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        RecyclerView services = home.findViewById(R.id.recycler_view_child);
        // Item 4 is scrolled into view first, because RecyclerView only has a view holder for a
        // laid-out position.
        services.scrollToPosition(4);
        await(() -> services.findViewHolderForAdapterPosition(4) != null);
        press(services.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.scan_document_button));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The check screen is built from the intent the home screen started, so it gets the same
        // extras.
        Activity check = Robolectric.buildActivity(ApplicantSecondWorkFlowActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView pages = check.findViewById(R.id.scan_document_recycler_view);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        // Pages are scrolled one at a time, since only laid-out pages can be searched. The loop
        // stops early once the address shows.
        for (int page = 0; page < pages.getAdapter().getItemCount() && !shows(pages, "grace.hopper@example.com"); page++) {
            pages.scrollToPosition(page);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shows(pages, "grace.hopper@example.com"));
    }

    @Test
    public void missingFieldsAndAnExpiredAccountAreToldSo() throws Exception {
        Activity activity = launch();
        // An empty e-mail and then an empty secret are each refused with their own message before
        // any account check.
        sendCode(activity, "", "Engine-1843");
        awaitMessage(activity, "Please enter your e-mail address.");
        sendCode(activity, "ada.lovelace@example.com", "");
        awaitMessage(activity, "Please enter your invite code.");
        // A known account past its expiry date is refused with that date.
        sendCode(activity, "alan.turing@example.com", "Enigma-1912");
        awaitMessage(activity, "This account expired on 2024-06-30.");
    }

    @Test
    public void b2cSignInRefusesAnUnknownAndAnExpiredAccountThenSignsInAKnownOneInteractivelyAndThenSilently() throws Exception {
        // The same launcher is used for every try. A refused B2C sign-in leaves the button usable
        // for the next account.
        System.setProperty("msal.account", "nobody@example.com");
        Activity activity = launch();
        press(activity.findViewById(R.id.btn_b2c));
        awaitMessage(activity, "No account for nobody@example.com.");
        System.setProperty("msal.account", "alan.turing@example.com");
        press(activity.findViewById(R.id.btn_b2c));
        awaitMessage(activity, "This account expired on 2024-06-30.");
        System.setProperty("msal.account", "ada.lovelace@example.com");
        press(activity.findViewById(R.id.btn_b2c));
        SharedPreferences prefs = awaitServicePack(activity);
        String first = storedSession(prefs, activity);

        // The session id is emptied rather than removed, yet the next launch still signs in again.
        // It uses the cached B2C account silently and must get a new session id.
        prefs.edit().putString(activity.getString(R.string.SRSessionId), "").commit();
        Activity again = launch();
        assertTrue(!first.equals(storedSession(awaitServicePack(again), again)));
        // Clears the cached accounts so later tests do not sign in silently.
        for (IAccount account : AuthClientHolder.getInstance().accounts.get(0).accounts) {
            AuthClientHolder.getInstance().client.removeAccount(account);
        }
    }

    @Test
    public void b2cSignInWithTheBackEndUnreachableClearsTheOverlay() throws Exception {
        System.setProperty("msal.account", "ada.lovelace@example.com");
        // The B2C sign-in succeeds but the back-end hosts cannot be reached.
        System.setProperty("backend.unreachable", "api.service.example,api.backend.example");
        Activity activity = launch();
        press(activity.findViewById(R.id.btn_b2c));
        // Waits until the view model's tag has logged something, then for the progress overlay to
        // be hidden.
        await(() -> !ShadowLog.getLogsForTag("SpotliteViewModel").isEmpty());
        await(() -> activity.findViewById(R.id.progress_screen).getVisibility() != View.VISIBLE);
        for (IAccount account : AuthClientHolder.getInstance().accounts.get(0).accounts) {
            AuthClientHolder.getInstance().client.removeAccount(account);
        }
    }
}
