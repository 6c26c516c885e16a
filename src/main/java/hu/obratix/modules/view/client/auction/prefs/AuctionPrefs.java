/*
 * Reads and writes the auction policy acceptance flag through ClientData using the ACCEPT_POLICY
 * key. A flag that was never set reads as false.
 */
package hu.obratix.modules.view.client.auction.prefs;

import android.content.Context;

import hu.obratix.android.sharedprefs.ClientData;

public class AuctionPrefs extends ClientData<AuctionData> {
	
	public void setAcceptQuizPolicy(Context context, Boolean policy) {
		setBoolean(context, AuctionData.ACCEPT_POLICY, policy);
	}
	
	public Boolean isAcceptQuizPolicy(Context context) {
		return getBoolean(context, AuctionData.ACCEPT_POLICY, false);
	}
	
}
