/*
 * Shows an HTML page in a WebView, chosen by the launching intent: a title string,
 * "html_file_name" and a "file_from" mode name. LOCAL_ASSET prefixes the name with the app's asset
 * folder. LOCAL_DOWNLOAD and OUTER_URL load the name as given, through LoginWebviewClient.
 * INNER_URL uses an AuthWebViewClient subclass instead. The progress bar is shown during setup and
 * hidden by whichever client finishes loading the page.
 */
package hu.obratix.modules.view.client.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import hu.obratix.R;
import hu.obratix.android.view.SimpleFragmentActivity;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.modules.http.AuthWebViewClient;

public class GeneralWebView extends SimpleFragmentActivity implements
		IGeneralWebView {
	protected WebView webView;
	protected ProgressBar progressBar1;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreateImpl(Bundle savedInstanceState) {

	
		afterOnCreate(R.layout.general_web_view);

		Intent intent = getIntent();

		String titleRes = (String) intent
				.getStringExtra("title_resource_id");

		setTitle(titleRes);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		// Stays visible if "html_file_name" is missing or "file_from" matches no mode, because
		// then no page loads and nothing hides the bar.
		progressBar1.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.helpWebView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Html file name of the webview
		if (intent.hasExtra("html_file_name")) {
			String fileName = (String) intent.getStringExtra("html_file_name");

			// Each branch checks hasExtra before calling equals, so a missing "file_from" skips
			// the branch instead of calling equals on null.
			if (intent.hasExtra("file_from")
					&& intent.getStringExtra("file_from").equals(
							IGeneralWebView.FileMode.WEB_VIEW_LOCAL_ASSET.name())) {
				setWebViewClient();
				webView.loadUrl("file:///android_asset/" + fileName);
			}

			else if (intent.hasExtra("file_from")
					&& intent.getStringExtra("file_from").equals(
							IGeneralWebView.FileMode.WEB_VIEW_LOCAL_DOWNLOAD.name())) {

				setWebViewClient();
				webView.loadUrl(fileName);
			}

			else if (intent.hasExtra("file_from")
					&& intent.getStringExtra("file_from").equals(
							IGeneralWebView.FileMode.WEB_VIEW_OUTER_URL.name())) {

				setWebViewClient();
				webView.loadUrl(fileName);

			}

			else if (intent.hasExtra("file_from")
					&& intent.getStringExtra("file_from").equals(
							IGeneralWebView.FileMode.WEB_VIEW_INNER_URL.name())) {

				// Unlike LoginWebviewClient, this client only hides the progress bar and leaves
				// the WebView's visibility alone.
				webView.setWebViewClient(new AuthWebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						progressBar1.setVisibility(View.GONE);
						super.onPageFinished(view, url);
					}
				});

				webView.loadUrl(fileName);

			}

		}
	}

	/**
	 * Back steps through the WebView's page history first and closes the screen only when there is
	 * no earlier page.
	 */
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}


	@Override
	protected void refreshStatusDisplay(String eventNetworkStatus) {
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	public void notifyProgressStatusChanged() {
	}

	/**
	 * Hides the progress bar and makes the WebView visible once a page finishes. onPageStarted is
	 * overridden empty, so the superclass version is not called.
	 */
	private class LoginWebviewClient extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
			progressBar1.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
	}

	protected void setWebViewClient() {
		webView.setWebViewClient(new LoginWebviewClient());
	}

	@Override
	public String getScreenCode() {

		// Returns no screen code for this activity.
		return null;
	}

}
