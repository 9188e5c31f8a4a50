package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import data.ViewModelFactory;
import di.DependencyProvider;
import app.documentcheck.DocumentCheckViewModel;
import repository.AddressRepository;
import repository.ApplicationRepository;
import repository.DocumentRepository;
import repository.DocumentRepository2;
import settings.SettingsStore;

/**
 * Builds only DocumentCheckViewModel, pulling all six dependencies from their providers on each
 * create call; any other class throws IllegalArgumentException.
 */
public class MultiDependencyViewModelFactory implements ViewModelProvider.Factory {
    public final DependencyProvider<ViewModelFactory> reposProvider;
    public final DependencyProvider<ApplicationRepository> clientProvider;
    public final DependencyProvider<DocumentRepository> cacheProvider;
    public final DependencyProvider<AddressRepository> dataProvider;
    public final DependencyProvider<SettingsStore> keyProvider;
    public final DependencyProvider<DocumentRepository2> storeProvider;

    public MultiDependencyViewModelFactory(DependencyProvider<ViewModelFactory> reposProvider, DependencyProvider<ApplicationRepository> clientProvider, DependencyProvider<DocumentRepository> cacheProvider, DependencyProvider<AddressRepository> dataProvider, DependencyProvider<SettingsStore> keyProvider, DependencyProvider<DocumentRepository2> storeProvider) {
        this.reposProvider = reposProvider;
        this.clientProvider = clientProvider;
        this.cacheProvider = cacheProvider;
        this.dataProvider = dataProvider;
        this.keyProvider = keyProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
            // Because isAssignableFrom accepts supertypes, requesting ViewModel also lands here.
            if (modelClass.isAssignableFrom(DocumentCheckViewModel.class)) {
                // Argument order must match the DocumentCheckViewModel constructor: factory,
                // application, document, address, settings, then second document repository; the
                // two document repositories share a family name, so swapping them is easy to miss.
                return (T) new DocumentCheckViewModel(reposProvider.get(), clientProvider.get(), cacheProvider.get(), dataProvider.get(), keyProvider.get(), storeProvider.get());
            }
            throw new IllegalArgumentException("Unknown class name");
    }
}
