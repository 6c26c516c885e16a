/*
 * Client-side starters for the auction service: each method packs its arguments into an intent
 * whose action is an AuctionService.Actions name and whose extra keys are AuctionService.Param
 * names, then starts the service. The callback later receives whatever the service stored under
 * CB_DATA. Nothing is returned directly, so results arrive only through the callback.
 */
package hu.obratix.modules.rest.auction;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.auction.vo.AuctionVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;

import java.util.List;

public class AuctionOperations extends AndroidOperations {

	public AuctionOperations(Context context) {
		super(context, AuctionService.class);
	}

	public void getAuctions(final FetchRequest request, final DefaultCallback<List<AuctionVo>> callback) {
		Intent intent = createIntent(AuctionService.Actions.GET_AUCTIONS.name(), callback);
		intent.putExtra(AuctionService.Param.REQUEST.name(), request);
		startService(intent);
	}

	public void getMyAuctions(final FetchRequest request, final DefaultCallback<List<AuctionVo>> callback) {
		Intent intent = createIntent(AuctionService.Actions.GET_MY_AUCTIONS.name(), callback);
		intent.putExtra(AuctionService.Param.REQUEST.name(), request);
		startService(intent);
	}

	public void getAuction(final Long auctionId, final DefaultCallback<AuctionVo> callback) {
		Intent intent = createIntent(AuctionService.Actions.GET_AUCTION.name(), callback);
		intent.putExtra(AuctionService.Param.AUTCION_ID.name(), auctionId);
		startService(intent);
	}

	/**
	 * The bid travels as BID_VALUE next to AUTCION_ID; the service reads missing values as 0.0 and
	 * -1.
	 */
	public void bidAuction(final Long auctionId, final Double value, final DefaultCallback<AuctionVo> callback) {
		Intent intent = createIntent(AuctionService.Actions.BID_AUCTION.name(), callback);
		intent.putExtra(AuctionService.Param.AUTCION_ID.name(), auctionId);
		intent.putExtra(AuctionService.Param.BID_VALUE.name(), value);
		startService(intent);
	}

	/**
	 * Unlike the other calls, this callback gets the whole JpaResponse, not its data, because the
	 * service stores the response itself.
	 */
	public void changeNotify(final Long auctionId, final Boolean notify, final DefaultCallback<JpaResponse<Void>> callback) {
		Intent intent = createIntent(AuctionService.Actions.CHANGE_NOTIFY.name(), callback);
		intent.putExtra(AuctionService.Param.AUTCION_ID.name(), auctionId);
		intent.putExtra(AuctionService.Param.NOTIFY.name(), notify);
		startService(intent);
	}

}
