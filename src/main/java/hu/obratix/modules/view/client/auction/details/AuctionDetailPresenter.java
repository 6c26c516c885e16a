/*
 * Presenter for the detail screen, sending notify toggles and bids for the model's auction. After
 * each server reply it re-fetches the auction, replaces it in the model and has the view redraw.
 * It also formats the remaining time for the view.
 */
package hu.obratix.modules.view.client.auction.details;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.auction.vo.AuctionVo;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.rest.auction.AuctionOperations;

public class AuctionDetailPresenter extends BasePresenter<AuctionDetailModel, AuctionVo> {
  private AuctionOperations operations;
  private LoginPrefs prefs;

  public AuctionDetailPresenter() {
    super();
  }

  @Override
  protected void initAfterAssign() {
    operations = new AuctionOperations(getContext());
    prefs = new LoginPrefs();
  }

  @Override
  public void viewResumed() {
  }

  @Override
  public void viewPaused() {
  }

  /**
   * Flips the notification flag like the list presenter does (null or false becomes TRUE), but
   * without a login check, and then re-fetches.
   */
  void changeNotify() {
    AuctionVo auction = model.getAuction();
    operations.changeNotify(auction.getId(), auction.getNotifyMe() != null && auction.getNotifyMe() ? Boolean.FALSE : Boolean.TRUE, new DefaultCallback<JpaResponse<Void>>() {
      @Override
      public void receiveResult(Bundle resultData, JpaResponse<Void> resp) {
        refreshAuction();
      }
    });
  }

  /**
   * Sends the bid; the returned AuctionVo is ignored and the auction is loaded again through
   * refreshAuction.
   */
  void bid(Double amount) {
    operations.bidAuction(model.getAuction().getId(), amount, new DefaultCallback<AuctionVo>() {
      @Override
      public void receiveResult(Bundle resultData, AuctionVo resp) {
        refreshAuction();
      }
    });
  }

  /**
   * Replaces the model's auction with the server copy and redraws; also used for sync events.
   */
  public void refreshAuction() {
    operations.getAuction(model.getAuction().getId(), new DefaultCallback<AuctionVo>() {
      @Override
      public void receiveResult(Bundle resultData, AuctionVo resp) {
        model.setAuction(resp);
        view.refreshView();
      }
    });
  }

  /**
   * Uses the same day/hour/minute formatting as AuctionListPresenter.getTimeToRemain, applied to
   * the model's auction; the fragment compares the result with the expired label.
   */
  String getTimeToRemain() {
    AuctionVo auction = model.getAuction();
    Long timeToRemain = auction.getRemainTime();
    StringBuilder builder = new StringBuilder();
    if (timeToRemain > 0) {
      int day = (int) (timeToRemain / 86400);
      timeToRemain = timeToRemain - (day * 24 * 60 * 60);
      int hour = (int) (timeToRemain / 3600);
      int min = (int) ((timeToRemain - hour * 3600) / 60);

      if (day > 0) {
        builder.append(day + " ");
        builder.append(getContext().getResources().getString(R.string.lbl_day));
        builder.append(" ");
      }
      if (hour > 0 || day > 0) {
        builder.append(hour + " ");
        builder.append(getContext().getResources().getString(R.string.lbl_hour));
        builder.append(" ");
      }
      builder.append(min + " ");
      builder.append(getContext().getResources().getString(R.string.lbl_min));
      builder.append(" ");

    } else {
      builder.append(getContext().getResources().getString(R.string.lbl_expired));
    }
    return builder.toString();
  }

}
