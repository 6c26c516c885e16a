/*
 * Shows the details of one place and its owning institution, and lets the user act on them: call,
 * mail, open the website, view it on the map, rate it, save it to contacts, report a problem and
 * toggle it as a favourite. The init methods seed the model from an intent or from fragment
 * arguments. onCreateView binds every widget, asks the presenter to react and builds a card
 * template map from the local database. refreshView then fills each section from the model and
 * hides the empty ones. The favourite state is read from the local database in both refreshView
 * and the navigation drawer methods, so the buttons and the drawer entries stay in step.
 */
package hu.obratix.modules.view.client.poi;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.http.interfaces.INetworkStateListener;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.adapter.BaseDocumentImageAdapter;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.base.util.DateTimeHelper;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.jpa.vo.CardTemplateVO;
import hu.obratix.menu.enumeration.DisplayFlag;
import hu.obratix.modules.db.card.CardTemplate;
import hu.obratix.modules.db.card.CardTemplateDao;
import hu.obratix.modules.db.institution.InstitutionAndroidHelper;
import hu.obratix.modules.view.client.card.ICardDetailView;
import hu.obratix.modules.view.client.contact.IContactListView;
import hu.obratix.modules.view.client.institution.InstitutionContactListAdapter;
import hu.obratix.modules.view.client.userfeedback.IUserFeedbackView;
import hu.obratix.poi.vo.AlbumVO;
import hu.obratix.poi.vo.PoiDetailsVO;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Poi adatok mutatása
 * 
 */
