/*
 * Background service that runs the auction REST calls for intents built by AuctionOperations.
 * handleIntent decodes the action name into Actions, reads the arguments by Param names and calls
 * the matching AuctionRestMethods method. It stores the outcome under CB_DATA in the intent's own
 * extras bundle, which it returns. The REST client is set in onCreate, before any intent is
 * handled.
 */
package hu.obratix.modules.rest.auction;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.auction.vo.AuctionVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;

import java.io.Serializable;
import java.sql.SQLException;

import org.codegist.crest.HttpException;

/**
 * RestService, bejövő értékek feldolgozása.
 * 
 */
public class AuctionService extends RestService implements IAndroidService {

	/**
	 * <br>Implementációs osztály.
	 */
	private AuctionRestMethods auctionRestMethods;

	/**
	 * konstruktor.
	 */
	public AuctionService() {
		super("AuctionService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.auctionRestMethods = serverAccessManager.getRestMethods(AuctionRestMethods.class);
	}

	@Override
	public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
		final String action = intent.getAction();
		Bundle resultData = intent.getExtras();
		JpaResponse<AuctionVo> vo = null;
		// An action string that is not an Actions constant name makes valueOf throw before any
		// branch runs.
		switch (Actions.valueOf(action)) {
		case GET_AUCTIONS:
			final FetchRequest request = (FetchRequest) intent.getSerializableExtra(Param.REQUEST.name());
			vo = auctionRestMethods.getAuctions(request);
			resultData.putSerializable("CB_DATA", vo != null ? (Serializable) vo.getData() : null);
			break;
		case GET_AUCTION:
			final Long auctionId = intent.getLongExtra(Param.AUTCION_ID.name(), -1L);
			vo = auctionRestMethods.getAuction(auctionId);

			// Single-auction calls return the first element of the response data: data [a, b]
			// gives a, while a null response, null data or an empty list gives null.
			final AuctionVo ret = (vo != null && vo.getData() != null && !vo.getData().isEmpty()) ? (AuctionVo) vo.getData().get(0) : null;
			resultData.putSerializable("CB_DATA", ret);
			break;
		case GET_MY_AUCTIONS:
			FetchRequest myRequest = (FetchRequest) intent.getSerializableExtra(Param.REQUEST.name());
			vo = auctionRestMethods.getMyAuctions(myRequest);
			resultData.putSerializable("CB_DATA", vo != null ? (Serializable) vo.getData() : null);
			break;
		case BID_AUCTION:
			// Missing extras fall back to a bid of 0.0 and an id of -1.
			Double bid = intent.getDoubleExtra(Param.BID_VALUE.name(), 0.0);
			Long id = intent.getLongExtra(Param.AUTCION_ID.name(), -1L);

			JpaResponse<AuctionVo> list = auctionRestMethods.bidAuction(id, bid);
			resultData.putSerializable("CB_DATA", (list != null && list.getData() != null && !list.getData().isEmpty()) ? (AuctionVo) list.getData().get(0) : null);
			break;
		case CHANGE_NOTIFY:
			Boolean value = intent.getBooleanExtra(Param.NOTIFY.name(), false);
			Long auctionId2 = intent.getLongExtra(Param.AUTCION_ID.name(), -1L);
			JpaResponse<Void> resp = auctionRestMethods.changeNotify(auctionId2, value);
			// Here the whole response is stored, not its data.
			resultData.putSerializable("CB_DATA", resp);

			break;

		default:
			break;
		}
		return resultData;
	}

	enum Param {
		AUTCION_ID, BID_VALUE, NOTIFY, STARTROW, ENDROW, REQUEST
	}

	enum Actions {
		GET_AUCTIONS, GET_AUCTION, GET_MY_AUCTIONS, BID_AUCTION, CHANGE_NOTIFY
	}

}
