package app.di.injection;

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
import app.network.PricingApi;
import app.network.SessionApi;
import app.network.SessionExtensionApi;
import app.network.SubmitApi;
import app.network.TestSuiteApi;
import app.network.UserHistoryApi;
import app.provider.GsonProvider;
import app.provider.SettingsProvider;
import app.remote.AccountStore;
import app.remote.CacheStore;
import app.remote.CredentialStore;
import app.remote.HistoryStore;
import app.remote.PricingStore;
import app.remote.ProfileStore;
import app.remote.SessionStore;
import app.remote.TokenStore;
import app.repository.AddressRepository;
import app.repository.ApplicationRepository;
import app.repository.DocumentRepository;
import app.repository.DocumentRepository2;
import app.repository.PricingRepository;
import app.repository.SessionExtensionRepository;
import app.repository.SessionRepository;
import app.repository.UserHistoryRepository;
import app.settings.AppSettings;
import app.store.BalanceRepository;
import app.store.LoginRepository;
import app.store.LogoutRepository;
import app.viewmodel.MultiDependencyViewModelFactory;
import app.viewmodel.SingleViewModelFactory;

import li.z_2;

import ue.w_2;

/**
 * Hand-wired dependency graph for the app. Each field holds a provider for one binding, and every
 * binding here is wrapped so it is built at most once per component and then shared.
 */
public final class AppComponent implements ViewModelComponent {
    public ad.a_2<Gson> gsonProvider;
    public ad.a_2<w_2> okHttpClientProvider;
    public ad.a_2<BalanceApi> balanceApiProvider;
    public ad.a_2<BalanceRepository> balanceRepositoryProvider;
    public ad.a_2<ConfigStore> configStoreProvider;
    public ad.a_2<AssetDataSource> assetDataSourceProvider;
    public ad.a_2<z_2> mainRetrofitProvider;
    public ad.a_2<TestSuiteApi> testSuiteApiProvider;
    public ad.a_2<z_2> externalRetrofitProvider;
    public ad.a_2<CacheDataSource> cacheDataSourceProvider;
    public ad.a_2<LoginApi> loginApiProvider;
    public ad.a_2<ProfileStore> profileStoreProvider;
    public ad.a_2<LoginRepository> loginRepositoryProvider;
    public ad.a_2<SessionApi> sessionApiProvider;
    public ad.a_2<TokenStore> tokenStoreProvider;
    public ad.a_2<SessionRepository> sessionRepositoryProvider;
    public ad.a_2<SubmitApi> submitApiProvider;
    public ad.a_2<CacheStore> cacheStoreProvider;
    public ad.a_2<DocumentRepository> documentRepositoryProvider;
    public ad.a_2<AddressRepository> addressRepositoryProvider;
    public ad.a_2<AppSettings> appSettingsProvider;
    public ad.a_2<DocumentRepository2> documentRepository2Provider;
    public ad.a_2<UserHistoryApi> userHistoryApiProvider;
    public ad.a_2<HistoryStore> historyStoreProvider;
    public ad.a_2<UserHistoryRepository> userHistoryRepositoryProvider;
    public ad.a_2<PricingApi> pricingApiProvider;
    public ad.a_2<PricingStore> pricingStoreProvider;
    public ad.a_2<PricingRepository> pricingRepositoryProvider;
    public ad.a_2<ApplicationApi> applicationApiProvider;
    public ad.a_2<AccountStore> accountStoreProvider;
    public ad.a_2<ApplicationRepository> applicationRepositoryProvider;
    public ad.a_2<LogoutApi> logoutApiProvider;
    public ad.a_2<SessionStore> sessionStoreProvider;
    public ad.a_2<LogoutRepository> logoutRepositoryProvider;
    public ad.a_2<SessionExtensionApi> sessionExtensionApiProvider;
    public ad.a_2<CredentialStore> credentialStoreProvider;
    public ad.a_2<SessionExtensionRepository> sessionExtensionRepositoryProvider;

