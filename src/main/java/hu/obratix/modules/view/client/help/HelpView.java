/*
 * Shows the bundled help page in a WebView and, when an anchor extra is given, jumps to that
 * section once the page has loaded; back steps through the WebView history before closing the
 * screen.
 */
package hu.obratix.modules.view.client.help;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hu.obratix.R;
import hu.obratix.android.view.SimpleFragmentActivity;

public class HelpView extends SimpleFragmentActivity implements
		IHelpView {

	private WebView webView;
	private String anchor = null;
	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
        super.afterOnCreate(R.layout.help_view);
        
		if(getIntent().hasExtra(IHelpView.ANCHOR)){
			anchor = getIntent().getStringExtra(IHelpView.ANCHOR);
		}

		webView = (WebView)findViewById(R.id.helpWebView);
		webView.loadUrl("file:///android_asset/help/index.html");
		// After the first load finishes, the page is reloaded with the anchor appended. The anchor
		// is then cleared so the second finish does nothing, and clearHistory keeps back from
		// returning to the unanchored page.
		webView.setWebViewClient(new WebViewClient(){
			  @Override
			  public void onPageFinished(WebView view, String url)
			  {
				  if (anchor != null) {
					  webView.loadUrl(url+"#"+anchor);
					  webView.clearHistory();
					  anchor = null;
				  }
			  }
		});

	}	
	
	@Override
	public void onBackPressed() {
		if(webView.canGoBack()){
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	protected void refreshStatusDisplay(String eventNetworkStatus) {
	}

	@Override
	public String getScreenCode() {
		return null;
	}
	
	@Override
	public void notifyProgressStatusChanged() {
	}

}
