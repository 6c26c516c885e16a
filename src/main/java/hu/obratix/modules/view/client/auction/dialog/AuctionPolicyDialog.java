/*
 * Shows the bundled auction policy page in a title-less dialog with a checkbox. Checking the box
 * stores acceptance in AuctionPrefs, closes the dialog and then runs the optional callback, so the
 * callback already sees the flag as accepted. Unchecking does nothing.
 */
package hu.obratix.modules.view.client.auction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import hu.obratix.R;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.modules.view.client.auction.prefs.AuctionPrefs;

public class AuctionPolicyDialog extends Dialog {
	
	private AuctionPrefs prefs;
	private WebView policyWebView;
	private CheckBox policyCheckBox;
	private Context context;
	private ICallback callback;
	
	public AuctionPolicyDialog(Context context, ICallback callback) {
		super(context);
		
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.policy_dialog);
		
		this.context = context;
		this.callback = callback;
		prefs = new AuctionPrefs();
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is already set in the constructor, so the views can be looked up here.
		policyWebView = (WebView) findViewById(R.id.policy_web_view);
		policyCheckBox = (CheckBox) findViewById(R.id.policy_checkbox);
		
		policyWebView.loadUrl("file:///android_asset/auction_policy.htm");
		
		policyCheckBox.setText(R.string.mgs_read_auction_policy);
		
		policyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    		@Override
    		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    			if (isChecked) {
    				prefs.setAcceptQuizPolicy(context, true);
    				dismiss();
    				// The callback may be null, in which case the dialog only closes.
    				if (callback != null) {
    					callback.callback();
    				}
    			}
    		}
    	});
		
	}

}
