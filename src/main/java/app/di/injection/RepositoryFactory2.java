package app.di.injection;

import ad.a_2;

import app.network.SessionExtensionApi;
import app.network.UserHistoryApi;

import data.PricingRepositoryImpl;

import remote.CredentialStore;
import remote.PricingStore;

import repository.AccountRepositoryImpl;

/**
 * Selector 0 yields an AccountRepositoryImpl; every other value yields a PricingRepositoryImpl,
 * each built from an API provider and a store provider.
 */
public final class RepositoryFactory2 implements a_2 {
    public final HttpRequest module;
    public final a_2 firstProvider;
    public final a_2 secondProvider;

    public RepositoryFactory2(HttpRequest module, a_2 firstProvider,
                              a_2 secondProvider, int selector) {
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
                return new AccountRepositoryImpl((SessionExtensionApi) firstProvider.get(), (CredentialStore) secondProvider.get());
            }
            default: {
                return new PricingRepositoryImpl((UserHistoryApi) firstProvider.get(), (PricingStore) secondProvider.get());
            }
        }
    }
}
