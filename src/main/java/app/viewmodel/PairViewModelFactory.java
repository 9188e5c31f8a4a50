/*
 * Builds a CatalogueViewModel from a balance repository and a cache data source, both obtained
 * from their providers at create time, not when the factory is built.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.store.BalanceRepository;
import app.documentcheck.CatalogueViewModel;
import app.cache.CacheDataSource;

public class PairViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<BalanceRepository> firstProvider;
    public final Provider<CacheDataSource> secondProvider;

    public PairViewModelFactory(Provider<BalanceRepository> firstProvider, Provider<CacheDataSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public <T extends ViewModel> T create(java.lang.Class<T> modelClass) {
            if (modelClass.isAssignableFrom(CatalogueViewModel.class)) {
                // The first provider supplies the balance repository and the second the cache, in
                // the constructor's positional order.
                return (T) new CatalogueViewModel(firstProvider.get(), secondProvider.get());
            }
            // Incompatible classes are rejected here.
            throw new IllegalArgumentException("Unknown class name");
        }

}
