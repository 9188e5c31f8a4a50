/*
 * Holds the login and password repositories and the result channels that ResponseConsumer fills.
 * Login responses go to loginResult, and password-change responses go to passwordResult. onCleared
 * clears the shared CompositeDisposable of requests.
 */
package app.documentcheck;

import androidx.lifecycle.ViewModel;

import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.ChangePasswordResponse;
import io.reactivex.disposables.CompositeDisposable;
import app.repository.SessionExtensionRepository;
import app.store.LoginRepository;
import io.reactivex.subjects.PublishSubject;

public class AuthViewModel extends ViewModel {

    public final LoginRepository loginRepository;
    public final SessionExtensionRepository passwordRepository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Left null by the constructor, so any reader must create it before observing.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> changePasswordResult;
    /**
     * Set with setValue, so it must be written on the main thread.
     */
    public androidx.lifecycle.MutableLiveData<SpotliteLoginResponse> loginResult = new androidx.lifecycle.MutableLiveData<>();

    /**
     * A PublishSubject keeps no last value, so only observers that subscribe before a response
     * arrives receive it.
     */
    public PublishSubject<ChangePasswordResponse> passwordResult = PublishSubject.create();

    public AuthViewModel(LoginRepository loginRepository, SessionExtensionRepository passwordRepository) {
        this.loginRepository = loginRepository;
        this.passwordRepository = passwordRepository;
    }

    @Override
    public void onCleared() {
        disposables.clear();
    }
}
