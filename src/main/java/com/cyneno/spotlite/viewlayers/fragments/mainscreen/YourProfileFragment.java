/*
 * Shows the signed-in user's name and email, submission counts for the week, month and lifetime,
 * and the remaining credit balance. onAttach builds the view-model factory, onCreateView binds and
 * tints the views, and onViewCreated starts two requests through the ErrorPresenter view model.
 * Each request pushes its result into a subject held by the presenter, and the fragment subscribes
 * to those subjects to fill its text views on the main thread. The presenter's disposables hold
 * the requests, while this fragment's own disposables hold the view subscriptions and are cleared
 * in onDestroy.
 */
package com.cyneno.spotlite.viewlayers.fragments.mainscreen;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.theme.ThemeColors;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.responses.CreditBalanceResponse;
import com.cyneno.spotlite.models.retrofit.responses.Lifetime;
import com.cyneno.spotlite.models.retrofit.responses.Month;
import com.cyneno.spotlite.models.retrofit.responses.UserHistoryResponse;
import com.cyneno.spotlite.models.retrofit.responses.Week;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;

import app.form.SessionStore;

import app.di.injection.AppComponent;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.documentcheck.ErrorPresenter;

import app.repository.UserHistoryRepository;


import app.viewmodel.PairBViewModelFactory;

import java.util.HashMap;
import java.util.Objects;

public class YourProfileFragment extends Fragment {

    /**
     * Built in onAttach and read in onViewCreated to obtain the presenter, so it must be set
     * before the view is created.
     */
    public PairBViewModelFactory viewModelFactory;
    /**
     * The last week, month and lifetime values copied from a history response; they stay null
     * until the first response arrives.
     */
    public Week week;
    public Month month;
    public Lifetime lifetime;
    /**
     * Bound in onCreateView and written later by setWeek, setMonth and setLifetime, which run from
     * the subject callbacks.
     */
    public TextView weekCompleteValue, weekSubmissionsValue, weekInProgressValue;
    public TextView monthCompleteValue, monthSubmissionsValue, monthInProgressValue;
    public TextView lifetimeCompleteValue, lifetimeSubmissionsValue, lifetimeInProgressValue;
    public TextView remainingBalanceValue;
    /**
     * Holds only the subscriptions to the presenter's subjects; the request disposables are kept
     * in the presenter's own set.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Log tag used by handleError, taken from the runtime class name.
     */
    public final String className = this.getClass().getSimpleName();

