/*
 * Declares the auction calls exposed over REST: two paged listings driven by a FetchRequest, a
 * lookup by id, placing a bid and switching notification, each wrapped in a JpaResponse.
 */
package hu.obratix.auction.service;

import hu.obratix.auction.vo.AuctionVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;

public interface AuctionServiceRestInterface {
	
	JpaResponse<AuctionVo> getAuctions(FetchRequest request);
	JpaResponse<AuctionVo> getMyAuctions(FetchRequest request);
	
	JpaResponse<AuctionVo> getAuction(Long id);
	
	JpaResponse<AuctionVo> bidAuction(Long auctionId,Double amount);
	
	JpaResponse<Void> changeNotify(Long id, Boolean notify);
}
