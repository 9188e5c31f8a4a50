/*
 * Wires the application's object graph by hand. The constructor builds every provider once and
 * wraps each in a DoubleCheck, so its object is created lazily on the first get() and then reused;
 * the two view-model factory methods hand those providers out. Data flows from a shared Gson and
 * OkHttpClient into several Retrofit instances, from those into API interfaces, and from pairs of
 * API interfaces into repositories. Id-keyed factory classes are reused for unrelated bindings, so
 * the integer passed with each one decides what it builds. Providers are passed by reference at
 * construction, so each must be assigned before any later line reads it.
 */
package app.di.injection;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.ConfigStore;
import com.google.gson.Gson;

import app.cache.CacheDataSource;
import app.context.ContextProvider;
import app.memory.CacheProviderFactory;
import app.module.NetworkModule;
import app.network.ApplicationApi;
import app.network.BalanceApi;
import app.network.LoginApi;
import app.network.LogoutApi;
import app.network.SessionApi;
import app.network.SessionExtensionApi;
import app.network.SubmitApi;
import app.network.TestSuiteApi;
import app.network.UserHistoryApi;
import app.provider.GsonProvider;
import app.provider.SettingsProvider;
import app.repository.AddressRepository;
import app.repository.ApplicationRepository;
import app.repository.DocumentRepository;
import app.repository.ShareCodeRepository;
import app.repository.SessionExtensionRepository;
import app.repository.SessionRepository;
import app.repository.UserHistoryRepository;
import app.settings.SettingsStore;
import app.store.BalanceRepository;
import app.store.LoginRepository;
import app.store.LogoutRepository;
import app.viewmodel.MultiDependencyViewModelFactory;
import app.viewmodel.SingleViewModelFactory;

/**
 * Public fields hold the scoped providers, so the methods below, and any holder of the component,
 * reach the same singletons.
 */
public final class AppComponent implements ViewModelComponent {
    public Provider<Gson> gsonProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<BalanceApi> balanceApiProvider;
    public Provider<BalanceRepository> balanceRepositoryProvider;
    public Provider<ConfigStore> configStoreProvider;
    public Provider<AssetDataSource> assetDataSourceProvider;
    public Provider<Retrofit> mainRetrofitProvider;
    public Provider<TestSuiteApi> testSuiteApiProvider;
    public Provider<Retrofit> externalRetrofitProvider;
    public Provider<CacheDataSource> cacheDataSourceProvider;
    public Provider<LoginApi> loginApiProvider;
    /**
     * This field and the other store fields (token, cache, history, account, session, credential)
     * each hold a second provider of the same API interface as the field just above. The
     * repository factory receives that provider as its second argument.
     */
    public Provider<LoginApi> profileStoreProvider;
    public Provider<LoginRepository> loginRepositoryProvider;
    public Provider<SessionApi> sessionApiProvider;
    public Provider<SessionApi> tokenStoreProvider;
    public Provider<SessionRepository> sessionRepositoryProvider;
    public Provider<SubmitApi> submitApiProvider;
    public Provider<SubmitApi> cacheStoreProvider;
    public Provider<DocumentRepository> documentRepositoryProvider;
    public Provider<AddressRepository> addressRepositoryProvider;
    public Provider<SettingsStore> appSettingsProvider;
    public Provider<ShareCodeRepository> shareCodeRepositoryProvider;
    public Provider<UserHistoryApi> userHistoryApiProvider;
    public Provider<UserHistoryApi> historyStoreProvider;
    public Provider<UserHistoryRepository> userHistoryRepositoryProvider;
    public Provider<ApplicationApi> applicationApiProvider;
    public Provider<ApplicationApi> accountStoreProvider;
    public Provider<ApplicationRepository> applicationRepositoryProvider;
    public Provider<LogoutApi> logoutApiProvider;
    public Provider<LogoutApi> sessionStoreProvider;
    public Provider<LogoutRepository> logoutRepositoryProvider;
    public Provider<SessionExtensionApi> sessionExtensionApiProvider;
    public Provider<SessionExtensionApi> credentialStoreProvider;
    public Provider<SessionExtensionRepository> sessionExtensionRepositoryProvider;

