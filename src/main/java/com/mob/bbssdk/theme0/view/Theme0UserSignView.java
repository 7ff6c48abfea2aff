/*
 * A WebView with JavaScript on, for the sign page: setSignUrl only stores the URL, and the page
 * loads when loadData is called, so the URL must be set first.
 */
package com.mob.bbssdk.theme0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a user's sign-in web page.
 */
public class Theme0UserSignView extends WebView {
	private String signUrl;

	public Theme0UserSignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		// Links of the sign page open here, not in a browser.
		setWebViewClient(new WebViewClient());
	}

	public void setSignUrl(String signUrl) {
		this.signUrl = signUrl;
	}

	/** Loads the sign URL; nothing without one. */
	public void loadData() {
		// Calling loadData again reloads the same URL.
		if (signUrl != null) {
			loadUrl(signUrl);
		}
	}
}
