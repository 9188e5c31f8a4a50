package app.di.injection;

import javax.inject.Provider;

import app.network.SessionExtensionApi;
import app.network.UserHistoryApi;


import app.repository.SessionExtensionRepository;
import app.repository.UserHistoryRepository;


/**
 * Selector 0 yields a SessionExtensionRepository; every other value yields a UserHistoryRepository,
 * each built from an API provider and a store provider.
 */
public final class RepositoryFactory2 implements Provider {
    public final AppModule module;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public RepositoryFactory2(AppModule module, Provider firstProvider,
                              Provider secondProvider, int selector) {
        this.selector = selector;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    // Selects which binding get() supplies.
    public final int selector;

    @Override
    public Object get() {
        switch (selector) {
            case 0: {
                return new SessionExtensionRepository((SessionExtensionApi) firstProvider.get(), (SessionExtensionApi) secondProvider.get());
            }
            default: {
                return new UserHistoryRepository((UserHistoryApi) firstProvider.get(), (UserHistoryApi) secondProvider.get());
            }
        }
    }
}
