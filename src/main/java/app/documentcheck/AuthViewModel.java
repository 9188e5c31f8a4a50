package app.documentcheck;

import androidx.lifecycle.e0_2;

import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.ChangePasswordResponse;
import disposables.DisposableBag;
import repositories.AccountRepositoryImpl;
import repositories.TokenRepositoryImpl;
import subjects.ResultSubject;

/**
 * Holds the login and password repositories. The login result uses live data, while the password
 * result uses a subject.
 */
public class AuthViewModel extends e0_2 {

    public final TokenRepositoryImpl loginRepository;
    public final AccountRepositoryImpl passwordRepository;
    public final DisposableBag disposables = new DisposableBag(0);

    /**
     * Never assigned in this class, so it stays null unless set from outside.
     */
    public androidx.lifecycle.r_2<Boolean> changePasswordResult;
    public androidx.lifecycle.r_2<SpotliteLoginResponse> loginResult = new androidx.lifecycle.r_2<>();

    public ResultSubject<ChangePasswordResponse> passwordResult = new ResultSubject<>();

    public AuthViewModel(TokenRepositoryImpl loginRepository, AccountRepositoryImpl passwordRepository) {
        this.loginRepository = loginRepository;
        this.passwordRepository = passwordRepository;
    }

    @Override
    public void c() {
        // Cancels pending auth requests when the view model is cleared.
        disposables.clear();
    }
}
