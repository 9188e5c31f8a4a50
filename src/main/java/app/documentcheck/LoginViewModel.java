package app.documentcheck;

import androidx.lifecycle.e0_2;

import app.dispatch.ErrorCallbacks;
import app.form.AppConfig;
import background.IoScheduler;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import disposables.Disposable;
import disposables.DisposableBag;
import helpers.ErrorHandlers;
import mainthread.MainThreadScheduler;
import repositories.AccountRepositoryImpl;
import repositories.AuthRepository;
import repositories.TokenRepositoryImpl;
import subjects.ResultSubject;

/**
 * Logs in with a token and publishes the response through loginResult.
 */
public class LoginViewModel extends e0_2 {
    public final AuthRepository authService;
    public final TokenRepositoryImpl loginRepository;
    public final AccountRepositoryImpl sessionRepository;

    public final ResultSubject<SpotliteLoginResponse> loginResult = new ResultSubject<>();
    public final ResultSubject<Boolean> loading = new ResultSubject<>();

    public final DisposableBag disposables = new DisposableBag(0);

    public LoginViewModel(AuthRepository authService, TokenRepositoryImpl loginRepository, AccountRepositoryImpl sessionRepository) {
        this.authService = authService;
        this.loginRepository = loginRepository;
        this.sessionRepository = sessionRepository;
    }

    /**
     * The token gets a "Bearer " prefix, so the caller passes it without one.
     */
    public void loginWithToken(String token){
        // The configuration flag selects which login API is called
        Disposable disposable = (AppConfig.getInstance().alternateLogin
                ? authService.secondaryApi.loginWithToken("Bearer " + token)
                : authService.api.loginWithToken("Bearer " + token))
                .subscribeOn(IoScheduler.IO)
                .observeOn(MainThreadScheduler.get())
                .subscribe(loginResult::publish, ErrorCallbacks.DEFAULT, ErrorHandlers.EMPTY_ACTION, ErrorHandlers.EMPTY_CONSUMER);
        // Added to the bag, although this class has no c() override that would clear it.
        disposables.add(disposable);
    }
}
