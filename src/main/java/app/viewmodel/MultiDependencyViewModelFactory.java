/*
 * Builds a DocumentCheckViewModel from six injected providers. Each provider's get is called only
 * when create is asked for a matching class, so no repository is obtained while the factory merely
 * exists.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.store.LoginRepository;
import app.documentcheck.DocumentCheckViewModel;
import app.repository.AddressRepository;
import app.repository.ApplicationRepository;
import app.repository.DocumentRepository;
import app.repository.ShareCodeRepository;
import app.settings.SettingsStore;

public class MultiDependencyViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<LoginRepository> reposProvider;
    public final Provider<ApplicationRepository> clientProvider;
    public final Provider<DocumentRepository> cacheProvider;
    public final Provider<AddressRepository> dataProvider;
    public final Provider<SettingsStore> keyProvider;
    public final Provider<ShareCodeRepository> storeProvider;

    /**
     * Stores the providers without calling them, so building the factory resolves no dependencies.
     */
    public MultiDependencyViewModelFactory(Provider<LoginRepository> reposProvider, Provider<ApplicationRepository> clientProvider, Provider<DocumentRepository> cacheProvider, Provider<AddressRepository> dataProvider, Provider<SettingsStore> keyProvider, Provider<ShareCodeRepository> storeProvider) {
        this.reposProvider = reposProvider;
        this.clientProvider = clientProvider;
        this.cacheProvider = cacheProvider;
        this.dataProvider = dataProvider;
        this.keyProvider = keyProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
            if (modelClass.isAssignableFrom(DocumentCheckViewModel.class)) {
                // Arguments go in by position as login, application, document, address, settings,
                // share code; the field names do not describe their types, so match by type when
                // changing this call.
                return (T) new DocumentCheckViewModel(reposProvider.get(), clientProvider.get(), cacheProvider.get(), dataProvider.get(), keyProvider.get(), storeProvider.get());
            }
            // Requests for classes that DocumentCheckViewModel cannot be cast to, such as an
            // unrelated ViewModel, fail here.
            throw new IllegalArgumentException("Unknown class name");
    }
}
