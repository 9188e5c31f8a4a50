package app.documentcheck;

import androidx.lifecycle.ViewModel;

import app.dispatch.ErrorCallbacks;
import app.form.SessionStore;
import io.reactivex.schedulers.Schedulers;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.repository.SessionExtensionRepository;
import app.repository.SessionRepository;
import app.store.LoginRepository;
import io.reactivex.subjects.PublishSubject;

/**
 * Logs in with a token and publishes the response through loginResult.
 */
public class LoginViewModel extends ViewModel {
    public final SessionRepository authService;
    public final LoginRepository loginRepository;
    public final SessionExtensionRepository sessionRepository;

    public final PublishSubject<SpotliteLoginResponse> loginResult = PublishSubject.create();
    public final PublishSubject<Boolean> searchRecords = PublishSubject.create();

    public final CompositeDisposable disposables = new CompositeDisposable();

    public LoginViewModel(SessionRepository authService, LoginRepository loginRepository, SessionExtensionRepository sessionRepository) {
        this.authService = authService;
        this.loginRepository = loginRepository;
        this.sessionRepository = sessionRepository;
    }

    /**
     * The token gets a "Bearer " prefix, so the caller passes it without one.
     */
    public void loginWithToken(String token){
        // A token's account keeps no e-mail here, so an earlier sign-in's is not stored as its own
        SessionStore.getInstance().applicantEmail = "";
        // The progress overlay shows while the request runs and is cleared when it ends, failed or not
        searchRecords.onNext(true);
        // The configuration flag selects which login API is called
        Disposable disposable = (SessionStore.getInstance().environment
                ? authService.secondaryApi.createSession("Bearer " + token)
                : authService.primaryApi.createSession("Bearer " + token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> searchRecords.onNext(false))
                .subscribe(loginResult::onNext, ErrorCallbacks.DEFAULT, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Added to the bag, although this class has no c() override that would clear it.
        disposables.add(disposable);
    }
}
