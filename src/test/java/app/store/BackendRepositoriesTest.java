/*
 * Runs the repositories end to end against the local BackendServer, which is started once before
 * the first test. Each repository is built by hand from a freshly created chain of factories.
 * Every session-dependent check first signs in, because validation and config both need a session
 * id issued by a real login call. blockingFirst and blockingGet turn each Rx reply into a plain
 * value on the test thread, so the assertions run in order after the reply.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithInvite;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.TestSuiteResponse;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.RepositoryContext;

import java.util.Map;

import javax.inject.Provider;

import app.di.injection.ApiFactory;
import app.di.injection.AppModule;
import app.di.injection.DataSourceFactory;
import app.di.injection.ExternalApiFactory;
import app.di.injection.HttpClientFactory;
import app.di.injection.MemoryCacheBindingFactory;
import app.di.injection.MemoryCacheRepositoryFactory;
import app.di.injection.NetworkConnectivityChecker;
import app.di.injection.ProviderBindingFactory;
import app.di.injection.ServiceFactory;
import app.form.SessionStore;
import app.memory.CacheProviderFactory;
import app.provider.GsonProvider;
import app.repository.SessionExtensionRepository;
import backend.BackendServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import retrofit2.Response;

/** The login, session and config repositories over the app's Retrofit, against the back-end stand-in's seed data. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackendRepositoriesTest {
    /**
     * A single module instance is passed to every factory, while the factory objects themselves
     * are rebuilt on each helper call.
     */
    private static final AppModule MODULE = new AppModule();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starting the server once here means every request in the tests below reaches a listening
        // server.
        BackendServer.start();
    }

    private static Provider client() {
        // The checker is wrapped in a Provider lambda, so it is constructed only when the client
        // factory asks for it, using Robolectric's application as its context.
        Provider checker = () -> new NetworkConnectivityChecker(RuntimeEnvironment.getApplication());
        return new HttpClientFactory(MODULE, checker, 0);
    }

    private static Provider mainRetrofit() {
        return new ServiceFactory(MODULE, new GsonProvider(MODULE), client(), 2);
    }

    private static Provider testRetrofit() {
        return new ExternalApiFactory(MODULE, new GsonProvider(MODULE), client(), 1);
    }

    private static LoginRepository loginRepository() {
        // Each call builds a new factory chain, so no test reuses another test's repository
        // object.
        return (LoginRepository) new ServiceFactory(MODULE, new DataSourceFactory(MODULE, mainRetrofit(), 4),
                new ProviderBindingFactory(MODULE, testRetrofit(), 2), 1).get();
    }

    private static SpotliteLoginResponse signIn() {
        // Uses the seeded account with its correct password. blockingFirst waits for the first
        // emission and rethrows any error emitted instead, failing the test.
        return loginRepository().loginWithAccount(new LoginWithAccount("ada.lovelace@example.com", "Engine-1843")).blockingFirst();
    }

    @Test
    public void passwordLoginOpensASessionThatTheSessionCheckAccepts() {
        SpotliteLoginResponse login = signIn();
        assertEquals("ok", login.getResult());
        assertEquals("Lovelace", login.getLastName());
        assertNotNull(login.getApplicant().getApplicationGUID());

        SessionExtensionRepository sessions = (SessionExtensionRepository) new ApiFactory(MODULE,
                new ProviderBindingFactory(MODULE, mainRetrofit(), 1), new HttpClientFactory(MODULE, testRetrofit(), 3), 0).get();
        // The same session id is accepted and an unknown id is refused, which shows the check
        // tells sessions apart rather than always answering ok.
        assertEquals("ok", sessions.validateSession(login.getSessionId()).blockingGet().result);
        assertEquals("fail", sessions.validateSession("no-such-session").blockingGet().result);
    }

    @Test
    public void inviteLoginOnTheTestServiceSignsInTheInvitedApplicant() {
        // The environment flag lives on the shared SessionStore singleton. The finally block
        // restores it even when an assertion fails, so later tests in the same run see the
        // default.
        SessionStore.getInstance().environment = true;
        try {
            SpotliteLoginResponse login = loginRepository().loginWithInvite(new LoginWithInvite("grace.hopper@example.com", "731842")).blockingFirst();
            assertEquals("ok", login.getResult());
            // The expected three-part name shows the invite reply carries a middle name, which
            // joinNames places between the first and last names.
            assertEquals("Grace Brewster Hopper", SessionStore.getInstance().joinNames(login.getFirstName(), login.getMiddleName(), login.getLastName()));
        } finally {
            SessionStore.getInstance().environment = false;
        }
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        // The password differs from the correct one only in the case of its first letter, so this
        // shows the back end compares passwords case-sensitively.
        SpotliteLoginResponse login = loginRepository().loginWithAccount(new LoginWithAccount("ada.lovelace@example.com", "engine-1843")).blockingFirst();
        assertEquals("incorrectcredentials", login.getResult());
        assertEquals("The e-mail or password is not correct.", login.getErrorMessage());
    }

    @Test
    public void configForTheUserCarriesTheServicePack() {
        RepositoryContext clients = (RepositoryContext) new MemoryCacheRepositoryFactory(MODULE, new DataSourceFactory(MODULE, mainRetrofit(), 5),
                new MemoryCacheBindingFactory(MODULE, testRetrofit(), 4), new CacheProviderFactory(MODULE, 2), 1).get();
        Response<TestSuiteResponse> response = clients.service.getTestSuiteConfig(signIn().getSessionId(), "SPOT").blockingFirst();
        // The body is read as a generic map, so the keys are the server's own JSON names such as
        // "Result" and "Config". body() is null on a non-success reply, so the test depends on the
        // call succeeding.
        Map<String, Object> map = response.body().getMap();
        assertEquals("ok", map.get("Result"));
        assertEquals("UKRTW", ((Map) map.get("Config")).get("catalogueCode"));
    }
}
