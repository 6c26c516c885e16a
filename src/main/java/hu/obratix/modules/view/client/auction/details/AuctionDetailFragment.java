/*
 * Shows one auction, taken from the intent, and lets the user bid on it and toggle notifications.
 * onCreateView binds the widgets and the bid button, then calls refreshView, which fills them from
 * the model's auction and hides or disables bidding once the auction has expired. makeBid checks
 * the typed amount locally before passing it to AuctionDetailPresenter.bid; the presenter
 * re-fetches the auction and calls refreshView again. A sync action from the host screen also
 * leads to refreshAuction. The bid button first requires the auction policy to be accepted,
 * through a dialog.
 */
package hu.obratix.modules.view.client.auction.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.Injector;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.prefs.UserPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.auction.vo.AuctionVo;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.view.client.auction.dialog.AuctionPolicyDialog;
import hu.obratix.modules.view.client.auction.prefs.AuctionPrefs;
import hu.obratix.modules.view.client.user.IPolicyUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class AuctionDetailFragment extends BaseFragment<AuctionDetailPresenter, AuctionDetailModel> implements ISubjectOfActions {
  @Inject
  private AuctionDetailPresenter presenter;

  private TextView userName;
  private TextView email;
  private CheckBox notify;
  private TextView notifyMe;
  private ImageView productImage;
  private TextView productName;
  private TextView productPrice;
  private TextView timeToRemain;
  private TextView details;
  private TextView bidCount;
  private EditText bidValue;
  private Button makeBid;
  private ImageDownloader downloader;
  private AuctionPrefs auctionPrefs = new AuctionPrefs();
  private UserPrefs prefs = new UserPrefs();

  @Override
  protected void onCreateImpl(Bundle savedInstanceState) {
    // Binds the layout to the injected presenter and a fresh model; the model's auction is then
    // set from the intent.
    afterOnCreate(R.layout.auction_detail_fragment, presenter, new AuctionDetailModel());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    userName = (TextView) view.findViewById(R.id.name);
    // Name and email come from stored user preferences, not from the auction.
    userName.setText(getResources().getString(R.string.lbl_name) + " " + prefs.getUserName(parent));
    email = (TextView) view.findViewById(R.id.email);
    email.setText(getResources().getString(R.string.lbl_email) + " " + prefs.getEmail(parent));
    notify = (CheckBox) view.findViewById(R.id.notify);
    notifyMe = (TextView) view.findViewById(R.id.notifyText);
    productImage = (ImageView) view.findViewById(R.id.product_image);
    productName = (TextView) view.findViewById(R.id.product_name);
    productPrice = (TextView) view.findViewById(R.id.price_text);
    timeToRemain = (TextView) view.findViewById(R.id.time_to_remain);
    details = (TextView) view.findViewById(R.id.details_value);
    bidCount = (TextView) view.findViewById(R.id.bid_text);
    bidValue = (EditText) view.findViewById(R.id.bid_value);
    makeBid = (Button) view.findViewById(R.id.make_bid);
    // Facebook users have the email line hidden.
    if (prefs.isFacebookUser(parent)) {
      email.setVisibility(View.GONE);
    }
    makeBid.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // If the policy is not yet accepted, the dialog's accept callback runs
        // IPolicyUtil.afterAcceptPolicy for "auction", and only its callback places the bid.
        if (!auctionPrefs.isAcceptQuizPolicy(parent)) {
          AuctionPolicyDialog dialog = new AuctionPolicyDialog(parent, new ICallback() {
            @Override
            public void callback() {
              Injector injector = RoboGuice.getInjector(parent);
              IPolicyUtil policyUtil = injector.getInstance(IPolicyUtil.class);
              policyUtil.afterAcceptPolicy(parent, "auction", new ICallback() {
                @Override
                public void callback() {
                  makeBid();
                }
              });
            }
          });
          dialog.show();
        } else {
          makeBid();
        }

      }
    });
    // The downloader has to exist before refreshView, which uses it for the product photo.
    downloader = new ImageDownloader(parent, ImageSize.NORMAL_IMAGE);
    refreshView();
    return view;
  }

  @Override
  public void initComponentFromIntent(Intent intent) {
    // Reads the auction that AuctionListPresenter.goToDetail put in the "auction" extra.
    AuctionVo auction = (AuctionVo) intent.getSerializableExtra("auction");
    model.setAuction(auction);
    parent.setTitle(getString(R.string.lbl_auction));
  }

  @Override
  public void initComponentFromArgs(Bundle bundle) {

  }

  @Override
  public void refreshView() {
    // Redraws every widget from the model's auction; called on creation and after each presenter
    // refresh.
    AuctionVo auction = model.getAuction();
    productName.setText(auction.getProductName());
    details.setText(auction.getProductDescription());
    // Shows the last bid, or the starting price when there is no bid, or else 0, cut to whole
    // forints: a last bid of 1250.7 shows "1250 Ft".
    int priceText = auction.getLastBidAmount() == null ? 0 : auction.getLastBidAmount().intValue();
    if ((auction.getLastBidAmount() == null) && (auction.getStartingPrice() != null)) {
      priceText = auction.getStartingPrice().intValue();
    }
    productPrice.setText(priceText + " Ft");
    if (auction.getProductPhotoId() != null)
      downloader.downloadDocument(auction.getProductPhotoId(), productImage);
    // An expired auction hides the notify checkbox, its label and the bid button; these are not
    // made visible again here.
    if (presenter.getTimeToRemain().equals(getString(R.string.lbl_expired))) {
      notify.setVisibility(View.GONE);
      notifyMe.setVisibility(View.GONE);
      makeBid.setVisibility(View.GONE);
    }
    timeToRemain.setText(presenter.getTimeToRemain());
    bidCount.setText(getResources().getString(R.string.lbl_bid_counts) + " " + auction.getBidCounter().toString());
    // A remaining time of zero or less also disables the amount field and the button.
    if (auction.getRemainTime() <= 0) {
      bidValue.setEnabled(false);
      makeBid.setEnabled(false);
    }
    // The listener is removed before setChecked so that redrawing does not call changeNotify;
    // otherwise each refresh would toggle the flag again and start another refresh.
    notify.setOnCheckedChangeListener(null);
    notify.setChecked(auction.getNotifyMe() != null ? auction.getNotifyMe() : Boolean.FALSE);
    notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.changeNotify();
      }
    });
  }

  /**
   * Hides the keyboard and checks the typed amount before bidding; an empty field does nothing.
   */
  private void makeBid() {
    InputMethodManager imm = (InputMethodManager) parent.getSystemService(
            Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(bidValue.getWindowToken(), 0);
    if (!bidValue.getText().toString().equals("")) {
      Double bidAmount = Double.valueOf(bidValue.getText().toString());
      // The bid may equal the starting price but not go below it; the dialog shows the starting
      // price in whole forints and clears the field when closed.
      if ((model.getAuction().getStartingPrice() != null)
              && (model.getAuction().getStartingPrice() > bidAmount)) {
        DialogUtil.showCloseableInfo(parent,
                parent.getResources().getString(R.string.lbl_make_bid_value_not_bigger_than_starting_price)
                        + "(" + model.getAuction().getStartingPrice().intValue() + " Ft)", new ICallback() {
                  @Override
                  public void callback() {
                    bidValue.setText("");
                  }
                });
      } else {
        // The bid must be strictly above the last bid. Example: with starting price 1000 and last
        // bid 1200, 900 fails the first check, 1200 fails this one and 1201 is sent.
        if ((model.getAuction().getLastBidAmount() != null)
                && !(bidAmount > model.getAuction().getLastBidAmount())) {
          DialogUtil.showCloseableInfo(parent,
                  parent.getResources().getString(R.string.lbl_make_bid_value_not_bigger)
                  , new ICallback() {
                    @Override
                    public void callback() {
                      bidValue.setText("");
                    }
                  });

        } else {
          // The field is cleared before the request, and the presenter redraws after the server
          // answers.
          bidValue.setText("");
          presenter.bid(bidAmount);
        }
      }
    }
  }

  @Override
  public void onFragmentEvent(BaseFragment<?, ?> source, FragmentEvent eventCode) {
    // A sync event from the host screen re-fetches this auction from the server.
    if (eventCode.equals(FragmentEvent.action_sync)) {
      presenter.refreshAuction();
    }
  }

  @Override
  public List<FragmentEvent> getSupportedActionTypes() {
    List<FragmentEvent> ret = new ArrayList<>();
    ret.add(FragmentEvent.action_sync);
    return ret;
  }
}
