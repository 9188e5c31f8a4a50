/*
 * Shows the consent page. A WebView loads a bundled consent URL, and when each page finishes, the
 * client injects two declaration texts by calling the page's setText JavaScript function. The
 * texts are formatted from the company name in shared preferences and from ServiceInfo's service
 * name and getLoBName. The continue, decline and privacy buttons each get a listener object built
 * from this fragment. A JavascriptBridge is registered so page script can call its setText method.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.application.ServiceInfo;

import org.json.JSONObject;

import app.theme.ThemeColors;
import app.ui.workflow.ActionClickListener2;
import app.ui.workflow.MultiActionClickListener;
import app.ui.workflow.WorkflowClickListener;

public class UserAcceptanceFragment extends Fragment {

    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Read from shared preferences in onCreateView and used by ConsentWebViewClient when a page
     * finishes. loadUrl is asynchronous and its callbacks arrive later on the main thread, so this
     * is assigned before onPageFinished can read it.
     */
    public String companyName;

    /**
     * The three listeners are each built from this fragment and a fixed code; their click
     * behaviour lives in those classes.
     */
    public final View.OnClickListener continueClickListener = new MultiActionClickListener(this, 10);

    public final View.OnClickListener declineClickListener = new ActionClickListener2(this, 7);

    public final View.OnClickListener privacyClickListener = new WorkflowClickListener(this, 10);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View currentView = inflater.inflate(R.layout.fragment_user_acceptance, container, false);

        webView = currentView.findViewById(R.id.fragment_user_acceptance_web_view);
        progressBar = currentView.findViewById(R.id.fragment_user_acceptance_progress_bar);

        AppCompatButton privacyButton = currentView.findViewById(R.id.privacy_button);
        privacyButton.setOnClickListener(privacyClickListener);
        AppCompatButton declineButton = currentView.findViewById(R.id.decline_button);
        declineButton.setOnClickListener(declineClickListener);
        Button continueButton = currentView.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(continueClickListener);

        // The client must be set before loadUrl so that onPageFinished injects the texts for the
        // very first load.
        webView.setWebViewClient(new ConsentWebViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webView.loadUrl(getString(R.string.html_app_consent));

        // The bridge appears to page script as the global object handler, and only methods marked
        // @JavascriptInterface can be called through it.
        webView.addJavascriptInterface(new JavascriptBridge(this, webView), "handler");

        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.SRPrefFile), MODE_PRIVATE);
        // The empty default means a missing preference yields an empty company name in both
        // declarations.
        companyName = preferences.getString(getString(R.string.SRCompanyName), "");

        TextView acceptanceDescription = currentView.findViewById(R.id.acceptance_description);

        String themeActionDark = getResources().getResourceEntryName(R.color.action_color_dark);
        int colorDark = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_dark));

        // Same rule as the other fragments: a ThemeColors hit is used as a colour value, a miss
        // goes through Resources.getColor as a resource id, and one check styles both views.
        if (ThemeColors.getInstance().hasColor(themeActionDark))
        {
            acceptanceDescription.setTextColor(colorDark);
            continueButton.setBackgroundColor(colorDark);
        }else
        {
            acceptanceDescription.setTextColor(getResources().getColor(colorDark, null));
            continueButton.setBackgroundColor(getResources().getColor(colorDark, null));
        }

        String themeActionLight = getResources().getResourceEntryName(R.color.action_color_light);
        int actionLight = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_light));
        if (ThemeColors.getInstance().hasColor(themeActionLight))
        {
            privacyButton.setTextColor(actionLight);
        }else
        {
            privacyButton.setTextColor(getResources().getColor(actionLight, null));
        }

        return currentView;
    }

    public class ConsentWebViewClient extends WebViewClient {

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);

            // The first declaration format takes three arguments in order: company name, service
            // name, then the getLoBName value. The second declaration takes the company name
            // alone.
            @SuppressLint("DefaultLocale") String agreementText = String.format(getString(R.string.application_app_consent_declaration_1),
                    companyName,
                    ServiceInfo.getInstance().getServiceName(),
                    ServiceInfo.getInstance().getLoBName());
            String consentText = String.format(getString(R.string.application_app_consent_declaration_2), companyName);
            // Quote the texts as JavaScript string literals so quotes in them cannot break the script
            webView.loadUrl("javascript:setText("+JSONObject.quote(agreementText)+","+JSONObject.quote(consentText)+");");
        }
    }

    public class JavascriptBridge {
        public JavascriptBridge(UserAcceptanceFragment userAcceptanceActivity, WebView webView) {

        }

        @JavascriptInterface
        public void setText(int state) {
        }
    }
}
