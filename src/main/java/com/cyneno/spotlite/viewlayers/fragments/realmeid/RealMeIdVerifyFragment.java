/*
 * Shows a fixed layout for the verify step and holds no state or logic of its own.
 */
package com.cyneno.spotlite.viewlayers.fragments.realmeid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;

public class RealMeIdVerifyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_real_me_id_verify, container, false);
    }
}