    // Every factory is wrapped in ac.a_2 unless it already is one.
    public AppComponent(ContextModule contextModule, AppModule appModule, NetworkModule networkModule) {
        // The Gson provider is built first because every Retrofit factory below takes it as an
        // argument; moving it later would pass a null field into those constructors.
        ad.a_2 gsonFactory = new GsonProvider(appModule);
        // Read but never used; the wrapper checks against this marker itself to tell an unfilled
        // slot from a built value.
        Object uninitialized = ac.a_2.d;
        // Wrapping is skipped when the factory already is the caching wrapper, so a value is never
        // cached twice.
        this.gsonProvider = !(gsonFactory instanceof ac.a_2) ? new ac.a_2<>(gsonFactory) : gsonFactory;

        ad.a_2 contextFactory = new ContextProvider(contextModule);
        ad.a_2 contextProvider = !(contextFactory instanceof ac.a_2) ? new ac.a_2<>(contextFactory) : contextFactory;
        // Id 4 in RepositoryFactory builds the connectivity checker from the Context, which the
        // OkHttp client below depends on.
        ad.a_2 checkerFactory = new RepositoryFactory(appModule, contextProvider, 4);
        ad.a_2 checkerProvider = !(checkerFactory instanceof ac.a_2) ? new ac.a_2<>(checkerFactory) : checkerFactory;
        // The client must be assigned before any Retrofit factory is created, since they read
        // okHttpClientProvider at construction time.
        ad.a_2 clientFactory = new HttpClientFactory(appModule, checkerProvider, 0);
        if (!(clientFactory instanceof ac.a_2)) {
            clientFactory = new ac.a_2<>(clientFactory);
        }
        this.okHttpClientProvider = clientFactory;

        // Each Retrofit factory gets its own base URL through its id, so balance calls use a
        // separate Retrofit instance from the main one.
        ad.a_2 balanceRetrofitFactory = new RepositoryBindingFactory(appModule, gsonProvider, okHttpClientProvider, 3);
        ad.a_2 balanceRetrofitProvider = !(balanceRetrofitFactory instanceof ac.a_2) ? new ac.a_2<>(balanceRetrofitFactory) : balanceRetrofitFactory;
        ad.a_2 balanceApiFactory = new DataSourceFactory(appModule, balanceRetrofitProvider, 2);
        this.balanceApiProvider = !(balanceApiFactory instanceof ac.a_2) ? new ac.a_2<>(balanceApiFactory) : balanceApiFactory;

        ad.a_2 clientBindingFactory = new ClientBindingFactory(appModule, gsonProvider, okHttpClientProvider, 1);
        ad.a_2 clientBindingProvider = !(clientBindingFactory instanceof ac.a_2) ? new ac.a_2<>(clientBindingFactory) : clientBindingFactory;
        ad.a_2 balanceSourceFactory = new ApiBindingFactory(appModule, clientBindingProvider, 1);
        ad.a_2 balanceSourceProvider = !(balanceSourceFactory instanceof ac.a_2) ? new ac.a_2<>(balanceSourceFactory) : balanceSourceFactory;
        // ClientBindingFactory is reused with a different arity and id 0 to combine the balance
        // API with its source into the repository.
        ad.a_2 balanceRepositoryFactory = new ClientBindingFactory(appModule, balanceApiProvider, balanceSourceProvider, 0);
        this.balanceRepositoryProvider = !(balanceRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(balanceRepositoryFactory) : balanceRepositoryFactory;

        // The config store is wrapped in place so that the same cached instance is both published
        // and passed to the asset source and the cache factories.
        ad.a_2 configStoreFactory = new CacheProviderFactory(appModule, 2);
        if (!(configStoreFactory instanceof ac.a_2)) {
            configStoreFactory = new ac.a_2<>(configStoreFactory);
        }
        this.configStoreProvider = configStoreFactory;
        ad.a_2 assetDataSourceFactory = new ApiBindingFactory(appModule, configStoreFactory, 0);
        this.assetDataSourceProvider = !(assetDataSourceFactory instanceof ac.a_2) ? new ac.a_2<>(assetDataSourceFactory) : assetDataSourceFactory;

        // Main Retrofit is shared by TestSuite, Login, Session, UserHistory, Pricing, Application,
        // Logout and SessionExtension APIs; all of them reach the same cached instance.
        ad.a_2 mainRetrofitFactory = new ServiceFactory(appModule, gsonProvider, okHttpClientProvider, 2);
        if (!(mainRetrofitFactory instanceof ac.a_2)) {
            mainRetrofitFactory = new ac.a_2<>(mainRetrofitFactory);
        }
        this.mainRetrofitProvider = mainRetrofitFactory;
        ad.a_2 testSuiteApiFactory = new DataSourceFactory(appModule, mainRetrofitFactory, 5);
        this.testSuiteApiProvider = !(testSuiteApiFactory instanceof ac.a_2) ? new ac.a_2<>(testSuiteApiFactory) : testSuiteApiFactory;

        // External Retrofit backs the stores (profile, token, history, pricing, account, session,
        // credential); ids pick which store each factory makes from it.
        ad.a_2 externalRetrofitFactory = new ExternalApiFactory(appModule, gsonProvider, okHttpClientProvider, 1);
        if (!(externalRetrofitFactory instanceof ac.a_2)) {
            externalRetrofitFactory = new ac.a_2<>(externalRetrofitFactory);
        }
        this.externalRetrofitProvider = externalRetrofitFactory;
        ad.a_2 externalSourceFactory = new ApiBindingFactory(appModule, externalRetrofitFactory, 4);
        ad.a_2 externalSourceProvider = externalSourceFactory instanceof ac.a_2 ? externalSourceFactory : new ac.a_2<>(externalSourceFactory);
        // Id 1 needs testSuiteApiProvider and configStoreProvider, so those fields must already be
        // set when this line runs.
        ad.a_2 cacheSourceFactory = new MemoryCacheRepositoryFactory(appModule, testSuiteApiProvider, externalSourceProvider, configStoreProvider, 1);
        ad.a_2 cacheSourceProvider = cacheSourceFactory instanceof ac.a_2 ? cacheSourceFactory : new ac.a_2<>(cacheSourceFactory);
        // The cache components combine config, asset source and the cache source built just above;
        // id 0 selects that combination.
        ad.a_2 cacheComponentsFactory = new MemoryCacheRepositoryFactory(appModule, configStoreProvider, assetDataSourceProvider, cacheSourceProvider, 0);
        ad.a_2 cacheComponentsProvider = !(cacheComponentsFactory instanceof ac.a_2) ? new ac.a_2<>(cacheComponentsFactory) : cacheComponentsFactory;
        ad.a_2 cacheDataSourceFactory = new RepositoryFactory(appModule, cacheComponentsProvider, 1);
        this.cacheDataSourceProvider = !(cacheDataSourceFactory instanceof ac.a_2) ? new ac.a_2<>(cacheDataSourceFactory) : cacheDataSourceFactory;

        ad.a_2 loginApiFactory = new DataSourceFactory(appModule, mainRetrofitProvider, 4);
        this.loginApiProvider = !(loginApiFactory instanceof ac.a_2) ? new ac.a_2<>(loginApiFactory) : loginApiFactory;
        ad.a_2 profileStoreFactory = new ApiBindingFactory(appModule, externalRetrofitProvider, 3);
        if (!(profileStoreFactory instanceof ac.a_2)) {
            profileStoreFactory = new ac.a_2<>(profileStoreFactory);
        }
        this.profileStoreProvider = profileStoreFactory;
        // Login repository pairs the main-Retrofit login API with the external-Retrofit profile
        // store.
        ad.a_2 loginRepositoryFactory = new ServiceFactory(appModule, loginApiProvider, profileStoreFactory, 1);
        this.loginRepositoryProvider = !(loginRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(loginRepositoryFactory) : loginRepositoryFactory;

        ad.a_2 sessionApiFactory = new ServiceBindingFactory(appModule, mainRetrofitProvider, 1);
        this.sessionApiProvider = !(sessionApiFactory instanceof ac.a_2) ? new ac.a_2<>(sessionApiFactory) : sessionApiFactory;
        ad.a_2 tokenStoreFactory = new RepositoryFactory(appModule, externalRetrofitProvider, 2);
        this.tokenStoreProvider = !(tokenStoreFactory instanceof ac.a_2) ? new ac.a_2<>(tokenStoreFactory) : tokenStoreFactory;
        ad.a_2 sessionRepositoryFactory = new RepositoryBindingFactory(appModule, sessionApiProvider, tokenStoreProvider, 0);
        this.sessionRepositoryProvider = !(sessionRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(sessionRepositoryFactory) : sessionRepositoryFactory;

        // The submit and cache Retrofits are local only; nothing outside their API providers can
        // reach them.
        ad.a_2 submitRetrofitFactory = new ApiFactory(appModule, gsonProvider, okHttpClientProvider, 2);
        ad.a_2 submitRetrofitProvider = !(submitRetrofitFactory instanceof ac.a_2) ? new ac.a_2<>(submitRetrofitFactory) : submitRetrofitFactory;
        ad.a_2 submitApiFactory = new HttpClientFactory(appModule, submitRetrofitProvider, 1);
        this.submitApiProvider = !(submitApiFactory instanceof ac.a_2) ? new ac.a_2<>(submitApiFactory) : submitApiFactory;
        ad.a_2 cacheRetrofitFactory = new RepositoryBindingFactory(appModule, gsonProvider, okHttpClientProvider, 2);
        ad.a_2 cacheRetrofitProvider = !(cacheRetrofitFactory instanceof ac.a_2) ? new ac.a_2<>(cacheRetrofitFactory) : cacheRetrofitFactory;
        ad.a_2 cacheStoreFactory = new ServiceBindingFactory(appModule, cacheRetrofitProvider, 0);
        this.cacheStoreProvider = !(cacheStoreFactory instanceof ac.a_2) ? new ac.a_2<>(cacheStoreFactory) : cacheStoreFactory;
        ad.a_2 documentRepositoryFactory = new ServiceFactory(appModule, submitApiProvider, cacheStoreProvider, 0);
        this.documentRepositoryProvider = !(documentRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(documentRepositoryFactory) : documentRepositoryFactory;

        // Address Retrofit comes from id 0 of the external factory, a different instance from
        // externalRetrofitProvider (id 1).
        ad.a_2 addressRetrofitFactory = new ExternalApiFactory(appModule, gsonProvider, okHttpClientProvider, 0);
        ad.a_2 addressRetrofitProvider = !(addressRetrofitFactory instanceof ac.a_2) ? new ac.a_2<>(addressRetrofitFactory) : addressRetrofitFactory;
        ad.a_2 addressApiFactory = new DataSourceFactory(appModule, addressRetrofitProvider, 1);
        ad.a_2 addressApiProvider = !(addressApiFactory instanceof ac.a_2) ? new ac.a_2<>(addressApiFactory) : addressApiFactory;
        // The same factory class serves two steps: id 1 turns Retrofit into AddressApi, and id 0
        // wraps that API in the repository.
        ad.a_2 addressRepositoryFactory = new DataSourceFactory(appModule, addressApiProvider, 0);
        this.addressRepositoryProvider = !(addressRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(addressRepositoryFactory) : addressRepositoryFactory;

        ad.a_2 appSettingsFactory = new SettingsProvider(appModule);
        this.appSettingsProvider = !(appSettingsFactory instanceof ac.a_2) ? new ac.a_2<>(appSettingsFactory) : appSettingsFactory;

        ad.a_2 shareCodeRetrofitFactory = new ServiceFactory(appModule, gsonProvider, okHttpClientProvider, 3);
        ad.a_2 shareCodeRetrofitProvider = !(shareCodeRetrofitFactory instanceof ac.a_2) ? new ac.a_2<>(shareCodeRetrofitFactory) : shareCodeRetrofitFactory;
        // Id 5 falls to RepositoryFactory's default branch, which creates ShareCodeApi.
        ad.a_2 shareCodeApiFactory = new RepositoryFactory(appModule, shareCodeRetrofitProvider, 5);
        ad.a_2 shareCodeApiProvider = !(shareCodeApiFactory instanceof ac.a_2) ? new ac.a_2<>(shareCodeApiFactory) : shareCodeApiFactory;
        ad.a_2 documentRepository2Factory = new RepositoryFactory(appModule, shareCodeApiProvider, 0);
        this.documentRepository2Provider = !(documentRepository2Factory instanceof ac.a_2) ? new ac.a_2<>(documentRepository2Factory) : documentRepository2Factory;

        ad.a_2 userHistoryApiFactory = new ApiBindingFactory(appModule, mainRetrofitProvider, 2);
        this.userHistoryApiProvider = !(userHistoryApiFactory instanceof ac.a_2) ? new ac.a_2<>(userHistoryApiFactory) : userHistoryApiFactory;
        ad.a_2 historyStoreFactory = new EndpointFactory(appModule, externalRetrofitProvider, 2);
        this.historyStoreProvider = !(historyStoreFactory instanceof ac.a_2) ? new ac.a_2<>(historyStoreFactory) : historyStoreFactory;
        ad.a_2 userHistoryRepositoryFactory = new ApiFactory(appModule, userHistoryApiProvider, historyStoreProvider, 1);
        this.userHistoryRepositoryProvider = !(userHistoryRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(userHistoryRepositoryFactory) : userHistoryRepositoryFactory;

        ad.a_2 pricingApiFactory = new EndpointFactory(appModule, mainRetrofitProvider, 1);
        this.pricingApiProvider = !(pricingApiFactory instanceof ac.a_2) ? new ac.a_2<>(pricingApiFactory) : pricingApiFactory;
        ad.a_2 pricingStoreFactory = new HttpClientFactory(appModule, externalRetrofitProvider, 3);
        this.pricingStoreProvider = !(pricingStoreFactory instanceof ac.a_2) ? new ac.a_2<>(pricingStoreFactory) : pricingStoreFactory;
        ad.a_2 pricingRepositoryFactory = new StoreBindingFactory(appModule, pricingApiProvider, pricingStoreProvider, 0);
        this.pricingRepositoryProvider = !(pricingRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(pricingRepositoryFactory) : pricingRepositoryFactory;

        ad.a_2 applicationApiFactory = new RepositoryFactory(appModule, mainRetrofitProvider, 3);
        this.applicationApiProvider = !(applicationApiFactory instanceof ac.a_2) ? new ac.a_2<>(applicationApiFactory) : applicationApiFactory;
        ad.a_2 accountStoreFactory = new DataSourceFactory(appModule, externalRetrofitProvider, 3);
        this.accountStoreProvider = !(accountStoreFactory instanceof ac.a_2) ? new ac.a_2<>(accountStoreFactory) : accountStoreFactory;
        ad.a_2 applicationRepositoryFactory = new RepositoryBindingFactory(appModule, applicationApiProvider, accountStoreProvider, 1);
        this.applicationRepositoryProvider = !(applicationRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(applicationRepositoryFactory) : applicationRepositoryFactory;

        ad.a_2 logoutApiFactory = new EndpointFactory(appModule, mainRetrofitProvider, 3);
        this.logoutApiProvider = !(logoutApiFactory instanceof ac.a_2) ? new ac.a_2<>(logoutApiFactory) : logoutApiFactory;
        ad.a_2 sessionStoreFactory = new HttpClientFactory(appModule, externalRetrofitProvider, 4);
        this.sessionStoreProvider = !(sessionStoreFactory instanceof ac.a_2) ? new ac.a_2<>(sessionStoreFactory) : sessionStoreFactory;
        ad.a_2 logoutRepositoryFactory = new StoreBindingFactory(appModule, logoutApiProvider, sessionStoreProvider, 1);
        this.logoutRepositoryProvider = !(logoutRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(logoutRepositoryFactory) : logoutRepositoryFactory;

        ad.a_2 sessionExtensionApiFactory = new EndpointFactory(appModule, mainRetrofitProvider, 0);
        this.sessionExtensionApiProvider = !(sessionExtensionApiFactory instanceof ac.a_2) ? new ac.a_2<>(sessionExtensionApiFactory) : sessionExtensionApiFactory;
        ad.a_2 credentialStoreFactory = new HttpClientFactory(appModule, externalRetrofitProvider, 2);
        this.credentialStoreProvider = !(credentialStoreFactory instanceof ac.a_2) ? new ac.a_2<>(credentialStoreFactory) : credentialStoreFactory;
        ad.a_2 sessionExtensionRepositoryFactory = new ApiFactory(appModule, sessionExtensionApiProvider, credentialStoreProvider, 0);
        this.sessionExtensionRepositoryProvider = !(sessionExtensionRepositoryFactory instanceof ac.a_2) ? new ac.a_2<>(sessionExtensionRepositoryFactory) : sessionExtensionRepositoryFactory;
    }

    @Override
    public final MultiDependencyViewModelFactory multiViewModelFactory() {
        // Returns a new factory per call, but every repository passed in is the shared cached
        // instance.
        return new MultiDependencyViewModelFactory(
                loginRepositoryProvider,
                sessionRepositoryProvider,
                documentRepositoryProvider,
                addressRepositoryProvider,
                appSettingsProvider,
                documentRepository2Provider);
    }

    @Override
    public final SingleViewModelFactory singleViewModelFactory() {
        return new SingleViewModelFactory(this.appSettingsProvider);
    }
}
