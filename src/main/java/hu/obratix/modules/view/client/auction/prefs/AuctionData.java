/*
 * Defines one preference key, ACCEPT_POLICY, stored under the name "auction.ACCEPT_POLICY".
 */
package hu.obratix.modules.view.client.auction.prefs;

import hu.obratix.android.sharedprefs.SharedPrefProps;

public enum AuctionData implements SharedPrefProps {
	
	ACCEPT_POLICY;

	@Override
	public String propName() {
		return "auction." + name();
	}

}
