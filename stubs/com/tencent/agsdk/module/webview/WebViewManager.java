// Stand-in for the Tencent AG SDK (com.tencent.agsdk): only the members this project calls.
package com.tencent.agsdk.module.webview;

/**
 * Keeps the URL it was asked to open instead of showing a web view.
 */
public class WebViewManager {

	private static final WebViewManager instance = new WebViewManager();

	/** The URL given to the last openUrl; null before any. */
	public static String lastUrl;

	public static WebViewManager getInstance() {
		return instance;
	}

	public void openUrl(String url) {
		lastUrl = url;
	}
}
