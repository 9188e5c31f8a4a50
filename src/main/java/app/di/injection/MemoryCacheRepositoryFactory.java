package app.di.injection;

import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.CacheComponents;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.ConfigStore;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.RepositoryContext;

import ad.a_2;

import app.network.TestSuiteApi;

import remote.CatalogStore;

/**
 * Builds one of two memory-cache objects that depend on each other: CacheComponents takes a
 * RepositoryContext as its third argument, and RepositoryContext takes a ConfigStore.
 */
public final class MemoryCacheRepositoryFactory implements a_2 {
    public final HttpRequest module;
    public final a_2 firstProvider;
    public final a_2 secondProvider;
    public final a_2 thirdProvider;

    public MemoryCacheRepositoryFactory(HttpRequest module, a_2 firstProvider,
                                        a_2 secondProvider, a_2 thirdProvider, int selector) {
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
            // Selector 0: providers must supply ConfigStore, AssetDataSource and RepositoryContext
            // in that order; a mismatched order fails with a ClassCastException at get().
            case 0: {
                return new CacheComponents(
                        (ConfigStore) firstProvider.get(),
                        (AssetDataSource) secondProvider.get(),
                        (RepositoryContext) thirdProvider.get()
                );
            }
            // Any non-zero selector builds the RepositoryContext, so its provider order is
            // TestSuiteApi, CatalogStore, ConfigStore.
            default: {
                return new RepositoryContext(
                        (TestSuiteApi) firstProvider.get(),
                        (CatalogStore) secondProvider.get(),
                        (ConfigStore) thirdProvider.get()
                );
            }
        }
    }
}
