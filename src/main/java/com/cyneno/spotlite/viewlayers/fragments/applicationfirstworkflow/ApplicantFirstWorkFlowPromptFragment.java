/*
 * Shows the first-workflow prompt card, or sends the user on to the second workflow when the
 * shared ServiceInstance is flagged expired. Navigation is requested in onCreate; otherwise
 * onCreateView fills the card. The title merges the SessionStore company name, the catalogue,
 * service and jurisdiction lines come from ConfigData lookups, and the same expired flag picks the
 * description. Button colours come from ThemeColors, looked up by colour resource entry name.
 * Clicks on the two buttons go to listener objects built once per fragment instance.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;

import app.theme.ThemeColors;
import app.ui.workflow.ActionClickListener;
import app.ui.workflow.ContinueClickHandler;
import androidx.navigation.Navigation;
import app.form.SessionStore;

public class ApplicantFirstWorkFlowPromptFragment extends Fragment {

    /**
     * Built once from this fragment and a fixed code; this same instance is attached to the
     * continue button in onCreateView, and its click behaviour lives in ContinueClickHandler.
     */
    public final View.OnClickListener continueClickListener = new ContinueClickHandler(this, 10);

    /**
     * Attached to the privacy button further down; like the continue listener it is built from
     * this fragment and a fixed code.
     */
    public final View.OnClickListener privacyClickListener = new ActionClickListener(this, 14);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ServiceInstance is read through getInstance, so this flag is the same one that later
        // picks the description text in onCreateView.
        if (ServiceInstance.getInstance().isExpired) {
            // The nav controller is found through the activity's container view, so the host
            // activity must contain that container; requireActivity throws if the fragment has no
            // activity.
            Navigation.findNavController(requireActivity(), R.id.facial_recognition_activity_container)
                    .navigate(R.id.action_work_flow_one_to_workflow_two, null, null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View currentView = inflater.inflate(R.layout.fragment_facial_recognition, container, false);
        AppCompatButton continueButton = currentView.findViewById(R.id.card_view_button);
        // The resource entry name, not the id, is what ThemeColors looks
        // up. It names the colour for both of them.
        String themeActionDark = getResources().getResourceEntryName(R.color.action_color_dark);
        // Both colours are resolved up front; colorLight is not used until the privacy button is
        // styled near the end.
        int colorDark = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_dark))

                , colorLight = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_light));

        // When ThemeColors knows the entry name, the resolved value is applied directly as a
        // colour; otherwise the value is passed to Resources.getColor as a resource id.
        if (ThemeColors.getInstance().hasColor(themeActionDark))
        {
            continueButton.setBackgroundColor(colorDark);
        }else
        {
            continueButton.setBackgroundColor(getResources().getColor(colorDark, null));
        }

        continueButton.setOnClickListener(continueClickListener);

        TextView title = currentView.findViewById(R.id.card_view_title);
        // The format string's placeholder takes the company name held in SessionStore.
        String handTitle = String.format(getString(R.string.hand_over_title), SessionStore.getInstance().companyName);
        title.setText(handTitle);

        TextView catalogue = currentView.findViewById(R.id.prompt_catalogue);
        catalogue.setText(ConfigData.newInstance().getCatalogueName());

        TextView service = currentView.findViewById(R.id.prompt_service);
        // Linear search over the service maps: the first entry whose "code" equals the current
        // service code sets the text and stops the loop. If none matches, the TextView keeps its
        // layout text, and an entry whose "code" is null throws on equals.
        for(int counter = 0; counter < ConfigData.newInstance().getServices().size(); counter ++)
        {
            if( ConfigData.newInstance().getServices().get(counter).get("code").equals(ServiceInstance.getInstance().serviceCode) )
            {
                service.setText( (String) ConfigData.newInstance().getServices().get(counter).get("name") );
                break;
            }
        }

        TextView jurisdiction = currentView.findViewById(R.id.prompt_jurisdiction);
        // getJurisdictionIndex must lie within the jurisdictions array, or get throws.
        Object jurisdictionValue = ConfigData.newInstance().getJurisdictionsArray().get( ConfigData.newInstance().getJurisdictionIndex() ).get("name");
        jurisdiction.setText( (String) jurisdictionValue );

        TextView description = currentView.findViewById(R.id.card_view_description);
        // Expired picks the _true string and anything else the _false one, mirroring the redirect
        // test in onCreate.
        String descriptionText = ServiceInstance.getInstance().isExpired ? getString(R.string.applicant_first_work_flow_true) : getString(R.string.applicant_first_work_flow_false);
        description.setText(descriptionText);

        AppCompatButton privacyButton = currentView.findViewById(R.id.privacy_button);
        privacyButton.setOnClickListener(privacyClickListener);
        String themeActionLight = getResources().getResourceEntryName(R.color.action_color_light);
        if (ThemeColors.getInstance().hasColor(themeActionLight))
        {
            privacyButton.setTextColor(colorLight);
        }else
        {
            privacyButton.setTextColor(getResources().getColor(colorLight, null));
        }

        return currentView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
