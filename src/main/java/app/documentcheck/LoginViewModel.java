package app.documentcheck;

import androidx.lifecycle.ViewModel;

import app.dispatch.ErrorCallbacks;
import app.form.AppConfig;
import io.reactivex.schedulers.Schedulers;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import repositories.AccountRepositoryImpl;
import repositories.AuthRepository;
import repositories.TokenRepositoryImpl;
import io.reactivex.subjects.PublishSubject;

/**
 * Logs in with a token and publishes the response through loginResult.
 */
public class LoginViewModel extends ViewModel {
    public final AuthRepository authService;
    public final TokenRepositoryImpl loginRepository;
    public final AccountRepositoryImpl sessionRepository;

    public final PublishSubject<SpotliteLoginResponse> loginResult = PublishSubject.create();
    public final PublishSubject<Boolean> loading = PublishSubject.create();

    public final CompositeDisposable disposables = new CompositeDisposable();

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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResult::onNext, ErrorCallbacks.DEFAULT, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Added to the bag, although this class has no c() override that would clear it.
        disposables.add(disposable);
    }
}
