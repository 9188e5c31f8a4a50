/*
 * Turns one upstream provider into a single API or repository, choosing what to build from the id
 * fixed at construction. Cases 1 to 4 and the default read a Retrofit from the provider and create
 * an interface from it, while case 0 expects an AddressApi and wraps it. The upstream provider is
 * resolved on each call, so reuse depends on the DoubleCheck the component wraps around this
 * factory.
 */
package app.di.injection;

import javax.inject.Provider;
import retrofit2.Retrofit;

import java.util.Objects;

import app.network.AddressApi;
import app.network.BalanceApi;
import app.network.LoginApi;
import app.network.TestSuiteApi;
import app.network.ApplicationApi;
import app.repository.AddressRepository;

/**
 * Provider keyed by providerId: 0 AddressRepository, 1 AddressApi, 2 BalanceApi, 3 ApplicationApi, 4
 * LoginApi, and any other id TestSuiteApi.
 */
public final class DataSourceFactory implements Provider {
    public final int providerId;
    public final AppModule component;
    public final Provider provider;

    public DataSourceFactory(AppModule component, Provider provider, int id) {
        this.providerId = id;
        this.component = component;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                AppModule component = this.component;
                // Case 0 consumes what DataSourceFactory id 1 produces, so the component must pass
                // that provider rather than a Retrofit, or the cast fails.
                AddressApi api = (AddressApi) provider.get();
                Objects.requireNonNull(component);
                return new AddressRepository(api);
            }
            case 1: {
                AppModule component = this.component;
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(component);
                AddressApi api = retrofit.create(AddressApi.class);
                // A null result throws a NullPointerException here, when the object is provided,
                // rather than later where the API is first used.
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 2: {
                AppModule component = this.component;
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(component);
                BalanceApi api = retrofit.create(BalanceApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            case 3: {
                AppModule component = this.component;
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(component);
                ApplicationApi store = retrofit.create(ApplicationApi.class);
                Objects.requireNonNull(store, "Cannot return null from a non-@Nullable @Provides method");
                return store;
            }
            case 4: {
                AppModule component = this.component;
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(component);
                LoginApi api = retrofit.create(LoginApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
            // Any id other than 0 to 4, negative ones included, lands here; this is how id 5 from
            // the component gets TestSuiteApi.
            default: {
                AppModule component = this.component;
                Retrofit retrofit = (Retrofit) provider.get();
                Objects.requireNonNull(component);
                TestSuiteApi api = retrofit.create(TestSuiteApi.class);
                Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                return api;
            }
        }
    }
}
