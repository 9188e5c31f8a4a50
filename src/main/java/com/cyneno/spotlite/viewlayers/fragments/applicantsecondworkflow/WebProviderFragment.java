/*
 * Shows a web page, taken from the navigation argument weburl, in a WebView with JavaScript and
 * zoom controls turned on. The inner WebClient keeps every navigation inside this WebView and
 * toggles the progress bar, showing it when a page starts loading and hiding it when loading
 * finishes.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.graphics.Bitmap;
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

import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;

import app.applicant.workflow.WebProviderFragmentArgs;

public class WebProviderFragment extends Fragment {

    public WebView webView;

    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_launcher, container, false);

        webView = view.findViewById(R.id.web_view);

        progressBar = view.findViewById(R.id.web_view_progress_bar);

        webView.setWebViewClient(new WebClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        // requireArguments() throws IllegalStateException if the fragment was added without
        // arguments.
        WebProviderFragmentArgs webProviderFragmentArgs  = WebProviderFragmentArgs.fromBundle(requireArguments());
        String url = webProviderFragmentArgs.getWeburl();
        webView.loadUrl(url);


        return view;
    }

    public class WebClient extends WebViewClient{

        /**
         * Set by the first onPageStarted and never reset, so once any page has started,
         * onPageFinished no longer reloads.
         */
        public boolean pageStarted = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);

            // If a page finishes before any start callback has been seen, the same URL is loaded
            // again.
            if(!pageStarted){
                webView.loadUrl(url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStarted = true;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every link, including links to other hosts, is loaded in this WebView; returning
            // true stops the system from handling the URL itself.
            webView.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
