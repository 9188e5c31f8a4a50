/*
 * Exposes the two view model factories the graph builds, which screens use to create their view
 * models.
 */
package app.di.injection;

import app.viewmodel.MultiDependencyViewModelFactory;
import app.viewmodel.SingleViewModelFactory;

/**
 * The view model factories that screens take from the graph.
 */
public interface ViewModelComponent {
    MultiDependencyViewModelFactory multiViewModelFactory();

    SingleViewModelFactory singleViewModelFactory();
}