    // Every factory is wrapped in DoubleCheck unless it already is one.
    public AppComponent(ContextModule contextModule, AppModule appModule, NetworkModule networkModule) {
        // Gson is built first because the Retrofit factories below read gsonProvider when they are
        // constructed; assigning it later would hand them null.
        Provider gsonFactory = new GsonProvider(appModule);
        this.gsonProvider = !(gsonFactory instanceof DoubleCheck) ? DoubleCheck.provider(gsonFactory) : gsonFactory;

        Provider contextFactory = new ContextProvider(contextModule);
        // The context provider stays local, since only the connectivity checker on the next step
        // needs it.
        Provider contextProvider = !(contextFactory instanceof DoubleCheck) ? DoubleCheck.provider(contextFactory) : contextFactory;
        // RepositoryFactory id 4 turns the Context into a NetworkConnectivityChecker, and that
        // scoped checker is passed to HttpClientFactory id 0, whose result becomes the shared
        // OkHttpClient provider.
        Provider checkerFactory = new RepositoryFactory(appModule, contextProvider, 4);
        Provider checkerProvider = !(checkerFactory instanceof DoubleCheck) ? DoubleCheck.provider(checkerFactory) : checkerFactory;
        Provider clientFactory = new HttpClientFactory(appModule, checkerProvider, 0);
        if (!(clientFactory instanceof DoubleCheck)) {
            clientFactory = DoubleCheck.provider(clientFactory);
        }
        // Every Retrofit factory below receives this same scoped provider, so they all share one
        // client instance once it is created.
        this.okHttpClientProvider = clientFactory;

        // DataSourceFactory id 2 casts what this provider yields to Retrofit and creates
        // BalanceApi from it, so SpotliteServiceFactory id 3 has to produce a Retrofit.
        Provider balanceRetrofitFactory = new SpotliteServiceFactory(appModule, gsonProvider, okHttpClientProvider, 3);
        Provider balanceRetrofitProvider = !(balanceRetrofitFactory instanceof DoubleCheck) ? DoubleCheck.provider(balanceRetrofitFactory) : balanceRetrofitFactory;
        Provider balanceApiFactory = new DataSourceFactory(appModule, balanceRetrofitProvider, 2);
        this.balanceApiProvider = !(balanceApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(balanceApiFactory) : balanceApiFactory;

        // The client binding feeds MemoryCacheBindingFactory id 1, and that result is the second
        // input of the balance repository below.
        Provider clientBindingFactory = new ManageCreditServiceFactory(appModule, gsonProvider, okHttpClientProvider, 1);
        Provider clientBindingProvider = !(clientBindingFactory instanceof DoubleCheck) ? DoubleCheck.provider(clientBindingFactory) : clientBindingFactory;
        Provider balanceSourceFactory = new MemoryCacheBindingFactory(appModule, clientBindingProvider, 1);
        Provider balanceSourceProvider = !(balanceSourceFactory instanceof DoubleCheck) ? DoubleCheck.provider(balanceSourceFactory) : balanceSourceFactory;
        // ManageCreditServiceFactory is reused with a different arity and id 0 to combine the balance
        // API with its source into the repository.
        Provider balanceRepositoryFactory = new ManageCreditServiceFactory(appModule, balanceApiProvider, balanceSourceProvider, 0);
        this.balanceRepositoryProvider = !(balanceRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(balanceRepositoryFactory) : balanceRepositoryFactory;

        // The config store is read three times: once for the asset data source and twice by the
        // memory-cache repository factories. Scoping it makes all three share one instance.
        Provider configStoreFactory = new CacheProviderFactory(appModule, 2);
        if (!(configStoreFactory instanceof DoubleCheck)) {
            configStoreFactory = DoubleCheck.provider(configStoreFactory);
        }
        this.configStoreProvider = configStoreFactory;
        Provider assetDataSourceFactory = new MemoryCacheBindingFactory(appModule, configStoreFactory, 0);
        this.assetDataSourceProvider = !(assetDataSourceFactory instanceof DoubleCheck) ? DoubleCheck.provider(assetDataSourceFactory) : assetDataSourceFactory;

        // ServiceFactory id 2 builds the main Retrofit, and the test-suite, login, session,
        // user-history, application, logout and session-extension APIs are all created from this
        // one instance.
        Provider mainRetrofitFactory = new ServiceFactory(appModule, gsonProvider, okHttpClientProvider, 2);
        if (!(mainRetrofitFactory instanceof DoubleCheck)) {
            mainRetrofitFactory = DoubleCheck.provider(mainRetrofitFactory);
        }
        this.mainRetrofitProvider = mainRetrofitFactory;
        // Id 5 falls to DataSourceFactory's default branch, which creates TestSuiteApi.
        Provider testSuiteApiFactory = new DataSourceFactory(appModule, mainRetrofitFactory, 5);
        this.testSuiteApiProvider = !(testSuiteApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(testSuiteApiFactory) : testSuiteApiFactory;

        // External Retrofit backs the stores (profile, token, history, account, session,
        // credential); ids pick which store each factory makes from it.
        Provider externalRetrofitFactory = new ExternalApiFactory(appModule, gsonProvider, okHttpClientProvider, 1);
        if (!(externalRetrofitFactory instanceof DoubleCheck)) {
            externalRetrofitFactory = DoubleCheck.provider(externalRetrofitFactory);
        }
        this.externalRetrofitProvider = externalRetrofitFactory;
        // The external source, cache source and cache components stay local, because they exist
        // only to build the components that RepositoryFactory id 1 wraps into CacheDataSource.
        Provider externalSourceFactory = new MemoryCacheBindingFactory(appModule, externalRetrofitFactory, 4);
        Provider externalSourceProvider = externalSourceFactory instanceof DoubleCheck ? externalSourceFactory : DoubleCheck.provider(externalSourceFactory);
        // Order matters here: id 1 needs testSuiteApiProvider and configStoreProvider already
        // assigned, and its result is an input to id 0 on the next step.
        Provider cacheSourceFactory = new MemoryCacheRepositoryFactory(appModule, testSuiteApiProvider, externalSourceProvider, configStoreProvider, 1);
        Provider cacheSourceProvider = cacheSourceFactory instanceof DoubleCheck ? cacheSourceFactory : DoubleCheck.provider(cacheSourceFactory);
        Provider cacheComponentsFactory = new MemoryCacheRepositoryFactory(appModule, configStoreProvider, assetDataSourceProvider, cacheSourceProvider, 0);
        Provider cacheComponentsProvider = !(cacheComponentsFactory instanceof DoubleCheck) ? DoubleCheck.provider(cacheComponentsFactory) : cacheComponentsFactory;
        Provider cacheDataSourceFactory = new RepositoryFactory(appModule, cacheComponentsProvider, 1);
        this.cacheDataSourceProvider = !(cacheDataSourceFactory instanceof DoubleCheck) ? DoubleCheck.provider(cacheDataSourceFactory) : cacheDataSourceFactory;

        // Login pairs a LoginApi from the main Retrofit with a profile store built from the
        // external Retrofit. ServiceFactory id 1 casts both to LoginApi and passes them to
        // LoginRepository in that order.
        Provider loginApiFactory = new DataSourceFactory(appModule, mainRetrofitProvider, 4);
        this.loginApiProvider = !(loginApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(loginApiFactory) : loginApiFactory;
        Provider profileStoreFactory = new ProviderBindingFactory(appModule, externalRetrofitProvider, 2);
        if (!(profileStoreFactory instanceof DoubleCheck)) {
            profileStoreFactory = DoubleCheck.provider(profileStoreFactory);
        }
        this.profileStoreProvider = profileStoreFactory;
        Provider loginRepositoryFactory = new ServiceFactory(appModule, loginApiProvider, profileStoreFactory, 1);
        this.loginRepositoryProvider = !(loginRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(loginRepositoryFactory) : loginRepositoryFactory;

        // The session binding follows the same pattern: ProviderBindingFactory id 0 works from the
        // main Retrofit, and RepositoryFactory id 2 creates SessionApi from the external Retrofit
        // as the token store.
        Provider sessionApiFactory = new ProviderBindingFactory(appModule, mainRetrofitProvider, 0);
        this.sessionApiProvider = !(sessionApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(sessionApiFactory) : sessionApiFactory;
        Provider tokenStoreFactory = new RepositoryFactory(appModule, externalRetrofitProvider, 2);
        this.tokenStoreProvider = !(tokenStoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(tokenStoreFactory) : tokenStoreFactory;
        Provider sessionRepositoryFactory = new SpotliteServiceFactory(appModule, sessionApiProvider, tokenStoreProvider, 1);
        this.sessionRepositoryProvider = !(sessionRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(sessionRepositoryFactory) : sessionRepositoryFactory;

        // ApiFactory's default branch builds a separate Retrofit with its own base path.
        // HttpClientFactory id 1 turns it into the submit API, whose result must be a SubmitApi
        // because ServiceFactory id 0 casts it.
        Provider submitRetrofitFactory = new ApiFactory(appModule, gsonProvider, okHttpClientProvider, 2);
        Provider submitRetrofitProvider = !(submitRetrofitFactory instanceof DoubleCheck) ? DoubleCheck.provider(submitRetrofitFactory) : submitRetrofitFactory;
        Provider submitApiFactory = new HttpClientFactory(appModule, submitRetrofitProvider, 1);
        this.submitApiProvider = !(submitApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(submitApiFactory) : submitApiFactory;
        Provider cacheRetrofitFactory = new SpotliteServiceFactory(appModule, gsonProvider, okHttpClientProvider, 2);
        Provider cacheRetrofitProvider = !(cacheRetrofitFactory instanceof DoubleCheck) ? DoubleCheck.provider(cacheRetrofitFactory) : cacheRetrofitFactory;
        Provider cacheStoreFactory = new ApiBindingFactory(appModule, cacheRetrofitProvider, 0);
        this.cacheStoreProvider = !(cacheStoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(cacheStoreFactory) : cacheStoreFactory;
        // ServiceFactory id 0 builds DocumentRepository from the submit API and the cache store,
        // in that argument order.
        Provider documentRepositoryFactory = new ServiceFactory(appModule, submitApiProvider, cacheStoreProvider, 0);
        this.documentRepositoryProvider = !(documentRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(documentRepositoryFactory) : documentRepositoryFactory;

        // Address wiring takes three scoped steps: ExternalApiFactory id 0 yields a Retrofit,
        // DataSourceFactory id 1 creates AddressApi from it, and DataSourceFactory id 0 wraps that
        // in AddressRepository.
        Provider addressRetrofitFactory = new ExternalApiFactory(appModule, gsonProvider, okHttpClientProvider, 0);
        Provider addressRetrofitProvider = !(addressRetrofitFactory instanceof DoubleCheck) ? DoubleCheck.provider(addressRetrofitFactory) : addressRetrofitFactory;
        Provider addressApiFactory = new DataSourceFactory(appModule, addressRetrofitProvider, 1);
        Provider addressApiProvider = !(addressApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(addressApiFactory) : addressApiFactory;
        Provider addressRepositoryFactory = new DataSourceFactory(appModule, addressApiProvider, 0);
        this.addressRepositoryProvider = !(addressRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(addressRepositoryFactory) : addressRepositoryFactory;

        Provider appSettingsFactory = new SettingsProvider(appModule);
        this.appSettingsProvider = !(appSettingsFactory instanceof DoubleCheck) ? DoubleCheck.provider(appSettingsFactory) : appSettingsFactory;

        // Id 3 reaches ServiceFactory's default branch, which builds a Retrofit configured like
        // the main one but held by its own DoubleCheck, so the share-code API gets a separate
        // instance.
        Provider shareCodeRetrofitFactory = new ServiceFactory(appModule, gsonProvider, okHttpClientProvider, 3);
        Provider shareCodeRetrofitProvider = !(shareCodeRetrofitFactory instanceof DoubleCheck) ? DoubleCheck.provider(shareCodeRetrofitFactory) : shareCodeRetrofitFactory;
        // RepositoryFactory id 5 falls to its default and creates ShareCodeApi, and
        // RepositoryFactory id 0 then wraps it in ShareCodeRepository.
        Provider shareCodeApiFactory = new RepositoryFactory(appModule, shareCodeRetrofitProvider, 5);
        Provider shareCodeApiProvider = !(shareCodeApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(shareCodeApiFactory) : shareCodeApiFactory;
        Provider shareCodeRepositoryFactory = new RepositoryFactory(appModule, shareCodeApiProvider, 0);
        this.shareCodeRepositoryProvider = !(shareCodeRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(shareCodeRepositoryFactory) : shareCodeRepositoryFactory;

        Provider userHistoryApiFactory = new ProviderBindingFactory(appModule, mainRetrofitProvider, 3);
        this.userHistoryApiProvider = !(userHistoryApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(userHistoryApiFactory) : userHistoryApiFactory;
        Provider historyStoreFactory = new HttpClientFactory(appModule, externalRetrofitProvider, 4);
        this.historyStoreProvider = !(historyStoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(historyStoreFactory) : historyStoreFactory;
        // ApiFactory id 1 yields UserHistoryRepository from the user-history API and the history
        // store.
        Provider userHistoryRepositoryFactory = new ApiFactory(appModule, userHistoryApiProvider, historyStoreProvider, 1);
        this.userHistoryRepositoryProvider = !(userHistoryRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(userHistoryRepositoryFactory) : userHistoryRepositoryFactory;


        // RepositoryFactory id 3 and DataSourceFactory id 3 both create ApplicationApi, from the
        // main and the external Retrofit respectively.
        Provider applicationApiFactory = new RepositoryFactory(appModule, mainRetrofitProvider, 3);
        this.applicationApiProvider = !(applicationApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(applicationApiFactory) : applicationApiFactory;
        Provider accountStoreFactory = new DataSourceFactory(appModule, externalRetrofitProvider, 3);
        this.accountStoreProvider = !(accountStoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(accountStoreFactory) : accountStoreFactory;
        Provider applicationRepositoryFactory = new SpotliteServiceFactory(appModule, applicationApiProvider, accountStoreProvider, 0);
        this.applicationRepositoryProvider = !(applicationRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(applicationRepositoryFactory) : applicationRepositoryFactory;

        Provider logoutApiFactory = new MemoryCacheBindingFactory(appModule, mainRetrofitProvider, 2);
        this.logoutApiProvider = !(logoutApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(logoutApiFactory) : logoutApiFactory;
        Provider sessionStoreFactory = new HttpClientFactory(appModule, externalRetrofitProvider, 2);
        this.sessionStoreProvider = !(sessionStoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(sessionStoreFactory) : sessionStoreFactory;
        Provider logoutRepositoryFactory = new StoreBindingFactory(appModule, logoutApiProvider, sessionStoreProvider, 1);
        this.logoutRepositoryProvider = !(logoutRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(logoutRepositoryFactory) : logoutRepositoryFactory;

        Provider sessionExtensionApiFactory = new ProviderBindingFactory(appModule, mainRetrofitProvider, 1);
        this.sessionExtensionApiProvider = !(sessionExtensionApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(sessionExtensionApiFactory) : sessionExtensionApiFactory;
        Provider credentialStoreFactory = new HttpClientFactory(appModule, externalRetrofitProvider, 3);
        this.credentialStoreProvider = !(credentialStoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(credentialStoreFactory) : credentialStoreFactory;
        // ApiFactory id 0 yields SessionExtensionRepository from the session-extension API and the
        // credential store.
        Provider sessionExtensionRepositoryFactory = new ApiFactory(appModule, sessionExtensionApiProvider, credentialStoreProvider, 0);
        this.sessionExtensionRepositoryProvider = !(sessionExtensionRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(sessionExtensionRepositoryFactory) : sessionExtensionRepositoryFactory;
    }

    @Override
    public final MultiDependencyViewModelFactory multiViewModelFactory() {
        // Each call returns a new factory, but it holds the component's scoped providers, so
        // repositories obtained through any of these factories come from the same singleton
        // providers.
        return new MultiDependencyViewModelFactory(
                loginRepositoryProvider,
                applicationRepositoryProvider,
                documentRepositoryProvider,
                addressRepositoryProvider,
                appSettingsProvider,
                shareCodeRepositoryProvider);
    }

    @Override
    public final SingleViewModelFactory singleViewModelFactory() {
        // Only the settings provider is needed here, and it is the same scoped instance that
        // multiViewModelFactory passes on.
        return new SingleViewModelFactory(this.appSettingsProvider);
    }
}