    @Override
    public void onAttach(@NonNull Context context) {
        // The application object must be a SpotliteApplication, otherwise this cast throws
        // ClassCastException.
        AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext())
                .appComponent;
        // Set before super.onAttach, so the factory exists by the time onViewCreated asks
        // ViewModelProvider for the presenter.
        viewModelFactory = new PairBViewModelFactory(appComponent.userHistoryRepositoryProvider, appComponent.balanceRepositoryProvider);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_your_profile, container, false);
        // The toolbar becomes the host's support action bar with an up arrow. The host must be an
        // AppCompatActivity, and requireNonNull throws if no action bar was set.
        Toolbar toolbar = view.findViewById(R.id.app_profile_toolbar);
        if (toolbar != null) {
            if (getActivity() != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                toolbar.setTitle(R.string.your_profile_toolbar_title);
            }
        }
        //set user details
        final TextView userNameTextView = view.findViewById(R.id.user_name);
        final TextView userEmailTextView = view.findViewById(R.id.user_email);
        // Name and email are read from the SessionStore singleton once, when the view is inflated,
        // and are not refreshed afterwards.
        userNameTextView.setText(SessionStore.getInstance().fullName);
        userEmailTextView.setText(SessionStore.getInstance().applicantEmail);

        // The nine count views are kept in fields because the history callback fills them after
        // the request completes.
        weekCompleteValue = view.findViewById(R.id.week_complete_value);
        weekSubmissionsValue = view.findViewById(R.id.week_submissions_value);
        weekInProgressValue = view.findViewById(R.id.week_in_progress_value);
        monthCompleteValue = view.findViewById(R.id.month_complete_value);
        monthSubmissionsValue = view.findViewById(R.id.month_submissions_value);
        monthInProgressValue = view.findViewById(R.id.month_in_progress_value);
        lifetimeCompleteValue = view.findViewById(R.id.lifetime_complete_value);
        lifetimeSubmissionsValue = view.findViewById(R.id.lifetime_submissions_value);
        lifetimeInProgressValue = view.findViewById(R.id.lifetime_in_progress_value);
        remainingBalanceValue = view.findViewById(R.id.remaining_balance_value);
        LinearLayout previousWeekLinearLayout = view.findViewById(R.id.previous_week);
        LinearLayout previousMonthLinearLayout = view.findViewById(R.id.previous_month);
        LinearLayout totalLinearLayout = view.findViewById(R.id.total_lifetime);
        ConstraintLayout constraintLayout = view.findViewById(R.id.your_profile_header);

        //set these texts, text icon and header colours
        String textColor = getResources().getResourceEntryName(R.color.action_color_light);
        // ThemeColors is queried with the entry name of the light action colour resource, and
        // hasColor decides below how the resolved int is used.
        int colorRes = ThemeColors.getInstance().resolveColor(textColor);
        // an overridden colour is already a colour value, otherwise it is a colour resource id
        if (ThemeColors.getInstance().hasColor(textColor)) {
            previousWeekLinearLayout.setBackgroundColor(colorRes);
            previousMonthLinearLayout.setBackgroundColor(colorRes);
            totalLinearLayout.setBackgroundColor(colorRes);
            weekCompleteValue.setTextColor(colorRes);
            weekSubmissionsValue.setTextColor(colorRes);
            weekInProgressValue.setTextColor(colorRes);
            monthCompleteValue.setTextColor(colorRes);
            monthSubmissionsValue.setTextColor(colorRes);
            monthInProgressValue.setTextColor(colorRes);
            lifetimeCompleteValue.setTextColor(colorRes);
            lifetimeSubmissionsValue.setTextColor(colorRes);
            lifetimeInProgressValue.setTextColor(colorRes);
        } else {
            // getColor with a null theme turns the resource id into a packed colour before it is
            // applied to the rows and counts.
            int color = getResources().getColor(colorRes, null);
            previousWeekLinearLayout.setBackgroundColor(color);
            previousMonthLinearLayout.setBackgroundColor(color);
            totalLinearLayout.setBackgroundColor(color);
            weekCompleteValue.setTextColor(color);
            weekSubmissionsValue.setTextColor(color);
            weekInProgressValue.setTextColor(color);
            monthCompleteValue.setTextColor(color);
            monthSubmissionsValue.setTextColor(color);
            monthInProgressValue.setTextColor(color);
            lifetimeCompleteValue.setTextColor(color);
            lifetimeSubmissionsValue.setTextColor(color);
            lifetimeInProgressValue.setTextColor(color);
        }
        // The profile header uses the dark action colour, resolved in the same two ways as the
        // light colour above.
        String darkColor = getResources().getResourceEntryName(R.color.action_color_dark);
        int darkColorRes = ThemeColors.getInstance().resolveColor(darkColor);
        if (ThemeColors.getInstance().hasColor(darkColor)) {
            constraintLayout.setBackgroundColor(darkColorRes);
        } else {
            constraintLayout.setBackgroundColor(getResources().getColor(darkColorRes, null));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialiser for viewModel
        ErrorPresenter presenter = new ViewModelProvider(this, this.
                viewModelFactory).get(ErrorPresenter.class);

        // load the user's history
        UserHistoryRepository repository = presenter.pricingRepository;
        // When the environment flag is true the secondary API is called, otherwise the primary
        // one; both take the current session id.
        Single<UserHistoryResponse> historyRequest = SessionStore.getInstance().environment
                ? repository.secondaryApi.getUserHistory(SessionStore.getInstance().sessionId)
                : repository.primaryApi.getUserHistory(SessionStore.getInstance().sessionId);
        // This scheduler instance is reused for the credit request further down.
        Scheduler ioScheduler = Schedulers.io();
        // The request runs on the io scheduler and its result is delivered on the scheduler from
        // AndroidSchedulers.mainThread(), so the text views are updated there.
        Single<UserHistoryResponse> historySingle = historyRequest.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread());
        // Success feeds the presenter's history subject, and request failures go to the
        // presenter's onHistoryError rather than to this fragment.
        Disposable historyDisposable = historySingle.subscribe(presenter.historySubject::onNext, presenter::onHistoryError);
        // Because it is kept in the presenter's set, this request is not disposed by this
        // fragment's onDestroy.
        presenter.disposables.add(historyDisposable);

        //Subscriptions
        Action emptyAction = Functions.EMPTY_ACTION;
        // The empty completion action and empty subscribe callback mean the subjects' completion
        // and subscription events are ignored.
        Consumer<Object> emptyConsumer = Functions.emptyConsumer();
        // Errors emitted by the subject itself are only logged by handleError.
        final Disposable historySubscription = presenter.historySubject
                .subscribe(this::setUserHistoryResponse, this::handleError, emptyAction, emptyConsumer);
        disposables.add(historySubscription);

        // load the remaining credit balance for the session and catalogue
        String sessionId = SessionStore.getInstance().sessionId;
        // A null catalogue code is sent as an empty string.
        String catalogueCode = ConfigData.newInstance().getCatalogueCode();
        HashMap<String, String> params = new HashMap<>();
        // The session id must not be null, because isEmpty is called on it; both branches send the
        // same value.
        if (!sessionId.isEmpty()) {
            params.put("sessionId", sessionId);
        } else {
            params.put("sessionId", "");
        }
        if (catalogueCode != null) {
            params.put("catalogueCode", catalogueCode);
        } else {
            params.put("catalogueCode", "");
        }
        // The language code is a fixed value here, not read from the session or settings.
        params.put("languageCode", "1");
        // Built like the history request: fetched on the io scheduler, delivered on the main
        // thread, and forwarded to the presenter's credit subject.
        Single<CreditBalanceResponse> creditRequest = presenter.creditService.loadCatalogue(params)
                .subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread());
        Disposable creditDisposable = creditRequest.subscribe(presenter.creditBalanceSubject::onNext,
                presenter::onCreditBalanceError);
        presenter.disposables.add(creditDisposable);

        // The view listens to the subject rather than to the request, the same split as for
        // history.
        final Disposable creditSubscription = presenter.creditBalanceSubject
                .subscribe(this::setCreditBalanceResponse, this::handleError, emptyAction, emptyConsumer);
        disposables.add(creditSubscription);
    }

    /**
     * Copies the week, month and lifetime counts from one response into new model objects, keeps
     * them in fields, then fills the three groups of views. A null response changes nothing.
     */
    private void setUserHistoryResponse(UserHistoryResponse userHistoryResponse) {
        if (userHistoryResponse != null) {
            Month month = new Month();
            month.setTotal(userHistoryResponse.getMonthTotal());
            month.setOutstanding(userHistoryResponse.getMonthOutstanding());
            this.month = month;

            Week week = new Week();
            week.setTotal(userHistoryResponse.getWeekTotal());
            week.setOutstanding(userHistoryResponse.getWeekOutstanding());
            this.week = week;

            Lifetime lifetime = new Lifetime();
            lifetime.setTotal(userHistoryResponse.getTotalReference());
            lifetime.setOutstanding(userHistoryResponse.getTotalOutstanding());
            this.lifetime = lifetime;

            setMonth(month);
            setWeek(week);
            setLifetime(lifetime);
        }
    }

    /**
     * Sets the month totals on the month text views
     *
     * @param month -Month object
     */
    private void setMonth(Month month) {
        // For example, a total of 12 with 5 outstanding shows 7 complete, 12 submissions and 5 in
        // progress.
        int totalInt = month.getTotal();
        int outstandingInt = month.getOutstanding();

        // Submissions show the total, in progress the outstanding count, and complete the rest.
        monthCompleteValue.setText(String.valueOf(totalInt - outstandingInt));
        monthSubmissionsValue.setText(String.valueOf(totalInt));
        monthInProgressValue.setText(String.valueOf(outstandingInt));
    }

    /**
     * Sets the week totals on the week text views
     *
     * @param week -Week object
     */
    private void setWeek(Week week) {

        // The week's own total and outstanding counts are used, giving the same three derived
        // values as for the month.
        int totalInt = week.getTotal();
        int outstandingInt = week.getOutstanding();

        // As for the month.
        weekCompleteValue.setText(String.valueOf(totalInt - outstandingInt));
        weekSubmissionsValue.setText(String.valueOf(totalInt));
        weekInProgressValue.setText(String.valueOf(outstandingInt));

    }

    /**
     * Sets the lifetime totals on the lifetime text views
     *
     * @param lifetime - lifetime object
     */
    private void setLifetime(Lifetime lifetime) {

        // The lifetime total comes from the response's total reference count; for example, 40 with
        // 3 outstanding shows 37 complete.
        int totalInt = lifetime.getTotal();
        int outstandingInt = lifetime.getOutstanding();

        lifetimeCompleteValue.setText(String.valueOf(totalInt - outstandingInt));
        lifetimeSubmissionsValue.setText(String.valueOf(totalInt));
        lifetimeInProgressValue.setText(String.valueOf(outstandingInt));

    }

    /**
     * A null response leaves the previously shown balance in place.
     */
    private void setCreditBalanceResponse(CreditBalanceResponse creditBalanceResponse) {
        if (creditBalanceResponse != null) {
            String remaining = String.valueOf(creditBalanceResponse.getBalance());
            remainingBalanceValue.setText(remaining);
        }
    }

    /**
     * The failure is only logged, so the views keep whatever they showed before it.
     */
    private void handleError(Throwable throwable) {
        Log.e(className, "Request failed", throwable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subject subscriptions stops their callbacks from writing to the views of a
        // destroyed fragment; the presenter's requests are left alone.
        disposables.clear();
    }
}
