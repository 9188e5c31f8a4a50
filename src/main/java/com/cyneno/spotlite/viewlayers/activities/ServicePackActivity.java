/*
 * Hosts the service pack screens. It restores saved profile and service flags from
 * SharedPreferences into the SessionStore and ServiceInstance singletons, sets up the navigation
 * graph and a drawer whose menu depends on the expired flag, and records whether the display is at
 * least seven inches. Drawer choices are stored in selectedTitle and acted on only when the drawer
 * finishes closing: the listener then navigates, opens a policy screen, starts a feedback email or
 * shows sign out. On resume, more than an hour since the saved timestamp triggers a login refresh
 * through CheckViewModel, and a null result leads to the sign-out dialog.
 */
package com.cyneno.spotlite.viewlayers.activities;

import androidx.core.view.GravityCompat;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.google.android.material.navigation.NavigationView;

import app.di.injection.AppComponent;
import app.documentcheck.CheckViewModel;
import app.form.SessionStore;
import app.navigation.FragmentDirections;
import app.viewmodel.ItemViewModelFactory;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * the main activity for the service pack screens
 */
public class ServicePackActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final int NONE = 0;

    public CheckViewModel viewModel;
    public SharedPreferences preferences;
    public DrawerLayout drawerLayout;
    public NavController navController;

    public String userId;
    /**
     * Set by onNavigationItemSelected and cleared after onDrawerClosed acts on it, so each
     * selection is handled at most once.
     */
    public String selectedTitle;


    @Override
    public void onCreate(Bundle realSavedInstanceState) {
        super.onCreate(realSavedInstanceState);
        setContentView(R.layout.activity_main);

        AppComponent appComponent = (AppComponent) ((SpotliteApplication) getApplication()).appComponent;

        // The application's component supplies the session-extension repository provider that the
        // factory needs to build CheckViewModel.
        ItemViewModelFactory factory = new ItemViewModelFactory(appComponent.sessionExtensionRepositoryProvider);

        // Scoped to this activity, so the same CheckViewModel is returned across configuration
        // changes.
        viewModel = new ViewModelProvider(this, factory).get(CheckViewModel.class);

        preferences = getSharedPreferences(getString(R.string.SRPrefFile), MODE_PRIVATE);
        // Missing keys fall back to an empty string or false, so these fields get no null from
        // here.
        SessionStore.getInstance().fullName = preferences.getString(getString(R.string.SRFullName),"");
        SessionStore.getInstance().firstName = preferences.getString(getString(R.string.SRFirstName),"");
        SessionStore.getInstance().applicantEmail = preferences.getString(getString(R.string.SRApplicantEmail),"");
        SessionStore.getInstance().phone = preferences.getString(getString(R.string.SRPhone),"");
        SessionStore.getInstance().companyName = preferences.getString(getString(R.string.SRCompanyName),"");
        SessionStore.getInstance().environment = preferences.getBoolean(getString(R.string.SREnvironment),false);
        ServiceInstance.getInstance().isExpired = preferences.getBoolean(getString(R.string.SRInvite), false);
        ServiceInstance.getInstance().serviceNfc = preferences.getBoolean(getString(R.string.your_settings_service_nfc), false);

        // Taken from the SessionStore session id rather than from preferences, so it can be null;
        // onResume then skips the refresh.
        userId = SessionStore.getInstance().sessionId;

        navController = Navigation.findNavController(this, R.id.servicepack_activity_container);

        // The launching intent's extras become the start destination's arguments.
        navController.setGraph(R.navigation.nav_servicepack_graph, getIntent().getExtras());

        drawerLayout = findViewById(R.id.drawer_layout);
        // register the drawer listener
        if (drawerListener != null) {
            // drawerListener is a field initialised when the activity is constructed, so it is
            // already set here.
            drawerLayout.addDrawerListener(drawerListener);
        }

        final NavigationView navigationView = findViewById(R.id.nav_view);

        // Clearing removes any menu the layout already set, so only one of the two menus below is
        // shown.
        navigationView.getMenu().clear();

        if (ServiceInstance.getInstance().isExpired){
            navigationView.inflateMenu(R.menu.drawer_view_applicant_first_journey);
            ServiceInstance.getInstance().serviceName = preferences.getString(getString(R.string.SRServiceName),"");
            ServiceInstance.getInstance().applicationGuid = preferences.getString(getString(R.string.SRGuidNumber),"");
        }
        else
            navigationView.inflateMenu(R.menu.drawer_view);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        // Each side in inches is its pixel count over densityDpi. For example, 1080x1920 at 420
        // dpi gives about 2.57 and 4.57 inches, so sqrt(6.61 + 20.90) ≈ 5.25, below the 7-inch
        // threshold.
        double x = Math.pow((double) realMetrics.widthPixels/realMetrics.densityDpi, 2);
        double y = Math.pow((double) realMetrics.heightPixels/realMetrics.densityDpi, 2);

        double screenInches = Math.sqrt(x+y);

        ServiceInstance.getInstance().largeScreen = screenInches >= 7.0D;

        // link the navigation view with the nav controller
        NavigationUI.setupWithNavController(navigationView, navController);
        // This replaces the listener NavigationUI installed, so drawer taps no longer navigate
        // directly. They only set selectedTitle, and onDrawerClosed does the navigation.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

               // Every options item, including the toolbar home button, opens the drawer before
               // the default handling runs.
               drawerLayout.openDrawer(GravityCompat.START);

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // Back closes an open drawer first. Otherwise the current destination's label picks the
        // action, a label not listed does nothing, and super.onBackPressed is never called.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else {

            switch ( navController.getCurrentDestination().getLabel().toString()) {
                case "ServicePack":
                    // ask to sign out when on the main view
                    FragmentDirections.SignOutDialogAction action = FragmentDirections.actionSignOutDialog(userId, false,false);
                    navController.navigate(action);
                    break;

                case "YourProfile":
                case "YourSettings":
                case "html":
                    // return to the service pack view
                    navController.navigate(R.id.action_current_fragment_to_service_pack_fragment, null, null);
                    break;
            }
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // The title text is what onDrawerClosed switches on, so menu titles must match those case
        // labels exactly.
        selectedTitle = (String) menuItem.getTitle();
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        // Returning true marks the item as handled and shows it as selected.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no saved timestamp, the default of 1000 ms makes the difference far larger than an
        // hour, so the refresh runs.
        long time = preferences.getLong(getString(R.string.SRTimeStamp), 1000);

        // For example, a timestamp saved 90 minutes ago gives 5,400,000 ms, above the 3,600,000 ms
        // limit.
        long difference = System.currentTimeMillis() - time ;

        // if the user has been away for more than an hour, refresh the token
        if (difference > TimeUnit.HOURS.toMillis(1)) {
            // Without a session id there is nothing to refresh, so the check is skipped.
            if (this.userId != null) {

                // refresh the token in the viewmodel
                viewModel.login(this.userId);

                // One observer serves every later resume; a new one would be handed the last result.
                if (!viewModel.result.hasObservers()) {
                    viewModel.result.observe(this, response -> {
                        // a failed refresh sends the user to sign out
                        if (response == null) {
                            navController.navigate(FragmentDirections.actionSignOutDialog(userId, false, false));
                        }
                    });
                }
            }

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onDrawerClosed fires once the drawer has settled shut, so a drawer choice takes effect only
     * after the drawer is fully closed.
     */
    public final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            //dont need to override here
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            //dont need to override here
        }

        // on hiding drawer action
        @Override
        public void onDrawerClosed(View drawerView) {

            // Closing the drawer without picking an item, for example by swiping it shut, leaves
            // selectedTitle null and does nothing.
            if (selectedTitle == null)
                return;

            switch (selectedTitle) {

                case "Service Pack": {

                    // Navigating only when the current label differs avoids stacking a second copy
                    // of the screen already shown.
                    NavDestination navDestination = navController.getCurrentDestination();

                    if (!navDestination.getLabel().toString().equals("ServicePack"))
                            navController.navigate(R.id.servicepack_fragment_action, null,null);
                }
                break;

                case "Your Profile": {

                    NavDestination navDestination = navController.getCurrentDestination();

                    if (!navDestination.getLabel().toString().equals("YourProfile"))
                        navController.navigate(R.id.your_profile_fragment_action, null,null);

                }
                    break;

                case "Settings": {

                    NavDestination navDestination = navController.getCurrentDestination();

                    if (!navDestination.getLabel().toString().equals("YourSettings"))
                        navController.navigate(R.id.your_settings_fragment_action, null,null);

                }
                    break;

                case "Send Feedback":

                    // Launches an intent
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this

                    // EXTRA_EMAIL takes an array of addresses, even for a single recipient.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email_address)});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_email_address) + " " + getString(R.string.support_sub) + "2.0.19 (104)");
                    // The body format is filled in this order: device model, SDK level, locale,
                    // config version cast to int, catalogue code and name, service pack code and
                    // name, support code, then the same version string as the subject. For
                    // example, a version of 6.0 prints as 6.
                    intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.support_body), Build.MODEL, Build.VERSION.SDK_INT, Locale.getDefault(),(int) ConfigData.newInstance().getVersion(), ConfigData.newInstance().getCatalogueCode() + " "+ ConfigData.newInstance().getCatalogueName(), ConfigData.newInstance().getServicePackCode() + " " + ConfigData.newInstance().getServicePackName(), SessionStore.getInstance().supportCode, "2.0.19 (104)"));
                    // Verify that the intent will resolve to an activity
                    try {
                        // resolveActivity returns null when no app handles mailto, and then
                        // nothing happens. The catch covers a chooser launch that still fails.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(intent, getString(R.string.email_intent_title)));
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), getString(R.string.email_client_error), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "Frequently Asked Questions":
                    // Each policy item passes a fixed id to openPolicy; "Privacy Policy" and
                    // "Applicant Privacy Policy" share id 2.
                    openPolicy(ServicePackActivity.this, 6);
                            break;
                case "Privacy Policy":
                case "Applicant Privacy Policy":
                            openPolicy(ServicePackActivity.this, 2);
                            break;
                case "User Privacy Policy":
                            openPolicy(ServicePackActivity.this, 0);
                            break;
                case "Terms & Conditions":
                            openPolicy(ServicePackActivity.this, 3);
                            break;
                case "Applicant FAQ":
                                openPolicy(ServicePackActivity.this, 4);
                                break;
                case "Sign Out":
                    // show the sign out dialog
                    FragmentDirections.SignOutDialogAction actionS = FragmentDirections.actionSignOutDialog(userId, false,false);
                    navController.navigate(actionS);
                    break;
            }
            // Cleared after every title, matched or not, so a later close without a new selection
            // does nothing.
            selectedTitle = null;
        }

        // on changing  drawer action
        @Override
        public void onDrawerStateChanged(int newState) {
            //dont need to override here
        }
    };

    /**
     * Adds the id under "policy_id" to the action's arguments before navigating, and needs
     * navController, which onCreate sets.
     */
    public static void openPolicy(ServicePackActivity activity,int id )
    {
        FragmentDirections.PolicyFragmentAction action = FragmentDirections.actionPolicyFragment();
        action.arguments.put("policy_id", id);
        activity.navController.navigate(action);
    }

}
