/*
 * Shows a privacy policy page in a WebView, with a toolbar and a button wired to a listener built
 * from this fragment. ConfigData supplies the page URL, and the shared ServiceInstance expired
 * flag picks which one; a string resource stands in when the configured URL is empty. The inner
 * PrivacyWebViewClient keeps all navigation inside the view, hands mailto links to an email
 * chooser, and shows the progress bar while each page loads. It reads the fragment's webView and
 * progressBar fields, so those are assigned before the client is installed.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicationfirstworkflow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;

import app.theme.ThemeColors;
import app.ui.workflow.ActionClickListener;

import java.util.Objects;

public class PrivacyFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Shared with PrivacyWebViewClient, which loads follow-up URLs through this field rather than
     * through its view parameter.
     */
    public WebView webView;
    public ProgressBar progressBar;

    public final View.OnClickListener viewStandardsClickListener = new ActionClickListener(this, 15);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_privacy, container, false);

        Toolbar toolbar = currentView.findViewById(R.id.toolbar);
        if (toolbar != null && getActivity() != null) {
            ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            Objects.requireNonNull(((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
            toolbar.setTitle(R.string.next_button_text);
        }

        webView = currentView.findViewById(R.id.privacy_acceptance_web_view);
        progressBar = currentView.findViewById(R.id.policy_progress_bar);

        AppCompatButton viewStandardsButton = currentView.findViewById(R.id.view_control_standards_button);
        viewStandardsButton.setOnClickListener(viewStandardsClickListener);
        String themeActionDark = getResources().getResourceEntryName(R.color.action_color_dark);
        int colorDark = ThemeColors.getInstance().resolveColor(getResources().getResourceEntryName(R.color.action_color_dark));

        if (ThemeColors.getInstance().hasColor(themeActionDark))
        {
            viewStandardsButton.setTextColor(colorDark);
        }else
        {
            viewStandardsButton.setTextColor(getResources().getColor(colorDark, null));
        }

        // The client is set before loadUrl, so the first page already goes through its callbacks.
        webView.setWebViewClient(new PrivacyWebViewClient());

        WebSettings webSettings = webView.getSettings();
        // JavaScript stays enabled for every page this view loads, including links that are
        // followed inside the view.
        webSettings.setJavaScriptEnabled(true);

        String url;
        // Expired selects the applicant URL; otherwise the agent URL is used.
        if (ServiceInstance.getInstance().isExpired)
        {
            url = ConfigData.newInstance().getPrivacyApplicantURL();
        }else
        {
            url = ConfigData.newInstance().getPrivacyAgentURL();
        }

        // isEmpty needs a non-null string from ConfigData. For example, an empty applicant URL
        // falls back to the bundled resource page.
        if (url.isEmpty())
        {
            url = getString(R.string.html_nav_applicant_privacy_policy);
        }
        webView.loadUrl(url);

        return currentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public class PrivacyWebViewClient extends WebViewClient {
        /**
         * Set on the first page start and never cleared, so the reload in onPageFinished can fire
         * at most once per client.
         */
        public boolean urlLoaded = false;

        @Override
        public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
            // Returning true for every URL means WebView never navigates by itself. mailto links
            // open an email chooser, and any other URL is loaded again into the same webView.
            if (request.getUrl().toString().startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(request.getUrl().toString()));

                try
                {
                    startActivity(Intent.createChooser(intent, getString(R.string.email_intent_title)));
                } catch (ActivityNotFoundException ignored) {
                    // When no app can take the ACTION_SENDTO intent, a short toast is shown
                    // instead of the chooser.
                    Toast.makeText(getContext(), getString(R.string.email_client_error), Toast.LENGTH_SHORT).show();
                }
            }else
            {
                webView.loadUrl(request.getUrl().toString());
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            urlLoaded = true;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // Reached only if a page finishes before any onPageStarted has run for this client;
            // the same URL is then loaded once more.
            if (!urlLoaded)
            {
                urlLoaded = true;
                webView.loadUrl(url);
            }
        }
    }
}
