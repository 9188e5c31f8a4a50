/*
 * Assembles memory-cache objects from three providers, and the selector decides what each provider
 * must supply. Selector 0 bundles a ConfigStore, an AssetDataSource and a RepositoryContext into
 * CacheComponents. Any other value builds the RepositoryContext itself from two TestSuiteApi
 * providers and a ConfigStore.
 */
package app.di.injection;

import javax.inject.Provider;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.CacheComponents;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.ConfigStore;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.RepositoryContext;

import app.network.TestSuiteApi;


public final class MemoryCacheRepositoryFactory implements Provider {
    public final AppModule module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    /**
     * Its expected type differs by selector: RepositoryContext for 0 and ConfigStore otherwise.
     */
    public final Provider thirdProvider;

    public MemoryCacheRepositoryFactory(AppModule module, Provider firstProvider,
                                        Provider secondProvider, Provider thirdProvider, int selector) {
        this.selector = selector;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    // Selects which binding get() supplies.
    public final int selector;

    @Override
    public Object get() {
        switch (selector) {
            case 0: {
                // Java evaluates the arguments left to right, so the first, second and third
                // providers are queried in that order on every call, and a provider that throws
                // stops the later ones from running.
                return new CacheComponents(
                        (ConfigStore) firstProvider.get(),
                        (AssetDataSource) secondProvider.get(),
                        (RepositoryContext) thirdProvider.get()
                );
            }
            // Any non-zero selector builds the RepositoryContext, so its provider order is
            // the live TestSuiteApi, the test TestSuiteApi, ConfigStore.
            default: {
                return new RepositoryContext(
                        (TestSuiteApi) firstProvider.get(),
                        (TestSuiteApi) secondProvider.get(),
                        (ConfigStore) thirdProvider.get()
                );
            }
        }
    }
}
