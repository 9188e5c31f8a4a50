/*
 * Creates a DocumentImageViewModel, which takes no dependencies, for the lifecycle framework; each
 * create call constructs a new instance.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.documentcheck.DocumentImageViewModel;

public class NoArgViewModelFactory implements ViewModelProvider.Factory {

    public NoArgViewModelFactory() {
    }

    @Override
    public <T extends ViewModel> T create(java.lang.Class<T> modelClass) {

            if (modelClass.isAssignableFrom(DocumentImageViewModel.class)) {
                return (T) new DocumentImageViewModel();
            }
            // Rejects any class that is not DocumentImageViewModel or one of its supertypes.
            throw new IllegalArgumentException("Unknown class name");
        }

}
