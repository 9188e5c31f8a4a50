/*
 * Builds the settings screen as a flat list of SettingsItem rows shown in a RecyclerView: a
 * service options header, a jurisdiction picker, a language row when a language is set, a service
 * pack header and a version row. While the view is created, it also copies the stored NFC flag
 * from shared preferences into the ServiceInstance singleton. All values are read once, at inflate
 * time.
 */
package com.cyneno.spotlite.viewlayers.fragments.mainscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AppSettingsAdapter;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.application.ServiceInfo;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;

import data.SettingsItem;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class YourSettingsFragment extends Fragment {

    /**
     * Cleared in onDestroy, but nothing in this class adds to it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater importer,
                          ViewGroup container,
                          Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = importer
                .inflate(R.layout.fragment_app_settings, container, false);

        // The same toolbar setup as the profile screen: the host must be an AppCompatActivity, and
        // requireNonNull throws if no action bar was set.
        Toolbar toolbar = view.findViewById(R.id.app_settings_toolbar);
        if (toolbar != null) {
            if (getActivity() != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                toolbar.setTitle(R.string.your_settings_toolbar_title);
            }

        }
        // The saved NFC flag defaults to false when the key is absent and is copied into
        // ServiceInstance.nfcSetting each time the view is created.
        SharedPreferences serviceRequirementsPref = requireActivity().
                getSharedPreferences(getString(R.string.SRPrefFile), Context.MODE_PRIVATE);
        boolean nfcCheck = serviceRequirementsPref
                .getBoolean(getString(R.string.your_settings_service_nfc), false);
        ServiceInstance.getInstance().nfcSetting = nfcCheck;

        AppSettingsAdapter appSettingsAdapter = new AppSettingsAdapter();
        List<SettingsItem> appSettingsItemList = new ArrayList<>();

        // item types: 0 header, 1 item, 3 picker item

        //--- 1 ---//
        SettingsItem headerItem1 = new SettingsItem();
        headerItem1.text = getString(R.string.your_settings_service_option_header);
        // Type 0 marks a header row, so only its text is set and it has no title.
        headerItem1.type = 0;
        appSettingsItemList.add(headerItem1);

        //--- 2 ---//
        List<String> jurisdictionsList = new ArrayList<>();
        // Each jurisdiction map contributes its name entry as a picker option. A map without a
        // name adds null, and a name that is not a String throws ClassCastException.
        for (Map jurisdiction : ConfigData.newInstance().getJurisdictionsArray()) {
            jurisdictionsList.add((String) jurisdiction.get("name"));
        }
        SettingsItem appSettingJurisdictionItem = new SettingsItem();

        appSettingJurisdictionItem.title = "Jurisdiction";
        // The text is left empty, the choices go in options, and type 3 marks the row as a picker.
        appSettingJurisdictionItem.text = "";
        appSettingJurisdictionItem.options = jurisdictionsList;
        appSettingJurisdictionItem.type = 3;
        appSettingsItemList.add(appSettingJurisdictionItem);

        //--- 3 ---//
        if (ServiceInfo.getInstance()
                .getLanguageName() != null) {
            // The language row is added only when a language name is set. The name en-GB is shown
            // as the localized English label, and any other name is shown as it is.
            SettingsItem appSettingLanguageItem = new SettingsItem();
            appSettingLanguageItem.title = getString(R.string.your_settings_language_title);
            if (ServiceInfo.getInstance()
                    .getLanguageName().equals("en-GB")) {
                appSettingLanguageItem.text = getString(R.string.your_settings_english_language);
            } else {
                appSettingLanguageItem.text = ServiceInfo.getInstance().getLanguageName();
            }

            appSettingLanguageItem.type = 1;
            appSettingsItemList.add(appSettingLanguageItem);
        }

        //--- 4 ---//
        SettingsItem headerItem2 = new SettingsItem();
        headerItem2.text = getString(R.string.your_settings_service_pack_header);
        headerItem2.type = 0;
        appSettingsItemList.add(headerItem2);


        //--- 5 ---//
        SettingsItem appSettingServicePackVersionItem = new SettingsItem();
        appSettingServicePackVersionItem.title = getString(R.string.your_settings_version_title);
        // The service pack version is a double shown with Double.toString, so a value of 2 appears
        // as 2.0.
        appSettingServicePackVersionItem.text = Double.toString(ConfigData.newInstance().getVersion());
        appSettingServicePackVersionItem.type = 1;
        appSettingsItemList.add(appSettingServicePackVersionItem);


        // The list is handed to the adapter before the RecyclerView is found, and the adapter is
        // attached just below.
        appSettingsAdapter.submitList(appSettingsItemList);

        // Set up application settings adapter
        RecyclerView appSettingsRecyclerView = view
                .findViewById(R.id.app_settings_recycler_view);
        appSettingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        appSettingsRecyclerView.setAdapter(appSettingsAdapter);
        return view;
    }

    @Override
    public void onDestroy(){
        // Here the disposables are cleared before the superclass call, whereas the profile screen
        // clears them after it.
        disposables.clear();
        super.onDestroy();
    }


}
