/*
 * Shows the main screen list of services and opens the service the applicant picks. onAttach
 * builds the view-model factory from the application component, and onCreateView binds the views,
 * logo, toolbar and RecyclerView. onViewCreated then gets the CatalogueViewModel, so the model
 * exists before onResume uses it. onResume restores the session id from preferences if the session
 * store has none, then loads the configuration and, as each item arrives, the catalogue balance;
 * with no session it opens the sign-out dialog. All Rx subscriptions go into one
 * CompositeDisposable, disposed in onDestroy.
 */
package com.cyneno.spotlite.viewlayers.fragments.mainscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import branding.BrandingStore;

import app.camera.callbacks.CallbackDispatcher;

import com.bumptech.glide.Glide;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.ApplicantSecondWorkFlowActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import consumers.CatalogueConsumer;

import app.ui.decoration.TopSpacingDecoration;

import app.di.injection.AppComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import app.listeners.BusinessCallback;

import app.navigation.FragmentDirections;

import app.servicepack.CreditDialogCallback;
import app.servicepack.ServicePackActions;

import app.form.SessionStore;

import app.theme.ThemeColors;

import app.documentcheck.CatalogueViewModel;

import app.viewmodel.PairViewModelFactory;

/**
 * Main screen fragment that lists the service packs and opens the service the applicant selects.
 */
public class ServicePackFragment extends Fragment implements BusinessCallback {

    /**
     * Compared against drawable ids and the catalogue state; a drawable id of zero means no image
     * is set.
     */
    public static final int zero = 0;

    /**
     * Assigned in onCreateView, so onResume and onServiceSelected rely on the view having been
     * created first.
     */
    public ConstraintLayout progressBarOverlay;
    public TextView welcomeMessage;
    public TextView copyrightNotice;
    public ImageView collapsingToolbarImage;
    public TextView jurisdictionText;
    public ConstraintLayout contentLayout;
    public RecyclerView parentRecyclerView;



    /**
     * Created in onAttach and used in onViewCreated to build viewModel, so the two must run in
     * that order.
     */
    public PairViewModelFactory viewModelFactory;
    public CatalogueViewModel viewModel;

    /**
     * Copied from SessionStore in onCreateView and again in onResume, where a missing value is
     * restored from preferences; loadBalance reads this field, not the store.
     */
    public String sessionId;
    public String appConfig;

