/*
 * Loads, filters, sorts and opens auctions for the auction list screen. getAuctions builds a
 * FetchRequest for the model's list mode and next page of rows. Its callback stores the result in
 * the model and calls filterOnModel, which narrows the list by product name and passes a non-empty
 * result to sortList. The model holds all shared state: list mode, sort mode, row counters, the
 * full list and the displayed sub list. Every path through filtering and sorting ends in
 * view.refreshView(), and goToDetail and getTimeToRemain serve the rows of the displayed sub list.
 */
package hu.obratix.modules.view.client.auction;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.localdb.CriteriaBuilder;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.auction.vo.AuctionVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.rest.auction.AuctionOperations;
import hu.obratix.modules.view.client.auction.details.AuctionDetailScreen;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionListPresenter extends BasePresenter<AuctionListModel, AuctionVo> {
  /**
   * Page size: each fetch asks for this many more rows past the model's current end row.
   */
  private final static int FETCH_VALUE = 100;
  private AuctionOperations operations;
  private LoginPrefs prefs;

  public AuctionListPresenter() {
    super();
  }

  /**
   * Builds the operations helper from getContext(), so it has to run before changeNotify or
   * getAuctions, which use operations and prefs.
   */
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
   * Toggles the notification flag for one auction on the server, but only for a logged-in user; on
   * success the view is redrawn.
   */
  public void changeNotify(AuctionVo auction) {
    if (prefs.isUserLoggedIn(getContext())) {
      // A null or false flag is sent as TRUE and a true flag as FALSE, so a missing flag counts as
      // off.
      operations.changeNotify(auction.getId(), auction.getNotifyMe() != null && auction.getNotifyMe() ? Boolean.FALSE : Boolean.TRUE,
                new DefaultCallback<JpaResponse<Void>>() {
              @Override
              public void receiveResult(Bundle resultData, JpaResponse<Void> resp) {
                view.refreshView();
              }
            }
      );
    } else {
      // Anonymous users get a yes/no dialog; its callback opens the OAuth login web view, and the
      // toggle itself is not retried afterwards.
      DialogUtil.showDecision(getContext(), R.string.ServerError_must_login_for_this_function,
              new ICallback() {
                @Override
                public void callback() {
                  Intent i = new Intent(getContext(), OAuthLoginWebView.class);
                  getContext().startActivity(i);
                }
              });
    }
  }

  /**
   * Chooses the endpoint and filter from the list mode, requests the next page, and lets the
   * callback merge the rows and redraw.
   */
  public void getAuctions() {
    FetchRequest request = new FetchRequest();
    Map<String, Object> criteria = new HashMap<>();
    switch (model.getListMode()) {
      case ACTIVE:
        model.setMyAuctions(false);
        ArrayList<Map<?, ?>> list = new ArrayList<>();
        // Active means bidding has started (licitFrom is at or before now) and has not ended
        // (licitTo is at or after now); times are sent as epoch milliseconds inside DATE{...}.
        list.add(CriteriaBuilder.getCriterion("licitFrom", "lessOrEqual", "DATE{" + new Date().getTime() + "}"));
        list.add(CriteriaBuilder.getCriterion("licitTo", "greaterOrEqual", "DATE{" + new Date().getTime() + "}"));
        list.add(CriteriaBuilder.getCriterion("p.name", "iContains", ""));
        criteria.put("criteria", list);
        request.setCriteria(criteria);
        break;
      case EXPIRED:
        model.setMyAuctions(false);
        list = new ArrayList<>();
        // Expired keeps the same start test but needs licitTo at or before now.
        list.add(CriteriaBuilder.getCriterion("licitFrom", "lessOrEqual", "DATE{" + new Date().getTime() + "}"));
        list.add(CriteriaBuilder.getCriterion("licitTo", "lessOrEqual", "DATE{" + new Date().getTime() + "}"));
        list.add(CriteriaBuilder.getCriterion("p.name", "iContains", ""));
        criteria.put("criteria", list);
        request.setCriteria(criteria);
        break;
      // The user's own auctions get no criteria and go to getMyAuctions instead of getAuctions.
      case BID:
        model.setMyAuctions(true);
        break;
    }
    // Paging example: with endRow 0 this asks for rows 0 to 100, and the callback then moves
    // endRow to 100, so the next call asks for 100 to 200.
    request.setStartRow(model.getEndRow());
    request.setEndRow(model.getEndRow() + FETCH_VALUE);

    DefaultCallback<List<AuctionVo>> callback = new DefaultCallback<List<AuctionVo>>() {
      @Override
      public void receiveResult(Bundle resultData, List<AuctionVo> resp) {
        // A positive model start row appends the new page to the list already held; otherwise the
        // response replaces the list.
        if (model.getStartRow() > 0) {
          model.getAuctions().addAll(resp);
        } else {
          model.setAuctions(resp);
        }
        model.setEndRow(model.getEndRow() + FETCH_VALUE);
        // A null pattern shows every loaded auction, then sorts and redraws.
        filterOnModel(null);
      }
    };
    if (model.isMyAuctions()) {
      operations.getMyAuctions(request, callback);
    } else {
      operations.getAuctions(request, callback);
    }

  }

  /**
   * Builds the displayed sub list from product names that contain the pattern in any letter case;
   * a null or empty pattern shows the full list.
   */
  public void filterOnModel(String pattern) {
    List<AuctionVo> subList = new ArrayList<>();
    if (pattern != null && pattern.length() != 0) {
      for (AuctionVo auctionVo : model.getAuctions()) {
        // Example: pattern "ALMA" matches "Piros alma" because both sides are lowercased before
        // indexOf.
        if (pattern.length() <= auctionVo.getProductName().length()
                && auctionVo.getProductName().toLowerCase().indexOf(pattern.toLowerCase()) > -1) {
          subList.add(auctionVo);
        }
      }
      model.setAuctionSubList(subList);
    } else {
      model.setAuctionSubList(model.getAuctions());
    }
    final List<AuctionVo> auctionSubList = model.getAuctionSubList();
    // Only a non-empty sub list is sorted; sortList redraws too, so both branches refresh the view
    // exactly once.
    if (auctionSubList != null && !auctionSubList.isEmpty()) {
      sortList();
    } else {
      view.refreshView();
    }
  }

  /**
   * Sorts the sub list in place by the model's sort mode and then redraws.
   */
  public void sortList() {
    switch (model.getSortMode()) {
      case PRICE:
        Collections.sort(model.getAuctionSubList(), new Comparator<AuctionVo>() {
          @Override
          public int compare(AuctionVo lhs, AuctionVo rhs) {
            int ret;
            // Auctions without a last bid go after those that have one; two without a bid compare
            // as equal.
            if (rhs.getLastBidAmount() != null && lhs.getLastBidAmount() != null) {
              // Bids are compared exactly, so 10.5 comes before 10.2.
              ret = Double.compare(rhs.getLastBidAmount(), lhs.getLastBidAmount());
            } else if (rhs.getLastBidAmount() != null) {
              ret = 1;
            } else if (lhs.getLastBidAmount() != null) {
              ret = -1;
            } else {
              ret = 0;
            }
            return ret;
          }
        });
        break;
      // Latest end time first, because rhs is compared to lhs.
      case DATE:
        Collections.sort(model.getAuctionSubList(), new Comparator<AuctionVo>() {
          @Override
          public int compare(AuctionVo lhs, AuctionVo rhs) {
            return rhs.getLicitTo().compareTo(lhs.getLicitTo());
          }
        });
        break;
      // Most bids first; the long difference is cast to int for the comparator.
      case BID_COUNT:
        Collections.sort(model.getAuctionSubList(), new Comparator<AuctionVo>() {
          @Override
          public int compare(AuctionVo lhs, AuctionVo rhs) {
            return (int) (rhs.getBidCounter() - lhs.getBidCounter());
          }
        });
        break;
    }
    view.refreshView();
  }

  public void goToDetail(int position) {
    // The position indexes the filtered, sorted sub list, not the full list, and the auction goes
    // in the "auction" extra that AuctionDetailFragment reads.
    AuctionVo auction = model.getAuctionSubList().get(position);
    Intent i = new Intent(getContext(), AuctionDetailScreen.class);
    i.putExtra("auction", auction);
    getContext().startActivity(i);
  }

  /**
   * Formats the remaining time, counted in seconds, as days, hours and minutes with localized
   * labels; zero or less gives the expired label.
   */
  public String getTimeToRemain(AuctionVo auction) {
    Long timeToRemain = auction.getRemainTime();
    StringBuilder builder = new StringBuilder();
    if (timeToRemain > 0) {
      // Example: 90061 seconds gives day 1, leaves 3661, so hour 1 and min 1, and reads "1 day 1
      // hour 1 min " with the localized labels; leftover seconds are dropped.
      int day = (int) (timeToRemain / 86400);
      timeToRemain = timeToRemain - (day * 24 * 60 * 60);
      int hour = (int) (timeToRemain / 3600);
      int min = (int) ((timeToRemain - hour * 3600) / 60);

      if (day > 0) {
        builder.append(day + " ");
        builder.append(getContext().getResources().getString(R.string.lbl_day));
        builder.append(" ");
      }
      // Hours still show as 0 once there is at least one day, so the units stay in sequence.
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
