/*
 * View model of the profile screen. It owns two repositories, two subjects the screen subscribes
 * to, and a disposable set for its requests. Requests added to the set are disposed when the view
 * model is cleared, so no result arrives after the screen is gone.
 */
package app.documentcheck;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cyneno.spotlite.models.retrofit.responses.CreditBalanceResponse;
import com.cyneno.spotlite.models.retrofit.responses.UserHistoryResponse;

import app.repository.UserHistoryRepository;
import app.store.BalanceRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Profile screen's view model: passes the user's history and credit balance on to the screen and
 * logs the requests that fail.
 */
public class ErrorPresenter extends ViewModel {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    public final String tag = getClass().getSimpleName();
    public final UserHistoryRepository pricingRepository;
    public final BalanceRepository creditService;
    public final PublishSubject<UserHistoryResponse> historySubject = PublishSubject.create();
    public final PublishSubject<CreditBalanceResponse> creditBalanceSubject = PublishSubject.create();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ErrorPresenter(UserHistoryRepository pricingRepository, BalanceRepository creditService) {
        this.pricingRepository = pricingRepository;
        this.creditService = creditService;
    }

    public void onHistoryError(Throwable error) {
        // The throwable is passed as well, so its stack trace is logged; a null message prints as
        // "null".
        Log.e(tag, String.valueOf(error.getLocalizedMessage()), error);
    }

    public void onCreditBalanceError(Throwable error) {
        Log.e(tag, String.valueOf(error.getLocalizedMessage()), error);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
