/*
 * Shows the control standards screen: a fixed description, a toolbar with an up arrow, and a
 * recycler view whose content arrives through the document check view model. onAttach takes the
 * view model factory from the application's component. onCreateView uses that factory to get a
 * view model scoped to the activity. onActivityCreated then observes the document sections
 * LiveData with a callback bound to this fragment, and the disposables are disposed in onDestroy.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;

import app.adapters.ProfileDetailsAdapter;
import app.camera.callbacks.DispatchCallback;
import app.theme.ThemeColors;
import app.di.injection.AppComponent;
import io.reactivex.disposables.CompositeDisposable;
import app.documentcheck.DocumentCheckViewModel;
import app.viewmodel.MultiDependencyViewModelFactory;

import java.util.Objects;

public class ControlStandardsFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Disposed in onDestroy; a disposed CompositeDisposable also disposes anything added to it
     * afterwards.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Despite its name, this holds the view model factory; onAttach sets it before any view is
     * built.
     */
    public MultiDependencyViewModelFactory appComponent;
    public DocumentCheckViewModel viewModel;
    public RecyclerView standardsRecyclerView;
    public ProfileDetailsAdapter standardsAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        // The application context is cast to SpotliteApplication and its component to
        // AppComponent, so an application of any other class throws ClassCastException here.
        appComponent = ((AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent).multiViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_control_standards, container, false);

        TextView description = currentView.findViewById(R.id.control_standards_description);
        description.setText(R.string.control_standard_descriptions);

        Toolbar toolbar = currentView.findViewById(R.id.toolbar);
        // The toolbar is installed only when both it and the activity exist; the cast assumes the
        // host is an AppCompatActivity.
        if (toolbar != null && getActivity() != null) {
            ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            // requireNonNull makes a missing support action bar fail at once with a
            // NullPointerException rather than later.
            Objects.requireNonNull(((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
            toolbar.setTitle(R.string.control_standard_title);
        }

        String themeActionDark = getResources().getResourceEntryName(R.color.action_color_dark);
        int colorDark = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_dark));

        if (ThemeColors.getInstance().hasColor(themeActionDark))
        {
            description.setTextColor(colorDark);
        }else
        {
            description.setTextColor(getResources().getColor(colorDark, null));
        }

        if (getActivity() != null)
        {
            // With the activity as ViewModelStoreOwner, every fragment of that activity that asks
            // for this class gets the same DocumentCheckViewModel instance.
            viewModel = new ViewModelProvider(getActivity(), appComponent).get(DocumentCheckViewModel.class);
        }

        standardsRecyclerView = currentView.findViewById(R.id.control_standards_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        standardsRecyclerView.setLayoutManager(linearLayoutManager);

        return currentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so viewModel has been set by then whenever an activity was
        // present. The observer is tied to the view lifecycle owner, so it stops receiving updates
        // once the view is destroyed.
        viewModel.getDocumentSectionsLive(getContext()).observe(getViewLifecycleOwner(), new DispatchCallback(this, 6));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
