package com.cyneno.spotlite.viewlayers.fragments.mainscreen;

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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;

import app.servicepack.HtmlLauncherFragmentArgs;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

/**
 * A simple {@link Fragment} subclass that shows a web page.
 */
public class HtmlLauncherFragment extends Fragment {

    // The views that exist in here.
    public WebView webView;
    public ProgressBar progressBar;
    public String configKey;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public String currentUrl = "";

    public boolean pageStarted = false;

    // Arguments passed into the fragment
    public int pageType;

    @Override
    public void onAttach(@NonNull Context context) {
        // Fails with a NullPointerException at attach time if the application's appComponent is
        // null.
        Objects.requireNonNull(((SpotliteApplication) context.getApplicationContext()).appComponent);
        super.onAttach(context);
    }

    /**
     * onCreate method that initialises required values.
     * @param savedInstanceState A bundle of data for resuming the previous state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_html_launcher, container, false);

        // Get access to our web view component
        webView = rootView.findViewById(R.id.policy_web_view);
        progressBar = rootView.findViewById(R.id.policy_progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // This passes us the details of the action that was pressed, so here we should check the
        // label and handle the appropriate navigation
        if (getArguments() != null) {

            // Get the type of page to display
            pageType = HtmlLauncherFragmentArgs.fromBundle(getArguments()).getPolicyId();
            // Without arguments, pageType keeps its default of 0 and the first URL is loaded.
            // configKey then stays null.
            configKey = HtmlLauncherFragmentArgs.fromBundle(getArguments()).getService();
        }

        // set the web views client
        webView.setWebViewClient(new HtmlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // Pick the url for the requested page, an unknown page loads nothing
        switch (pageType) {

            case 0:
                currentUrl = "https://company.example/user-privacy-policy/";
                break;
            case 1:
                currentUrl = "https://staging.example/";
                break;
            case 2:
                currentUrl = getString(R.string.html_nav_applicant_privacy_policy);
                break;
            case 3:
                currentUrl = "https://company.example/terms/";
                break;
            case 4:
                currentUrl = "https://company.example/applicant-faq/";
                break;
            case 5:
                // configKey comes only from the arguments. With no arguments it is null here.
                currentUrl = ConfigData.newInstance().getURL(configKey);
                break;
            case 6:
                currentUrl = "https://company.example/faqs/";
                break;
            default:
                // An unknown page type returns with nothing loaded and the progress bar still
                // visible.
                return rootView;
        }

        // Load our url
        loadCurrentUrl();

        return rootView;
    }

    /**
     * Clear disposables from memory.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Urls can get converted to pdf files for viewing, this method checks the file type and then
     * displays it in the correct viewing manner.
     */
    public final void loadCurrentUrl() {

        // Check the file type, if we have a pdf then be clever about how we are loading it!
        pageStarted = false;
        // The text from the last "." onward is compared with R.string.html_pdf. A match is loaded
        // through the Google Docs viewer instead of directly.
        if (!currentUrl.isEmpty() && currentUrl
                .substring(currentUrl
                .lastIndexOf(".")).equals(getString(R.string.html_pdf))) {
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + currentUrl);
        }
        else {
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Loads html into a web view component.
     */
    public class HtmlWebViewClient
            extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // If a page finishes without onPageStarted having run, the URL is loaded once more.
            // Setting the flag first stops this from repeating.
            if (!pageStarted) {

                pageStarted = true;
                webView.loadUrl(url);
            }
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            pageStarted = true;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // mailto links go to an email app chooser. Every other link is loaded in this same
            // WebView. Returning true stops the WebView from loading the request itself.
            if (request.getUrl().toString().startsWith("mailto:")) {

                Intent mailMeIntent = new Intent(Intent.ACTION_SENDTO);
                mailMeIntent.setData(Uri.parse(request.getUrl().toString()));

                try {
                    // With no app able to handle ACTION_SENDTO, a toast is shown instead of
                    // crashing.
                    startActivity(Intent.createChooser(mailMeIntent, getString(R.string.email_intent_title)));
                } catch (ActivityNotFoundException ex) {
                    // catch the error
                    Toast.makeText(getContext(), getString(R.string.email_client_error), Toast.LENGTH_SHORT).show();
                }
            }
            else {

                webView.loadUrl(request.getUrl().toString());
            }

            // the url is handled here, so return true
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
    }
}
