/*
 * Model for the detail screen, holding the single auction that is shown, bid on and replaced after
 * each server refresh.
 */
package hu.obratix.modules.view.client.auction.details;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.auction.vo.AuctionVo;

public class AuctionDetailModel extends BaseModel {
  private static final long serialVersionUID = 8652500378517319143L;
  /**
   * Same key as the intent extra that the list presenter uses to pass the auction.
   */
  public final static String AUCTION = "auction";
  private AuctionVo auction;

  public AuctionVo getAuction() {
    return auction;
  }

  public void setAuction(AuctionVo auction) {
    this.auction = auction;
  }


}
