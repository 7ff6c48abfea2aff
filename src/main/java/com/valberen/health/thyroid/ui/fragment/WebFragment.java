/*
 * Hosts a WebView that shows a placeholder until a page finishes loading, then swaps the two. The
 * page is the URL given through setUrl. When no URL is set, or it is empty, a bundled HTML asset
 * is loaded instead.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valberen.health.thyroid.R;

/**
 * Web Fragment
 * thyroid
 */
public class WebFragment extends Fragment {
    private WebView webView;
    private View placeholder;
    private String url;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web, container, false);

        placeholder = view.findViewById(R.id.placeholder);

        webView = (WebView) view.findViewById(R.id.web_view);
        // JavaScript is turned on for every page this view loads, both a set URL and the bundled
        // asset.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String mUrl) {
                // Runs on each finished page load, so the WebView becomes visible after the first
                // load completes.
                placeholder.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });

        // if url not exist, default is guild
        if (!TextUtils.isEmpty(url)) {
            // load web
            webView.loadUrl(url);
        }else {
            // default to guild
            webView.loadUrl("file:///android_asset/html/guild.html");
        }

        return view;
    }

    /**
     * The URL is read only in onCreateView. A value set after the view exists is not loaded until
     * the view is created again.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