public class PoiDetailFragment extends BaseFragment<IPoiDetailsPresenter, PoiDetailsModel>
        implements IMainContentFragment, ISubjectOfActions, INetworkStateListener, IUseNavigationDrawerFragment {
    protected Button btnAlbums;
    protected Button btnSubPoi;
    protected Button btnSaveToContacts;
    protected Button btnProblemUserFeedback;
    protected Button btnMarkAsFavorite;
    protected Button btnRemoveFromFavorite;
    protected Button btnMeasurementReport;
    protected LinearLayout layoutMeasurementRemember;
    protected LinearLayout layoutAddress;
    protected LinearLayout layoutPhone;
    protected LinearLayout layoutEmail;
    protected LinearLayout layoutWebsite;
    protected LinearLayout layoutOpening;
    protected LinearLayout layoutInformation;
    protected LinearLayout layoutContacts;
    protected LinearLayout layoutCardTemplates;
    protected LinearLayout layoutLabels;
    protected LinearLayout layoutPoiRaiting;
    protected RatingBar rtbPoiRating;
    protected TextView txtPoiRaitingValue;
    protected TextView lblMeasurementRemember;
    protected LinearLayout cardTemplatesList;
    protected ImageView poiImg;
    protected HorizontalListView hListView;
    protected ListView instContactsList;
    protected TextView name;
    protected TextView textLabels;
    protected TextView address;
    protected TextView phone;
    protected TextView email;
    protected TextView website;
    protected TextView opening;
    protected TextView textIrregular;
    protected WebView information;
    protected TextView contacts;
    protected ImageDownloader downloader;
    protected PoiDetailsVO poiDetailsVO;
    /**
     * Card templates keyed by category id, filled in onCreateView from the local database;
     * refreshView uses it to decide whether an institution category is drawn as a clickable card
     * icon or listed as plain text.
     */
    protected HashMap<Long, CardTemplateVO> cardTemplateMap = new HashMap<Long, CardTemplateVO>();

    /**
     * One listener shared by every card icon; it reads the CardTemplateVO that refreshView stores
     * as the icon's tag, so an icon without that tag would fail the cast or pass null to the card
     * view.
     */
    View.OnClickListener cardOnClickTemplateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CardTemplateVO cardTemplate = (CardTemplateVO) v.getTag();
            Intent intent = new Intent(parent, getInjectedClassName(ICardDetailView.class));
            intent.putExtra("CardDetailView.FILTER_CardTemplateVO", cardTemplate);
            startActivity(intent);
        }
    };

    protected HashMap<String, String> attribs;

    /**
     * Loaded in onCreateView from the asset named by a string resource; it stays null when that
     * resource is "-", and getTextView then leaves the font unchanged.
     */
    protected Typeface face;

    /**
     * Finds a TextView, applies the shared typeface only when one was loaded and useTypeface is
     * set, and optionally upper-cases the text the layout already holds. Static labels are passed
     * through only for this styling and their return value is dropped.
     */
    protected TextView getTextView(View view, int rID, boolean cap, boolean useTypeface) {
        TextView ret = (TextView) view.findViewById(rID);

        if (face != null && useTypeface)
            ret.setTypeface(face);

        if (cap)
            ret.setText(ret.getText().toString().toUpperCase());

        return ret;
    }

    @Inject
    protected ILocalDb localDb;

    @Inject
    protected IPoiDetailsPresenter presenter;

    /**
     * Hands the layout, the injected presenter and a new PoiDetailsModel to the base class; the
     * init methods below write their parameters into this model.
     */
    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        super.afterOnCreate(R.layout.poi_details_fragment, presenter, new PoiDetailsModel());
    }

    /**
     * Key used both for the intent extra and for the fragment argument carrying a ready
     * PoiDetailsVO.
     */
    public static final String POI_DETAILS_VO = "POI_DETAILS_VO";

    /**
     * Sources are checked in a fixed order: the institution id extra wins over POI_DETAILS_VO,
     * which wins over the data URI. A POI passed as a VO is stored with dirty set to false. For
     * the URI, the "id" query parameter is parsed as a long, e.g. "?id=42" gives 42. A missing or
     * non-numeric id sets no POI id.
     */
    @Override
    public void initComponentFromIntent(Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("ListAndFilterFragment_id")) {
            model.setParamInstitutionId(intent.getExtras().getLong("ListAndFilterFragment_id"));
        } else if ((intent.getExtras() != null) && (intent.getExtras().containsKey(POI_DETAILS_VO))) {
            PoiDetailsVO poi = (PoiDetailsVO) intent.getExtras().get(POI_DETAILS_VO);
            model.setDirty(false);
            model.setDetails(poi);
        } else {
            Uri data = intent.getData();

            if (data != null) {
                String poiId = data.getQueryParameter("id");
                try {
                    model.setParamPoiId(Long.parseLong(poiId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only POI_DETAILS_VO is read from the arguments; a null bundle or a missing key leaves the
     * model as it was.
     */
    @Override
    public void initComponentFromArgs(Bundle intent) {
        if ((intent != null) && (intent.containsKey(POI_DETAILS_VO))) {
            PoiDetailsVO poi = (PoiDetailsVO) intent.get(POI_DETAILS_VO);
            model.setDirty(false);
            model.setDetails(poi);
        }
    }

    /**
     * Public so other code can reach it; refreshView shows it only while the model reports a
     * rating check in progress.
     */
    public ProgressBar progressBar1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The string resource holds an asset path, and the value "-" means that no custom typeface
        // is loaded.
        if (!getResources().getString(R.string.title_bar_typeface).equals("-"))
            face = Typeface.createFromAsset(parent.getAssets(), getResources().getString(R.string.title_bar_typeface));

        name = getTextView(view, R.id.textName, false, true);

        // These label lookups keep no reference; they run only to upper-case the label and apply
        // the typeface.
        getTextView(view, R.id.lblAddress, true, true);
        address = getTextView(view, R.id.textAddress, false, false);

        getTextView(view, R.id.lblPoiRaiting, true, true);

        getTextView(view, R.id.lblPhone, true, true);
        phone = getTextView(view, R.id.textPhone, false, false);

        getTextView(view, R.id.lblEmail, true, true);
        email = getTextView(view, R.id.textEmail, false, false);

        getTextView(view, R.id.lblWebsite, true, true);
        website = getTextView(view, R.id.textWebsite, false, false);

        getTextView(view, R.id.lblOpening, true, true);
        opening = getTextView(view, R.id.textOpening, false, false);
        textIrregular = getTextView(view, R.id.textIrregular, false, false);

        getTextView(view, R.id.lblInformation, true, true);
        // The description is HTML, so it uses a WebView rather than a TextView and gets no
        // typeface.
        information = (WebView) view.findViewById(R.id.textInformation);

        btnAlbums = (Button) view.findViewById(R.id.btnAlbums);
        btnSubPoi = (Button) view.findViewById(R.id.btnSubPoi);
        btnSaveToContacts = (Button) view.findViewById(R.id.btnSaveToContacts);
        btnProblemUserFeedback = (Button) view.findViewById(R.id.btnProblemUserFeedback);
        btnMarkAsFavorite = (Button) view.findViewById(R.id.btnMarkAsFavorite);
        btnRemoveFromFavorite = (Button) view.findViewById(R.id.btnRemoveFromFavorite);
        btnMeasurementReport = (Button) view.findViewById(R.id.btnMeasurementReport);

        layoutMeasurementRemember = (LinearLayout) view.findViewById(R.id.layoutMeasurementRemember);
        lblMeasurementRemember = getTextView(view, R.id.lblMeasurementRemember, false, true);

        layoutAddress = (LinearLayout) view.findViewById(R.id.layoutAddress);
        layoutPhone = (LinearLayout) view.findViewById(R.id.layoutPhone);
        layoutEmail = (LinearLayout) view.findViewById(R.id.layoutEmail);
        layoutWebsite = (LinearLayout) view.findViewById(R.id.layoutWebsite);
        layoutOpening = (LinearLayout) view.findViewById(R.id.layoutOpening);
        layoutInformation = (LinearLayout) view.findViewById(R.id.layoutInfromation);
        layoutContacts = (LinearLayout) view.findViewById(R.id.layoutContacts);
        layoutCardTemplates = (LinearLayout) view.findViewById(R.id.layoutCardTemplates);
        layoutLabels = (LinearLayout) view.findViewById(R.id.layoutLabels);
        layoutPoiRaiting = (LinearLayout) view.findViewById(R.id.layoutPoiRaiting);

        txtPoiRaitingValue = (TextView) view.findViewById(R.id.txtPoiRaitingValue);

        rtbPoiRating = (RatingBar) view.findViewById(R.id.rtbPoiRating);

        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);

        cardTemplatesList = (LinearLayout) view.findViewById(R.id.cardTemplatesList);
        instContactsList = (ListView) view.findViewById(R.id.instContactsList);

        textLabels = (TextView) view.findViewById(R.id.textLabels);

        poiImg = (ImageView) view.findViewById(R.id.poiImg);
        hListView = (HorizontalListView) view.findViewById(R.id.hlistview);

        // Downloader for the place photos in refreshView, at normal image size; the card icons use
        // a separate downloader with icon size.
        downloader = new ImageDownloader(parent, ImageSize.NORMAL_IMAGE);

        // Runs after every widget above is bound, so anything the presenter does in response can
        // already use them.
        presenter.onRemoteFilterChange();

        try {
            // Every stored template is converted and keyed by its category, and a later template
            // with the same category replaces an earlier one. If the query throws, the map stays
            // empty or partly filled, and refreshView shows the unmatched categories as text
            // labels.
            List<CardTemplate> queryForAll = localDb.getDaoImpl(CardTemplate.class).queryForAll();
            for (CardTemplate ct : queryForAll) {
                CardTemplateVO vo = CardTemplateDao.toInstitutionUserPrefVO(ct);
                cardTemplateMap.put(ct.getCategory(), vo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Removes spaces and hyphens so the number can go into a tel: URI, for example "06 1-234 567"
     * becomes "061234567"; a null phone gives "". Expects the model's details to be set.
     */
    protected String getPhoneNumber() {
        String n = model.getDetails().getPhone();

        return n == null ? "" : n.replace(" ", "").replace("-", "");
    }

    /**
     * Returns "" instead of null so the mailto URI built in onFragmentEvent always gets a string.
     */
    protected String getEmail() {
        String n = model.getDetails().getEmail();

        return n == null ? "" : n;
    }

    /**
     * Re-renders everything from the model. The favourite buttons and the sub-item button are
     * updated on every call. All other sections are touched only when details are present.
     * Listeners are attached again on each refresh, replacing the earlier ones.
     */
    @Override
    public void refreshView() {
        final InstitutionVO institution = model.getInstitution();
        poiDetailsVO = model.getDetails();
        
        try {
			  // Uses the loaded institution's id when there is one, otherwise the id passed in
			  // through the intent. Exactly one of the two favourite buttons ends up visible, and
			  // each button calls the presenter through saveAddress or deleteAddress. A database
			  // error leaves both buttons as they were.
			  if(InstitutionAndroidHelper.isFavourite(localDb, model.getInstitution() != null ? model.getInstitution().getId() : model.getParamInstitutionId())){
	        	  btnMarkAsFavorite.setVisibility(Button.GONE);
	        	  btnRemoveFromFavorite.setVisibility(Button.VISIBLE);
	        	  btnRemoveFromFavorite.setOnClickListener(new View.OnClickListener() {
	                  @Override
	                  public void onClick(View v) {
	                      deleteAddress();
	                  }
	              });
    	      }else{
    	    	  btnMarkAsFavorite.setVisibility(Button.VISIBLE);
    	    	  btnMarkAsFavorite.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          saveAddress();
                      }
                  });	
    	    	  btnRemoveFromFavorite.setVisibility(Button.GONE);
    	      }
		} catch (SQLException e) {
			e.printStackTrace();
		}
        
        
        // The sub-item button appears only when the model has a non-empty title for it, and that
        // title becomes its text.
        if (model.getSubInstitutionTitle() != null && !"".equals(model.getSubInstitutionTitle())) {
            btnSubPoi.setVisibility(Button.VISIBLE);
            btnSubPoi.setText(model.getSubInstitutionTitle());
        } else {
            btnSubPoi.setVisibility(Button.GONE);
        }

        if (poiDetailsVO != null) {
            btnSaveToContacts.setVisibility(Button.VISIBLE);
            btnSaveToContacts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    presenter.saveToContacts(getActivity(), poiDetailsVO);
                }
            });
            btnProblemUserFeedback.setVisibility(Button.VISIBLE);
            btnProblemUserFeedback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goToFeedbackView();
                }
            });
            // An empty or null name keeps whatever text the name view already had.
            if (poiDetailsVO.getName() != null && !poiDetailsVO.getName().equals("")) {
                name.setText(poiDetailsVO.getName());
            }

            if ((poiDetailsVO.getAddress() != null) && (!poiDetailsVO.getAddress().equals(""))) {
                layoutAddress.setVisibility(View.VISIBLE);
                address.setText(poiDetailsVO.getAddress());

                // A tap on the address goes through onFragmentEvent with action_map, the same path
                // the action types use, so both end in presenter.showPlaceOnMap.
                layoutAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFragmentEvent(PoiDetailFragment.this, FragmentEvent.action_map);
                    }
                });
            } else {
                layoutAddress.setVisibility(View.GONE);
            }

            // egy vagy több kép - ha egy: megjelenítés dokunál, hla több: hlistview-n
            List<Long> ids = getDocumentIds();
            // With two or more document ids, all of them go into the horizontal list and the
            // single image is hidden. With exactly one, it is downloaded into poiImg. With none,
            // neither view's visibility is changed.
            if (ids != null && ids.size() > 0) {
                if (ids.size() > 1) {
                    BaseDocumentImageAdapter imgAdapter = new BaseDocumentImageAdapter(parent, ids, downloader);
                    hListView.setAdapter(imgAdapter);
                    hListView.setVisibility(View.VISIBLE);
                    poiImg.setVisibility(View.GONE);

                } else {
                    poiImg.setVisibility(View.VISIBLE);
                    downloader.downloadDocument(ids.get(0), poiImg);
                    hListView.setVisibility(View.GONE);
                }
            }

            if ((poiDetailsVO.getPhone() != null) && (!poiDetailsVO.getPhone().equals(""))) {
                layoutPhone.setVisibility(View.VISIBLE);
                // The number has already had its spaces and hyphens stripped, and it is shown
                // after a leading space.
                final String number = getPhoneNumber();

                phone.setText(" " + number);

                View.OnClickListener ocl;

                // A number without a comma opens the dialer with ACTION_DIAL. A number containing
                // a comma, such as "061234567,12", first shows a confirmation dialog, and only
                // after the user agrees does ACTION_CALL start the call.
                if (!number.contains(",")) {
                    ocl = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                            startActivity(intent);
                        }
                    };
                } else {
                    ocl = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showDecision(parent, R.string.msg_call_phone_number, new ICallback() {
                                @Override
                                public void callback() {
                                    final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                }

                phone.setOnClickListener(ocl);
            } else {
                layoutPhone.setVisibility(View.GONE);
            }

            // Captured in a final local so the click listener below can use it after refreshView
            // returns.
            final String emailAddress = poiDetailsVO.getEmail();
            if ((emailAddress != null) && (!emailAddress.equals(""))) {
                email.setText(poiDetailsVO.getEmail());

                layoutEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uri.fromParts builds the mailto URI, and the chooser lets the user pick
                        // a mail app.
                        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
                        getActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    }
                });

                layoutEmail.setVisibility(View.VISIBLE);
            } else {
                layoutEmail.setVisibility(View.GONE);
            }

            // Each category id either becomes a card icon, when cardTemplateMap has a template for
            // it, or is added to a comma-separated label text. For example, categories [3, 7, 9]
            // with a template only for 7 give one icon and the label "3, 9".
            if (institution.getCategories() != null && institution.getCategories().size() > 0) {
                layoutCardTemplates.setVisibility(View.VISIBLE);

                // Clears the icons from any earlier refresh so repeated calls do not add them
                // twice.
                cardTemplatesList.removeAllViews();

                boolean cards = false;
                boolean labels = false;
                String labelText = "";
                String delim = "";
                // A local downloader with card icon size; inside this block it hides the field of
                // the same name.
                ImageDownloader downloader = new ImageDownloader(getActivity(), ImageSize.CARD_ICON);
                for (Long id : institution.getCategories()) {         
                    CardTemplateVO cardTemplate = cardTemplateMap.get(id);
                    if (cardTemplate != null) {

                        ImageView imageView = new ImageView(parent);

                        cardTemplatesList.addView(imageView);

                        downloader.downloadDocument(cardTemplate.getLogo(), imageView);
                        imageView.setTag(cardTemplate);
                        imageView.setOnClickListener(cardOnClickTemplateListener);

                        // Padding is in pixels and spaces the icons apart in the row.
                        imageView.setPadding(40, 20, 40, 0);
                        cards = true;
                    } else {
                        labelText += delim + id;
                        delim = ", ";
                        labels = true;
                    }

                }
                // The final visibility is decided after the loop: the card section is shown only
                // if at least one category matched a template, overriding the VISIBLE set before
                // the loop.
                if (cards)
                    layoutCardTemplates.setVisibility(View.VISIBLE);
                else
                    layoutCardTemplates.setVisibility(View.GONE);
                if (labels) {
                    textLabels.setText(labelText);
                    layoutLabels.setVisibility(View.VISIBLE);
                } else
                    layoutLabels.setVisibility(View.GONE);
                
            } else {
                layoutCardTemplates.setVisibility(View.GONE);
                layoutLabels.setVisibility(View.GONE);
            }

            final String websiteUrl = poiDetailsVO.getWebsite();
            if ((websiteUrl != null) && (!websiteUrl.equals(""))) {
                website.setText(websiteUrl);

                layoutWebsite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String s = websiteUrl.startsWith("http://") || websiteUrl.startsWith("https://") ? websiteUrl
                                : "http://" + websiteUrl;
                        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(i);
                    }
                });
                layoutWebsite.setVisibility(View.VISIBLE);
            } else {
                layoutWebsite.setVisibility(View.GONE);
            }

            // nyitvatartás
            if ((poiDetailsVO.getBusinessHours() != null) && (poiDetailsVO.getBusinessHours().size() != 0)) {
                layoutOpening.setVisibility(View.VISIBLE);
                // The presenter turns the business hours list into the display text.
                opening.setText(presenter.businessHoursToString(poiDetailsVO.getBusinessHours()));
            } else {
                layoutOpening.setVisibility(View.GONE);
            }

            // A positive result is used as a Calendar.DAY_OF_WEEK value, which moves the calendar
            // to that weekday in the current week. "EEEE" then formats the weekday's full name in
            // the default locale for the notice. A result of zero or less leaves textIrregular's
            // visibility unchanged.
            int dayOfWeek = DateTimeHelper.getDayOfWeek(Calendar.getInstance(), true);
            if (dayOfWeek > 0) {
                textIrregular.setVisibility(View.VISIBLE);
                // Get calendar set to current date and time
                Calendar c = Calendar.getInstance();

                c.set(Calendar.DAY_OF_WEEK, dayOfWeek);

                // Display formatted date
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE");

                String alert = getResources().getString(R.string.poi_opening_alert1) + " "
                        + sdf.format(c.getTime()) + getResources().getString(R.string.poi_opening_alert2);

                textIrregular.setText(alert);
            }

            // leírás a helyről
            if (poiDetailsVO.getDescription() != null && !poiDetailsVO.getDescription().equals("")) {
                layoutInformation.setVisibility(View.VISIBLE);

                final int colorText = getResources().getColor(R.color.details_value);

                try {
                    // The description is wrapped in HTML with the text color and URL-encoded for
                    // loadData. URLEncoder turns spaces into "+", and replaceAll turns those back
                    // into spaces. A literal "+" is safe because it is encoded as %2B, so "a b+c"
                    // becomes "a+b%2Bc" and then "a b%2Bc".
                    information.loadData(URLEncoder.encode(ViewUtil.getWebViewTextWithColors(colorText, poiDetailsVO.getDescription()), "utf-8").replaceAll("\\+", " "),
                            "text/html; charset=utf-8", "utf-8");
                    // A transparent background lets the layout behind the WebView show through.
                    information.setBackgroundColor(0);
                    information.setBackgroundColor(0x00000000);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                layoutInformation.setVisibility(View.GONE);
            }

            if ((institution.getContacts() != null) && (institution.getContacts().size() != 0)) {
                final InstitutionContactListAdapter contactAdapter = new InstitutionContactListAdapter(getActivity(), institution.getContacts());
                instContactsList.setAdapter(contactAdapter);
                // Sets the list's height from its rows through ViewUtil, with 130 passed as the
                // extra amount.
                ViewUtil.setListViewHeightBasedOnChildrenWithExtra(getActivity(), instContactsList, 130);
                instContactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Opens the contact list for the tapped contact, passing its id, its
                        // institution as the parent filter, and a display flag list that holds
                        // only show_institution.
                        final InstitutionContactVO instCont = contactAdapter.getItem(arg2);

                        Intent intent = new Intent(getActivity(), getInjectedClassName(IContactListView.class));
                        intent.putExtra("ListAndFilterFragment_id", instCont.getId());
                        intent.putExtra("ItemsListView_FILTER_PARENT_ID", instCont.getInstitution());

                        List<DisplayFlag> dp = new ArrayList<DisplayFlag>();

                        dp.add(DisplayFlag.show_institution);

                        intent.putExtra("ItemsListView_DISPLAY_FLAGS", (Serializable) dp);

                        getActivity().startActivity(intent);
                    }
                });
                layoutContacts.setVisibility(View.VISIBLE);
            } else {
                layoutContacts.setVisibility(View.GONE);
            }

            if (false) {
                btnMeasurementReport.setText("Mérőállás bejelentés");
                btnMeasurementReport.setVisibility(View.VISIBLE);

                lblMeasurementRemember.setText("Emlékeztető a bejelentéshez");
                layoutMeasurementRemember.setVisibility(View.VISIBLE);
            } else {
                btnMeasurementReport.setVisibility(View.GONE);
                layoutMeasurementRemember.setVisibility(View.GONE);
            }

            // The whole rating section depends on the string resource show_poi_rating being
            // exactly "true"; any other value hides it.
            if (getText(R.string.show_poi_rating).equals("true")) {

                if (model.isCheckigRatingInProgress()) {
                    progressBar1.setVisibility(View.VISIBLE);
                } else {
                    progressBar1.setVisibility(View.GONE);
                }
                // Shows the cached rating at once; onNetworkStateChanged can later trigger a fresh
                // read through the presenter.
                setRatingsInfo();

                layoutPoiRaiting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rating screen opens only when the network is both available and
                        // connected. Otherwise a decision dialog offers the Wi-Fi settings,
                        // started on the parent activity with request code 50.
                        boolean serverIsAvailable = ObratixHttpStatus.checkNetworkAvailable(getActivity())
                                && ObratixHttpStatus.checkNetworkConnected(getActivity());
                        if (serverIsAvailable) {
                            presenter.showRatingView();
                        } else {
                            ((BaseFragmentActivity) getActivity()).showDecision(R.string.msg_offline_mode_go_to_wifi,
                                    new ICallback() {
                                        @Override
                                        public void callback() {
                                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                            parent.startActivityForResult(intent, 50);
                                        }
                                    });
                        }
                    }
                });
                // A tap on the rating bar itself goes straight to the presenter, without the
                // network check that the surrounding layout does.
                rtbPoiRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.showRatingView();
                    }
                });

                layoutPoiRaiting.setVisibility(View.VISIBLE);
            } else {
                layoutPoiRaiting.setVisibility(View.GONE);
            }

        }
    }

    /**
     * More than one album opens the album list. Exactly one, zero or a null album list opens the
     * gallery.
     */
    public void showAlbums(View view) {
        if (model.getDetails().getAlbums() != null && model.getDetails().getAlbums().size() > 1)
            presenter.showAlbums();
        else
            presenter.showGallery();
    }

    public void listSubPoi(View view) {
        presenter.listSubPoi();
    }

    public void goMeasurementReport(View view) {
        presenter.goMeasurementReport();
    }

    /**
     * Builds the feedback screen intent from the loaded institution, passing its categories when
     * present, along with its name and id.
     */
    protected void goToFeedbackView() {
        Intent i = new Intent(parent, getInjectedClassName(IUserFeedbackView.class));

        final InstitutionVO institution = model.getInstitution();

        if (institution.getCategories() != null)
            i.putExtra("categoryId", (Serializable) institution.getCategories());

        i.putExtra("display_name", institution.getName());
        i.putExtra("entity_id", institution.getId());
        startActivity(i);
    }

    protected void saveAddress() {
        presenter.saveAddress();
    }
    
    protected void deleteAddress() {
        presenter.deleteAddress();
    }

    /**
     * Collects the main photo first, followed by every album's documents in album order.
     * Duplicates are kept, and null album document lists are skipped.
     */
    protected List<Long> getDocumentIds() {
        List<Long> ret = new ArrayList<Long>();
        PoiDetailsVO details = model.getDetails();

        if (details.getPhoto() != null)
            ret.add(details.getPhoto());

        if (details.getAlbums() != null) {
            for (AlbumVO album : details.getAlbums()) {
                if (album.getDocuments() != null)
                    ret.addAll(album.getDocuments());
            }
        }

        return ret;
    }

    /**
     * Email, URL and call are offered only when the matching detail is non-empty, while map and
     * navigate are always added once details exist. Without a model or details the list is empty.
     */
    @Override
    public List<FragmentEvent> getSupportedActionTypes() {
        if (model != null && model.getDetails() != null) {
            PoiDetailsVO details = model.getDetails();

            final List<FragmentEvent> list = new ArrayList<FragmentEvent>();

            if (details.getEmail() != null && !details.getEmail().equals("")) {
                list.add(FragmentEvent.goto_email);
            }

            if (details.getWebsite() != null && !details.getWebsite().equals("")) {
                list.add(FragmentEvent.goto_url);
            }

            if (details.getPhone() != null && !details.getPhone().equals("")) {
                list.add(FragmentEvent.goto_call);
            }

            list.add(FragmentEvent.action_map);
            list.add(FragmentEvent.goto_navigate);

            return list;
        }

        return new ArrayList<FragmentEvent>();
    }

    @Override
    public void onFragmentEvent(BaseFragment<?, ?> view, FragmentEvent fe) {
        if (model.getDetails() != null) {
            if (fe == FragmentEvent.goto_email) {
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getEmail(), null)), "Send email..."));
            } else if (fe == FragmentEvent.goto_url) {
                String url = model.getDetails().getWebsite();
                String s = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(s)), "Goto url ..."));
            } else if (fe == FragmentEvent.goto_call) {
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getPhoneNumber()));
                startActivity(intent);
            } else if (fe == FragmentEvent.action_map) {
                presenter.showPlaceOnMap();
            } else if (fe == FragmentEvent.goto_navigate) {
                presenter.showPlaceOnMap();
            }
        }
    }

    /**
     * After connectivity changes, asks the presenter to read the rating info again; setRatingsInfo
     * then shows the result.
     */
    @Override
    public void onNetworkStateChanged() {
        presenter.readRatingInfo();

    }

    /**
     * A rating held in the model wins over the one stored in the details. The value is formatted
     * with at most one decimal, so 3.76 shows as "3.8" and 4.0 shows as "4". With neither rating,
     * the bar and the text keep their earlier values.
     */
    public void setRatingsInfo() {
        DecimalFormat df = new DecimalFormat("#.#");

        if (model.getRating() != null) {
            rtbPoiRating.setRating(model.getRating().getRatingsResults());
            txtPoiRaitingValue.setText(df.format(model.getRating().getRatingsResults()).toString());
        } else if (model.getDetails().getRating() != null) {
            rtbPoiRating.setRating(model.getDetails().getRating());
            txtPoiRaitingValue.setText(df.format(model.getDetails().getRating()).toString());
        }
    }

    /**
     * Builds a drawer entry from an id, a label and a drawable resource id resolved through the
     * fragment's resources.
     */
    @Override
    public NavigationDrawerItem createDrawerItem(int id, String name, int image) {
        NavigationDrawerItem item = new NavigationDrawerItem();

        item.setId(id);
        item.setName(name);
        item.setImage(getResources().getDrawable(image));
        return item;
    }

    /**
     * Returns one entry, remove or add favourite, chosen from the same local database check as
     * refreshView. Ids 996 and 995 are the keys that onNavigationDrawerItemSelected matches. A
     * database error returns an empty list.
     */
    @Override
    public List<NavigationDrawerItem> getNavigationDrawerItems() {
        List<NavigationDrawerItem> ret = new ArrayList<NavigationDrawerItem>();
        try {
            if (InstitutionAndroidHelper.isFavourite(localDb, model.getInstitution() != null ? model.getInstitution().getId() : model.getParamInstitutionId())) {
                ret.add(0, createDrawerItem(996,
                        getString(R.string.remove_from_favourite_place),
                        R.drawable.option_menu_del_favorite));
            } else {
                ret.add(0, createDrawerItem(995,
                        getString(R.string.mark_as_favourite_place),
                        R.drawable.option_menu_add_favorite));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns true only for the two favourite ids handled here, and returns false for any other
     * id.
     */
    @Override
    public boolean onNavigationDrawerItemSelected(NavigationDrawerItem item) {
        if (item.getId() == 995) {
            saveAddress();
        } else if (item.getId() == 996) {
            deleteAddress();
        } else {
            return false;
        }
        return true;
    }
}