    /**
     * A CompositeDisposable that has been disposed also disposes anything added later, so replies
     * that arrive after onDestroy are dropped.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Records the chosen category and service on the shared singletons before branching. When
     * ServiceInstance is flagged expired, the service type picks the route at once; otherwise the
     * catalogue is re-checked first and CreditDialogCallback decides the next step.
     */
    @Override
    public void onServiceSelected(String lineOfBusiness, String service, boolean defaultToWebsite, String serviceType) {
        SessionStore.getInstance().serviceCategory = serviceType;
        ServiceInstance.getInstance().serviceName = service;
        if (ServiceInstance.getInstance().isExpired) {
            switch (serviceType) {
                case "workflow":
                case "workqueue":
                    // Set for both case values, so a workflow selection clears a flag left true by
                    // an earlier work queue.
                    SessionStore.getInstance().isWorkQueue = serviceType.equals("workqueue");
                    // A work queue that skips selfie capture starts the second workflow activity
                    // directly. The break then leaves the switch before the facial recognition
                    // navigation.
                    if (SessionStore.getInstance().isWorkQueue && ServiceInstance.getInstance().skipSelfieCapture){
                        startActivity(new Intent(getActivity(), ApplicantSecondWorkFlowActivity.class));
                        break;
                    }
                    // A detached fragment has no activity to find the NavController in, so
                    // navigation is skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    Navigation.findNavController(getActivity(), R.id.servicepack_activity_container).navigate(ServicePackActions.facialRecognitionAction());
                    break;
                case "website":
                    // Builds the policy action with policy id 5 (0 + 5) and forwards the line of
                    // business and service as its arguments.
                    FragmentDirections.PolicyFragmentAction action = FragmentDirections.actionPolicyFragment().setPolicyId(zero + 5);
                    Navigation.findNavController(requireActivity(), R.id.servicepack_activity_container).navigate(action.setLineOfBusiness(lineOfBusiness).setService(service));
                    break;
                case "idcheck":
                    // The idcheck route navigates with a bare action id and no arguments.
                    NavController navController = Navigation.findNavController(requireActivity(), R.id.servicepack_activity_container);
                    navController.navigate(new ActionOnlyNavDirections(R.id.real_me_activity_action));
                    break;
                // Unknown service types are ignored with no navigation.
                default:
                    break;
            }
        }
        else {
            //re-validate line of business and service
            progressBarOverlay.setVisibility(View.VISIBLE);
            // The view model loads on the io scheduler; the check subscribes here, before any reply
            // can reach the subject on the main thread, and is delivered on the main thread because
            // the callback touches views; catalogue version "1" matches the load in onResume.
            // The check runs once, on the first balance in: the reply to the home's own balance load,
            // if still on its way, comes to this newest subject too.
            Disposable disposable = viewModel.loadCatalogue(SessionStore.getInstance().sessionId, ConfigData.newInstance().getCatalogueCode(), "1").take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new CreditDialogCallback(this, lineOfBusiness, service, serviceType));
            // Kept so that a re-check still pending when the fragment is destroyed is disposed
            // with the rest.
            disposables.add(disposable);
        }
    }


    /**
     * Creates the ViewModel factory from the token store and local repository of the
     * application's component before the fragment is attached.
     *
     * @param context The hosting Activity object.
     */
    @Override
    public void onAttach(Context context) {
        // The application context must be a SpotliteApplication. The factory is built before
        // super.onAttach, so it is ready when onViewCreated asks the ViewModelProvider.
        AppComponent app = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;
        viewModelFactory = new PairViewModelFactory(app.balanceRepositoryProvider, app.cacheDataSourceProvider);
        super.onAttach(context);

    }

    /**
     * onCreateView() inflates the service pack layout, stores the device details on the
     * service instance and sets up the company logo, the collapsing toolbar and the list of
     * services.
     *
     * @param inflater  used to inflate the fragment's view.
     * @param container The view container used by this fragment.
     * @param saveState The save state bundle object.
     * @return the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_service_pack, container, false);
        // Company name from the preference file, or an empty string when none is stored; it
        // becomes the collapsing toolbar text.
        String storeName = requireActivity().getSharedPreferences(getString(R.string.SRPrefFile), 0).getString(getString(R.string.SRCompanyName), "");

        // Joins the OS release, a fixed app version text, the device model and the SDK level; for
        // example, release 13 with SDK 33 gives "Android 13, ..., <model>, 33".
        ServiceInstance.getInstance().setAppVersion("Android " + Build.VERSION.RELEASE + ", 2.0.19 (104), " + Build.MODEL + ", " + Build.VERSION.SDK_INT);
        progressBarOverlay = view.findViewById(R.id.progress_bar_overlay);
        welcomeMessage = view.findViewById(R.id.welcome_applicant_message);
        copyrightNotice = view.findViewById(R.id.copyright_notice);
        contentLayout = view.findViewById(R.id.content_layout);
        jurisdictionText = view.findViewById(R.id.collapsing_tool_bar_jurisdiction_text);

        ImageView cddLogo = view.findViewById(R.id.cdd_logo);
        collapsingToolbarImage = view.findViewById(R.id.collapsing_tool_bar_image);
        // The resource entry name is the key BrandingStore uses for both remote and local logo
        // overrides.
        String resEntryName = this.getResources().getResourceEntryName(R.drawable.company_logo_main);
        if (BrandingStore.getInstance().isRemote(resEntryName)) {
            // A remote logo is loaded asynchronously by Glide into the toolbar image instead of a
            // local drawable.
            Glide.with(this).load(BrandingStore.getInstance().getRemoteUrl(resEntryName)).into(collapsingToolbarImage);
        } else {
            int drawable;
            ThemeColors.getInstance();
            // overridden drawables by resource entry name, if any
            Map overrides = (Map) BrandingStore.getInstance().overrides;
            switch (resEntryName) {
                case "company_logo_footer":
                    // Falls back to the bundled resource when there is no override map, no entry
                    // for this name, or the override id is zero.
                    drawable = overrides == null || !overrides.containsKey(resEntryName) || BrandingStore.getInstance().getDrawableId(resEntryName) == zero ? R.drawable.company_logo_footer : BrandingStore.getInstance().getDrawableId(resEntryName);
                    break;
                case "company_logo_main":
                    // Same rule with the condition inverted: an override is used only when it is
                    // present and non-zero, otherwise the bundled main logo.
                    drawable = overrides != null && overrides.containsKey(resEntryName) && BrandingStore.getInstance().getDrawableId(resEntryName) != zero ? BrandingStore.getInstance().getDrawableId(resEntryName) : R.drawable.company_logo_main;
                    break;
                default:
                    drawable = zero;
                    break;
            }
            // With zero the image view keeps its current image.
            if (drawable != zero) {
                collapsingToolbarImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawable, null));
            }
        }
        TextView collapsingToolbarText = view.findViewById(R.id.collapsing_tool_bar_text);
        collapsingToolbarText.setText(storeName);

        Toolbar toolbar = view.findViewById(R.id.service_pack_toolbar);

        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        // The toolbar is installed as the support action bar first, so the home button shows the
        // menu icon; the null check covers a missing action bar.
        final ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24);
        }

        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_tool_bar_layout);

        AppBarLayout appBarLayout = view.findViewById(R.id.service_pack_fragment_app_bar_layout);
        // Shows the title only when the app bar is fully collapsed. The scroll range is read on
        // the first callback (-1 means not yet read). With a range of 300, an offset of -300 sums
        // to 0 and the title is set; any other offset blanks it once, because titleShown stops
        // repeated blanking.
        AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
            boolean titleShown = true;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                if (totalScrollRange + verticalOffset == zero) {
                    collapsingToolbarLayout.setTitle(getString(R.string.service_pack_fragment_title));
                    titleShown = true;
                } else if (titleShown) {
                    collapsingToolbarLayout.setTitle(" ");
                    titleShown = false;
                }
            }

        };

        appBarLayout.addOnOffsetChangedListener(listener);

        //get the session id and app config stored from last sign-in
        sessionId = SessionStore.getInstance().sessionId;
        // Values stored at the last sign-in; onResume may replace both from preferences.
        appConfig = SessionStore.getInstance().appConfig;

        parentRecyclerView = view.findViewById(R.id.activity_main_parent_recycler_view);
        // Lets the RecyclerView skip relayout of itself when only the adapter contents change.
        parentRecyclerView.setHasFixedSize(true);




        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        // The spacing decoration needs a context, so it is added only while the fragment is
        // attached.
        if (getActivity() != null) {
            TopSpacingDecoration itemDecoration = new TopSpacingDecoration(getActivity());
            parentRecyclerView.addItemDecoration(itemDecoration);
        }
        parentRecyclerView.setLayoutManager(linearLayoutManager);

        return view;
    }

    public final void updateWelcomeText() {
        String welcome = String.format(getString(R.string.applicant_welcome), SessionStore.getInstance().fullName);
        welcomeMessage.setText(welcome);
        String copyrightSubtitle = ConfigData.newInstance().getCopyright();
        if (copyrightSubtitle == null || copyrightSubtitle.isEmpty()) {
            copyrightSubtitle = getString(R.string.copyright_default);
        }
        copyrightNotice.setText(String.format(getString(R.string.copyright_notice), "v2.0.19 (104) ", copyrightSubtitle));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlay goes up before any loading starts.
        progressBarOverlay.setVisibility(View.VISIBLE);
        sessionId = SessionStore.getInstance().sessionId;
        // If the store has no session id, restores it and the app config from preferences and
        // writes both back to SessionStore so its other readers see them. The app config defaults
        // to "SPOT".
        if (sessionId == null || sessionId.isEmpty()) {
            SharedPreferences prefs = requireActivity().getSharedPreferences(getString(R.string.SRPrefFile), 0);
            sessionId = prefs.getString(getString(R.string.SRSessionId), "");
            SessionStore.getInstance().sessionId = sessionId;
            SessionStore.getInstance().appConfig = prefs.getString(getString(R.string.SRAppConfig), "SPOT");
            appConfig = SessionStore.getInstance().appConfig;
        }
        // The preference default is the empty string, so an empty id here means no stored session;
        // that case opens the sign-out dialog with flags false and true.
        if (!sessionId.isEmpty()) {

            // The balance is loaded once the configuration (and with it the catalogue code) is in.
            Disposable loadSubscription = viewModel.load(sessionId, appConfig).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(loaded -> loadBalance()).subscribe(new CallbackDispatcher(this, 11));
            // doOnNext runs before CallbackDispatcher sees each configuration item, so every
            // emission also calls loadBalance on the main thread.
            disposables.add(loadSubscription);
        } else {
            FragmentDirections.SignOutDialogAction action = FragmentDirections.actionSignOutDialog(sessionId, false, true);
            Navigation.findNavController(requireActivity(), R.id.servicepack_activity_container).navigate(action);
        }
    }

    /**
     * Loads only while the catalogue state is zero, so later configuration emissions start no new
     * load once the state changes. It uses catalogue version "1", as the service re-check does,
     * and CatalogueConsumer receives the reply on the main thread.
     */
    public final void loadBalance() {
        if (SessionStore.getInstance().getCatalogueState() == zero) {
            Disposable subscription = viewModel.loadCatalogue(sessionId, ConfigData.newInstance().getCatalogueCode(), "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(CatalogueConsumer.INSTANCE);
            disposables.add(subscription);
        }
    }

    /**
     * Disposes all subscriptions made by this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending loads and re-checks so their callbacks cannot reach a destroyed
        // fragment.
        disposables.dispose();
    }

    /**
     * onViewCreated() is called right after onCreateView() and obtains the view model from the
     * factory created in onAttach().
     *
     * @param view      The view provided from onCreateView()
     * @param savedInst The saved instance bundle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInst) {
        super.onViewCreated(view, savedInst);
        // Scoped to this fragment, so the same CatalogueViewModel survives configuration changes
        // while the fragment does.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CatalogueViewModel.class);
    }
}
