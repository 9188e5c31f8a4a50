/*
 * Builds an EPassportWorkFlowViewModel from a SettingsStore that the provider supplies when create
 * runs.
 */
package app.viewmodel;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.documentcheck.EPassportWorkFlowViewModel;
import app.settings.SettingsStore;

public class SingleViewModelFactory implements ViewModelProvider.Factory {
    public final Provider<SettingsStore> provider;

    /**
     * Only stores the provider; nothing is resolved until create.
     */
    public SingleViewModelFactory(Provider<SettingsStore> store) {
        this.provider = store;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A supertype request such as ViewModel.class also matches and gets an
        // EPassportWorkFlowViewModel.
        if (modelClass.isAssignableFrom(EPassportWorkFlowViewModel.class)) {
            return (T) new EPassportWorkFlowViewModel(provider.get());
        }
        throw new IllegalArgumentException("Unknown class name");
    }

}
