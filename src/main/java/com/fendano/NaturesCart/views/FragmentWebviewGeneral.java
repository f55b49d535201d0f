/*
 * Builds a WebView in code, with no layout, turns on JavaScript and returns the WebView as the
 * fragment's whole view.
 */
package com.fendano.NaturesCart.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendano.NaturesCart.comman.utils.Tags;

/**
 * Shows the web page passed under Tags.URL_GENERAL; links open inside the view.
 */
public class FragmentWebviewGeneral extends NonCartFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // requireArguments() throws IllegalStateException when the fragment was added without
        // arguments.
        webView.loadUrl(requireArguments().getString(Tags.URL_GENERAL));
        return webView;
    }
}
