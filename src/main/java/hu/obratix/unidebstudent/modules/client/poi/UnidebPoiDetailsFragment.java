/*
 * Shows the details of one point of interest and hands user actions to an injected presenter that
 * works on a PoiDetailsModel. The model is filled first from the launching intent or from fragment
 * arguments. onCreateView then binds every widget, loads an optional typeface, asks the presenter
 * to start its remote filter, and caches card templates from the local database. refreshView reads
 * the model on each call, shows or hides each section and attaches the click handlers. The
 * navigation drawer offers a favourite toggle, and network changes cause the rating to be read
 * again.
 */
package hu.obratix.unidebstudent.modules.client.poi;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.google.inject.Inject;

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
import hu.obratix.modules.view.client.poi.IPoiDetailsPresenter;
import hu.obratix.modules.view.client.poi.PoiDetailsModel;
import hu.obratix.modules.view.client.userfeedback.IUserFeedbackView;
import hu.obratix.poi.vo.AlbumVO;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.unidebstudentapp.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The generic parameters tie the fragment to its presenter and model types; the model field it
 * reads throughout comes from BaseFragment, since it is not declared here.
 */
public class UnidebPoiDetailsFragment extends BaseFragment<IPoiDetailsPresenter, PoiDetailsModel> implements
IMainContentFragment, ISubjectOfActions, INetworkStateListener, IUseNavigationDrawerFragment {
	
	/**
	 * Key used both as an intent extra and as a fragment argument for a ready PoiDetailsVO; when
	 * it is present the model is given those details and marked not dirty.
	 */
	public static final String POI_DETAILS_VO = "POI_DETAILS_VO";

	/**
	 * The same injected presenter is handed to afterOnCreate, and every click or drawer action is
	 * delegated to it.
	 */
	@Inject
    protected IPoiDetailsPresenter presenter;
	
	/**
	 * Read for the card template cache in onCreateView and for the favourite check in
	 * getNavigationDrawerItems.
	 */
	@Inject
	protected ILocalDb localDb;
	
	protected TextView name;
	protected TextView address;
	
	protected TextView phone;
	protected TextView email;
	
	protected TextView website;
	protected TextView opening;
	protected WebView information;
	protected TextView lblEmail;
	protected TextView lblAddress;
	protected TextView lblOpening;
	protected TextView lblPhone;
	protected TextView lblWebsite;
	protected TextView lblInformation;
	
	protected ImageView poiImg;
	protected HorizontalListView hListView;
	/**
	 * Created in onCreateView with NORMAL_IMAGE size, and shared by the single-image download and
	 * the horizontal gallery adapter.
	 */
	protected ImageDownloader   downloader;
	
	protected LinearLayout layoutLabels;
	protected TextView textLabels;
	
	protected LinearLayout layoutPoiRaiting;
	protected RatingBar rtbPoiRating;
	
	protected Button btnAlbums;
	protected Button btnSubPoi;
	protected Button btnSaveToContacts;
	protected Button btnProblemUserFeedback;
	
	protected Button btnMarkAsFavorite;
	protected Button btnRemoveFromFavorite; 
	
	protected Button btnMeasurementReport;  
	
	
	protected RelativeLayout layoutAddress;
	protected RelativeLayout layoutPhone;
	protected RelativeLayout layoutEmail;
	protected LinearLayout layoutWebsite;
	protected RelativeLayout layoutOpening;
	protected RelativeLayout layoutInformation;
	protected LinearLayout layoutMeasurementRemember;  
	
	protected TextView lblMeasurementRemember;  
	
	/**
	 * Set again from the model at the start of each refreshView; the save-to-contacts listener
	 * reads this field when it is clicked, so it sees the latest refresh.
	 */
	protected PoiDetailsVO poiDetailsVO;
	
	protected TextView contacts;
	protected LinearLayout layoutContacts;
	protected ListView instContactsList;
	
	protected LinearLayout layoutCardTemplates;
	
	protected LinearLayout cardTemplatesList;
	/**
	 * Keyed by template category and filled in onCreateView; when two templates share a category,
	 * the later one from queryForAll replaces the earlier.
	 */
	protected HashMap<Long,CardTemplateVO> cardTemplateMap = new HashMap<Long,CardTemplateVO>();
	
	protected TextView txtPoiRaitingValue;
	
	protected HashMap<String,String> attribs;
	
	protected TextView textIrregular;
	/**
	 * Stays null unless the title_bar_typeface resource is something other than "-", and
	 * getTextView skips styling while it is null.
	 */
	protected Typeface face;
	
	
	/**
	 * Visible only when the model reports a rating check in progress at the time of refreshView.
	 */
	public ProgressBar progressBar1;

	// Opens the card detail view for the card template stored in the clicked view's tag
	View.OnClickListener cardOnClickTemplateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast assumes whoever attaches this listener stored a CardTemplateVO as the view
			// tag; any other tag type fails with a ClassCastException.
			CardTemplateVO template = (CardTemplateVO) v.getTag();
			Intent intent = new Intent(parent, getInjectedClassName(ICardDetailView.class));
			intent.putExtra("CardDetailView.FILTER_CardTemplateVO", template);
			startActivity(intent);
		}
	};

	
	/**
	 * Applies the shared typeface only when one was loaded and useTypeface is true, and with cap
	 * upper-cases the text the layout already holds, so "Phone" becomes "PHONE". Several labels
	 * are fetched only for these side effects and the returned view is dropped.
	 */
	protected TextView getTextView(View view , int rID, boolean cap, boolean useTypeface)
	{
		TextView ret = (TextView)view.findViewById(rID);
		if (face != null && useTypeface) ret.setTypeface(face);
		if (cap) {
			ret.setText(ret.getText().toString().toUpperCase());
		}
		return ret;
	}	
    	
    @Override
    public void onCreateImpl(final Bundle savedInstanceState) {
        // A fresh PoiDetailsModel is made each time the fragment is created, so anything the
        // intent or arguments set starts from an empty model.
        super.afterOnCreate(R.layout.poi_details_fragment, presenter, new PoiDetailsModel());
    }
    
	@Override
	public void initComponentFromIntent(Intent intent) 
	{
		// Precedence: an institution id wins over a passed PoiDetailsVO, which wins over the URI.
		// A URI without a numeric "id" query parameter sets no POI id.
		if (intent.getExtras() != null && intent.getExtras().containsKey("ListAndFilterFragment_id")) 
		{
			 model.setParamInstitutionId(intent.getExtras().getLong("ListAndFilterFragment_id"));
		}
		else if (intent.getExtras() != null && intent.getExtras().containsKey(POI_DETAILS_VO)) {
			final PoiDetailsVO poi = (PoiDetailsVO)intent.getExtras().get(POI_DETAILS_VO);
			// here we have already the needed values
			model.setDirty(false);
			model.setDetails(poi);
		}
		else 
		{
			Uri data = intent.getData();
			if (data != null) {
				// getQueryParameter gives null when the URI has no "id". Long.parseLong then
				// throws NumberFormatException, which is caught and printed, so for example
				// "?id=42" sets 42 while "?id=abc" or a missing id sets nothing.
				String poiId = data.getQueryParameter("id");
				try {
					model.setParamPoiId(Long.parseLong(poiId));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void initComponentFromArgs(Bundle args) {
		// This mirrors the second intent branch for arguments; without the key, or with null args,
		// the model is left as it was.
		if (args != null && args.containsKey(POI_DETAILS_VO)) {
			final PoiDetailsVO poi = (PoiDetailsVO)args.get(POI_DETAILS_VO);
			// here we have already the needed values
			model.setDirty(false);
			model.setDetails(poi);
		}
	}
    
 
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	final View view = super.onCreateView(inflater, container, savedInstanceState);
    	
    	// The resource value "-" means no custom typeface, which keeps face null.
    	if(!getResources().getString(hu.obratix.android.R.string.title_bar_typeface).equals("-")) {
			face = Typeface.createFromAsset(parent.getAssets(), getResources().getString(hu.obratix.android.R.string.title_bar_typeface));
    	}
    	
    	name = getTextView(view, R.id.textName,false,true);
    	
    	// Labels are looked up only so they get the typeface; the text fields next to them are
    	// kept without it.
    	getTextView(view, R.id.lblAddress,false,true);
    	address = getTextView(view, R.id.textAddress,false,false);
    	
    	// The rating label is the only one passed cap=true, so its layout text is shown in upper
    	// case.
    	getTextView(view, R.id.lblPoiRaiting,true,true);
    	
    	getTextView(view, R.id.lblPhone,false,true);    	
    	phone = getTextView(view, R.id.textPhone,false,false);
    	
    	getTextView(view, R.id.lblEmail,false,true);    	
    	email = getTextView(view, R.id.textEmail,false,false);
    	
    	getTextView(view, R.id.lblWebsite,false,true);
    	website = getTextView(view, R.id.textWebsite,false,false);  
    	
    	getTextView(view, R.id.lblOpening,false,true);
    	opening = getTextView(view, R.id.textOpening,false,false);
    	
    	textIrregular = getTextView(view, R.id.textIrregular,false,false);  
    	
    	getTextView(view, R.id.lblInformation,false,true);
		information = (WebView)view.findViewById(R.id.textInformation);

		btnAlbums = ((Button)view.findViewById(R.id.btnAlbums));
		btnSubPoi = ((Button)view.findViewById(R.id.btnSubPoi));
		btnSaveToContacts = ((Button)view.findViewById(R.id.btnSaveToContacts));
		btnProblemUserFeedback = ((Button)view.findViewById(R.id.btnProblemUserFeedback));
		btnMarkAsFavorite =((Button)view.findViewById(R.id.btnMarkAsFavorite));
		btnRemoveFromFavorite =((Button)view.findViewById(R.id.btnRemoveFromFavorite));
		
		btnMeasurementReport =((Button)view.findViewById(R.id.btnMeasurementReport));
		layoutMeasurementRemember =((LinearLayout)view.findViewById(R.id.layoutMeasurementRemember));
		lblMeasurementRemember = getTextView(view, R.id.lblMeasurementRemember,false,true);  
		
		layoutAddress = (RelativeLayout)view.findViewById(R.id.layoutAddress);
		layoutPhone = (RelativeLayout)view.findViewById(R.id.layoutPhone);
		layoutEmail = (RelativeLayout)view.findViewById(R.id.layoutEmail);
		layoutWebsite = (LinearLayout)view.findViewById(R.id.layoutWebsite);
		layoutOpening = (RelativeLayout)view.findViewById(R.id.layoutOpening);
		layoutInformation = (RelativeLayout)view.findViewById(R.id.layoutInfromation);
		
		layoutContacts = (LinearLayout)view.findViewById(R.id.layoutContacts);
		layoutCardTemplates=(LinearLayout)view.findViewById(R.id.layoutCardTemplates);
		layoutLabels = (LinearLayout)view.findViewById(R.id.layoutLabels);
		layoutPoiRaiting = (LinearLayout)view.findViewById(R.id.layoutPoiRaiting);
		
		txtPoiRaitingValue = (TextView)view.findViewById(R.id.txtPoiRaitingValue);
		rtbPoiRating = (RatingBar)view.findViewById(R.id.rtbPoiRating);
		progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
		
		cardTemplatesList=(LinearLayout)view.findViewById(R.id.cardTemplatesList);
		instContactsList=(ListView)view.findViewById(R.id.instContactsList);
		textLabels = (TextView)view.findViewById(R.id.textLabels);
		
		poiImg=(ImageView)view.findViewById(R.id.poiImg);
		hListView= (HorizontalListView)view.findViewById(R.id.hlistview);
		
		this.downloader = new ImageDownloader(this.parent,ImageSize.NORMAL_IMAGE);
		
		// Called only after every widget field above has been assigned, and before the card
		// template cache is filled.
		presenter.onRemoteFilterChange();
		
		try {
			// Loads all stored templates and converts each one for the map; an SQLException is
			// printed and the view is still returned with the map empty or partly filled.
			final List<CardTemplate> list = localDb.getDaoImpl(CardTemplate.class).queryForAll();
			for (final CardTemplate cdtVO : list) {
				CardTemplateVO vo = CardTemplateDao.toInstitutionUserPrefVO(cdtVO);
				cardTemplateMap.put(cdtVO.getCategory(), vo);
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
    	return view;
    }
    
    /**
     * Strips spaces and hyphens but keeps commas, so "12 34-56" becomes "123456"; a null phone
     * gives an empty string.
     */
    protected String getPhoneNumber() 
	{
    	String n = model.getDetails().getPhone();
		return n != null ? n.replace(" ", "").replace("-", "") : ""; 
	}
    
    /**
     * Gives an empty string instead of null so the mailto URI in onFragmentEvent always has an
     * address part.
     */
    protected String getEmail() 
	{
    	String n = model.getDetails().getEmail();
		return n != null ? n : ""; 
	}
    
    /****************************************************************************
	 * IMainContentFragment Interface
	 ***************************************************************************/
	
	@Override
	public void refreshView() {
        final InstitutionVO institution = model.getInstitution();
        poiDetailsVO = model.getDetails();
 
        // Both favourite buttons are hidden on every refresh; favourites are toggled only through
        // the drawer items.
        btnMarkAsFavorite.setVisibility(View.GONE);
        btnRemoveFromFavorite.setVisibility(View.GONE);
        
        // The sub-POI button appears only for a non-null, non-empty title and then shows that
        // title as its label.
        if(model.getSubInstitutionTitle()!=null && !"".equals(model.getSubInstitutionTitle())) {
        	btnSubPoi.setVisibility(View.VISIBLE);
        	btnSubPoi.setText(model.getSubInstitutionTitle());
        }
        else {
        	btnSubPoi.setVisibility(View.GONE);
        }
        // When the details are null, none of the sections below are touched and they keep whatever
        // state they had.
        if (poiDetailsVO != null) {

        	btnSaveToContacts.setVisibility(View.VISIBLE);
        	// A null transformation method turns off the button's default text transformation, so
        	// the label shows as written.
        	btnSaveToContacts.setTransformationMethod(null);
        	btnSaveToContacts.setOnClickListener(new View.OnClickListener()
        		{
        			public void onClick(View view)
        			{
        				// Export the POI to the contacts
        				presenter.saveToContacts(getActivity(),poiDetailsVO);
        			}
        		});

        	btnProblemUserFeedback.setTransformationMethod(null);
        	btnProblemUserFeedback.setVisibility(View.VISIBLE);
        	btnProblemUserFeedback.setOnClickListener(new View.OnClickListener()
        		{
        			public void onClick(View view)
        			{
        				// Launch user feedback view to gather user input
        				goToFeedbackView();
        			}
        		});
        	
        	// An empty or null name leaves the previous text in place instead of clearing it.
        	if (poiDetailsVO.getName()!=null && !poiDetailsVO.getName().equals(""))
        		name.setText(poiDetailsVO.getName());
	
        	if (poiDetailsVO.getAddress()!=null && !poiDetailsVO.getAddress().equals(""))
        	{
        		layoutAddress.setVisibility(View.VISIBLE);
        		address.setText(poiDetailsVO.getAddress());
        		// The click goes through onFragmentEvent with action_map, which ends in
        		// presenter.showPlaceOnMap only while details exist.
        		layoutAddress.setOnClickListener(new View.OnClickListener()
        		{
        			public void onClick(View view)
        			{
        				onFragmentEvent(UnidebPoiDetailsFragment.this,FragmentEvent.action_map);
        			}
        		});
        	}
        	else
        		layoutAddress.setVisibility(View.GONE);

        	// More than one id fills the horizontal gallery and hides the single image; exactly
        	// one id downloads into poiImg and hides the gallery; with no ids neither view is
        	// changed.
        	List<Long> documents = getDocumentIds();
        	if (documents != null && documents.size() > 0) {
        		if (documents.size() > 1) {
        			BaseDocumentImageAdapter adapter = new BaseDocumentImageAdapter(this.parent, documents, downloader);
        			hListView.setAdapter(adapter);
        			hListView.setVisibility(View.VISIBLE);
        			poiImg.setVisibility(View.GONE);
        		}
        		else {
        			poiImg.setVisibility(View.VISIBLE);
        			downloader.downloadDocument(documents.get(0), poiImg);	
        			hListView.setVisibility(View.GONE);
        		}
        	}
        	
        	if (poiDetailsVO.getPhone()!=null && !poiDetailsVO.getPhone().equals(""))
        	{
        		layoutPhone.setVisibility(View.VISIBLE);
        		final String number = getPhoneNumber();
        		// The shown number is the stripped form from getPhoneNumber, with a leading space,
        		// not the raw value.
        		phone.setText(" " + number);
         		View.OnClickListener ocl;
	        	// A number without a comma opens the dialer with ACTION_DIAL, where the user still
	        	// starts the call. A number such as "123,45" goes through a confirmation dialog
	        	// and then ACTION_CALL, which places the call directly.
	        	if (!number.contains(","))			
	        		ocl = new View.OnClickListener() {
	        			public void onClick(View view) {
	        				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
	        				startActivity(intent);
	        			}
	        		};
	        	else 
	        		ocl = new View.OnClickListener() {
	        			public void onClick(View view) {
	        				// If the number contains , the user has to confirm the call first.
	        				DialogUtil.showDecision(parent, hu.obratix.android.R.string.msg_call_phone_number, 
	        						new ICallback() {
	        					public void callback() {
	        						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number));
	        						startActivity(intent);
	        					}
	        				});
	        			}
	        		};
         		phone.setOnClickListener(ocl);
        	}
        	else
        		layoutPhone.setVisibility(View.GONE);
        	
        	// Captured in a final local so the click listener uses the address as it was at this
        	// refresh.
        	final String emailAddress = poiDetailsVO.getEmail();
        	if (emailAddress != null && !emailAddress.equals(""))
        	{
        			email.setText(poiDetailsVO.getEmail());
		        	layoutEmail.setOnClickListener(new View.OnClickListener()
		        		{
		        			public void onClick(View view)
		        			{
		        				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
		        						"mailto",emailAddress, null)); 
		        				getActivity().
		        					  startActivity(Intent.createChooser(emailIntent, 
		        							  "Send email..."));		        				
		        			}
		        		});
		            layoutEmail.setVisibility(View.VISIBLE);
        	}
        	else
        		layoutEmail.setVisibility(View.GONE);
        	
        	
        	// These three sections are hidden on every refresh whatever the details hold.
        	layoutCardTemplates.setVisibility(View.GONE);
        	layoutLabels.setVisibility(View.GONE);
        	layoutWebsite.setVisibility(View.GONE);
        	
        	if (poiDetailsVO.getBusinessHours() != null && poiDetailsVO.getBusinessHours().size() != 0) {
	        	layoutOpening.setVisibility(View.VISIBLE);
	        	// The presenter turns the business-hour list into the displayed text; an empty or
	        	// null list hides the whole opening section.
	        	opening.setText(presenter.businessHoursToString(poiDetailsVO.getBusinessHours()));
        	}
        	else
        		layoutOpening.setVisibility(View.GONE);

        	// Only a positive result shows the irregular-hours notice. The value is set as
        	// Calendar.DAY_OF_WEEK and formatted with "EEEE", so 2 (Calendar.MONDAY) gives the
        	// full name "Monday" in the default locale. For zero or less the notice is not hidden
        	// here and keeps its prior visibility.
        	int dayOfWeek = DateTimeHelper.getDayOfWeek(Calendar.getInstance(), true);
        	if(dayOfWeek>0) {
        		((TextView)textIrregular).setVisibility(View.VISIBLE);
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
				SimpleDateFormat sdf = new SimpleDateFormat("EEEE");	                	 
				String openingAlert = getResources().getString(hu.obratix.android.R.string.poi_opening_alert1) + " " +
						sdf.format(c.getTime()) +
						getResources().getString(hu.obratix.android.R.string.poi_opening_alert2);
				((TextView)textIrregular).setText(openingAlert);
        	}
        	
        	if (poiDetailsVO.getDescription() != null && !poiDetailsVO.getDescription().equals(""))
        	{
        		layoutInformation.setVisibility(View.VISIBLE);
        		final int colorText = getResources().getColor(R.color.details_value);
	    		try
	    		{
	    			// URLEncoder turns spaces into '+', which loadData would show as is, so every
	    			// '+' is put back to a space. Literal plus signs in the text were encoded as
	    			// %2B and survive this step.
	    			information.loadData(URLEncoder.encode(ViewUtil.getWebViewTextWithColors(colorText,poiDetailsVO.getDescription()),
	    	        		"utf-8").replaceAll("\\+", " "), "text/html; charset=utf-8", "utf-8");
	    			// A fully transparent background lets the layout's own background show behind
	    			// the HTML.
	    			information.setBackgroundColor(0x00000000);
	    		}
	    		catch (UnsupportedEncodingException uee)
	    		{
	    			uee.printStackTrace();
	    		}
        	}
        	else
        		layoutInformation.setVisibility(View.GONE);

        	// The contacts come from the institution, not the POI details, and the list height is
        	// set from its items through ViewUtil with the given extra.
        	if(institution.getContacts() != null && institution.getContacts().size()!=0) {
        		final InstitutionContactListAdapter contactAdapter = new InstitutionContactListAdapter(getActivity(), institution.getContacts());
        		instContactsList.setAdapter(contactAdapter);
				ViewUtil.setListViewHeightBasedOnChildrenWithExtra(getActivity(), instContactsList,130);
				instContactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						InstitutionContactVO instCont = contactAdapter.getItem(arg2);
						Intent intent = new Intent(getActivity(),getInjectedClassName(IContactListView.class));
						// The contact list view is opened filtered to the clicked contact's id and
						// its institution, with only the show_institution display flag.
						intent.putExtra("ListAndFilterFragment_id", instCont.getId());//contact id
						intent.putExtra("ItemsListView_FILTER_PARENT_ID", instCont.getInstitution());
						List<DisplayFlag> dp = new ArrayList<DisplayFlag>();
						dp.add(DisplayFlag.show_institution);
						// The cast picks the Serializable overload of putExtra; ArrayList is
						// itself serializable.
						intent.putExtra("ItemsListView_DISPLAY_FLAGS",(Serializable)dp);
						getActivity().startActivity(intent);
					}
				});
        		layoutContacts.setVisibility(View.VISIBLE);
        	}
        	else 
        		layoutContacts.setVisibility(View.GONE);

        	if(false){
        		btnMeasurementReport.setText("Mérőállás bejelentés");
        		btnMeasurementReport.setVisibility(View.VISIBLE);
        		
        		lblMeasurementRemember.setText("Emlékeztető a bejelentéshez");
        		layoutMeasurementRemember.setVisibility(View.VISIBLE);
        	}
        	else {
        		btnMeasurementReport.setVisibility(View.GONE);
        		layoutMeasurementRemember.setVisibility(View.GONE);
        	}
        	
        	
        	// The rating section depends on the show_poi_rating resource holding the text "true";
        	// any other value hides it.
        	if(getText(hu.obratix.android.R.string.show_poi_rating).equals("true")) {
        		if(model.isCheckigRatingInProgress()) 
        			progressBar1.setVisibility(View.VISIBLE);        		
        		else 
        			progressBar1.setVisibility(View.GONE);
        		
    			// The rating values are written before the listeners are attached and the section
    			// is made visible.
    			setRatingsInfo();
            	layoutPoiRaiting.setOnClickListener(new View.OnClickListener()
            			{
            				public void onClick(View view)
            				{
            					
            					// The rating view opens only when the network is both available
            					// and connected. Otherwise a decision dialog offers the Wi-Fi
            					// settings screen, started for a result with request code 50.
            					boolean serverIsAvailable = (ObratixHttpStatus.checkNetworkAvailable(UnidebPoiDetailsFragment.this.getActivity()) 
                				&& ObratixHttpStatus.checkNetworkConnected(UnidebPoiDetailsFragment.this.getActivity()));
            					
            					if(serverIsAvailable){
           							presenter.showRatingView();            							
            					}
            					else {
            						((BaseFragmentActivity) getActivity()).showDecision(R.string.msg_offline_mode_go_to_wifi,new ICallback() {
                						public void callback() {
                							Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                							parent.startActivityForResult(i, 50);                					
                						}
                					}
                					);    
            					}
            				}
            			});
            	
            	// A tap on the rating bar itself opens the rating view without the network check
            	// done for the surrounding layout.
            	rtbPoiRating.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
						presenter.showRatingView();
					}
				});
            	layoutPoiRaiting.setVisibility(View.VISIBLE);
        	}
        	else
        		layoutPoiRaiting.setVisibility(View.GONE);
        }
	}

	/**
	 * The View parameter matches the android:onClick handler form. Two or more albums open the
	 * album list, while one album, none or a null list open the gallery directly.
	 */
	public void showAlbums(View v) {
		if (model.getDetails().getAlbums() != null && model.getDetails().getAlbums().size() > 1) {
			presenter.showAlbums();
		}
		else
			presenter.showGallery();
	}

	public void listSubPoi(View v) {
		presenter.listSubPoi();
	}

	public void goMeasurementReport(View v) {
		presenter.goMeasurementReport();
	}
	
    /**
     * The feedback screen is keyed to the institution, not the POI details: categories are added
     * only when non-null, while the name and id are always sent.
     */
    protected void goToFeedbackView()
	{
    	// Send information about the problem (about the current POI)
    	final Intent i = new Intent(parent, getInjectedClassName(IUserFeedbackView.class));
    	final InstitutionVO institution = model.getInstitution();
    	if(institution.getCategories()!=null)
    		i.putExtra("categoryId", (Serializable)institution.getCategories());
    	i.putExtra("display_name", institution.getName());
    	i.putExtra("entity_id", institution.getId());
		
		startActivity(i);
	}
    
    /**
     * Called when the mark-as-favourite drawer item (id 995) is selected.
     */
    protected void saveAddress() 
	{
		presenter.saveAddress();
	}
    
    /**
     * Called when the remove-from-favourite drawer item (id 996) is selected.
     */
    protected void deleteAddress()
    {
    	presenter.deleteAddress();
    }
    
    /**
	 * Return the ids of the documents belong to the poi
	 */
	protected List<Long> getDocumentIds() {
		// The main photo comes first, then each album's documents in album order, and duplicates
		// are kept. A photo 7 with albums [7, 8] and [9] gives [7, 7, 8, 9].
		List<Long> ret = new ArrayList<Long>();
		PoiDetailsVO details = model.getDetails();
		if (details.getPhoto() != null)
			ret.add(details.getPhoto());
		if (details.getAlbums() != null) {
			for (AlbumVO album : details.getAlbums()) {		
				if (album.getDocuments() != null) {
					ret.addAll(album.getDocuments());
				}	
			}
		}
		return ret;
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		// A new empty list on each call means this fragment declares no action types of its own.
		return new ArrayList<FragmentEvent>();
	}
	
	@Override
	public void onFragmentEvent(final BaseFragment<?, ?> view, final FragmentEvent fe) {
		// Every event is ignored until the model holds details. goto_url parses the website as it
		// is, goto_call dials the stripped number from getPhoneNumber, and both action_map and
		// goto_navigate open the map through the presenter.
		if( model.getDetails() != null) {
			if (fe == FragmentEvent.goto_email) {
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto",getEmail(), null)),"Send email..."));
			} 
			else if (fe == FragmentEvent.goto_url) {
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(
					model.getDetails().getWebsite())),"Goto url ..."));				
			}
			else if (fe == FragmentEvent.goto_call) {
				final Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+getPhoneNumber()));
				startActivity(intent);
			}
			else if (fe == FragmentEvent.action_map) {
				presenter.showPlaceOnMap();
			}
			else if (fe == FragmentEvent.goto_navigate){
				presenter.showPlaceOnMap();
			}
		}
	}
	
	@Override
	public void onNetworkStateChanged() {
			// Any network change only asks the presenter to read the rating again; the screen
			// itself is not redrawn here.
			presenter.readRatingInfo();
	}
	
	public void setRatingsInfo() {
		// A rating held by the model wins over the rating inside the details; when both are null
		// the bar and its text keep their previous values.
		if(model.getRating()!=null) {
			rtbPoiRating.setRating(model.getRating().getRatingsResults());
			txtPoiRaitingValue.setText(model.getRating().getRatingsResults().toString());
		}		 
		else if(model.getDetails().getRating()!=null) {
			rtbPoiRating.setRating(model.getDetails().getRating());
			txtPoiRaitingValue.setText(model.getDetails().getRating().toString());
		}
	}

	// drawer menu interface 
	
	@Override
	public NavigationDrawerItem createDrawerItem(int id, String name, int image) {
		// The image argument is a drawable resource id, resolved here through the fragment's
		// resources.
		NavigationDrawerItem item = new NavigationDrawerItem ();
		item.setId(id);
		item.setName(name);
		item.setImage(getResources().getDrawable(image));
		return item;
	}

	@Override
	public List<NavigationDrawerItem> getNavigationDrawerItems() {
		List<NavigationDrawerItem> ret = new ArrayList<NavigationDrawerItem> ();
		try {
			// The favourite check uses the loaded institution's id when there is one, and
			// otherwise the id taken from the intent. Exactly one of the two items is added, at
			// index 0. An SQLException is printed and an empty list is returned.
			if (InstitutionAndroidHelper.isFavourite(localDb, model.getInstitution() != null ? model.getInstitution().getId() : model.getParamInstitutionId())) {
				NavigationDrawerItem item = createDrawerItem(996, getString(hu.obratix.android.R.string.remove_from_favourite_place), R.drawable.option_menu_del_favorite);
				ret.add(0,item);
			}
			else {
				NavigationDrawerItem item = createDrawerItem(995, getString(hu.obratix.android.R.string.mark_as_favourite_place), R.drawable.option_menu_add_favorite);
				ret.add(0,item);
			}
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			
		}
		return ret;
	}
	@Override
	public boolean onNavigationDrawerItemSelected(NavigationDrawerItem item) {
		// True means the item was handled here; any id other than 995 or 996 returns false so the
		// caller can deal with it.
		boolean ret = true;
		if (item.getId() == 995) {
			saveAddress();
		}
		else if (item.getId() == 996) {
			deleteAddress();			
		}
		else
			ret = false;
		
		return ret;
	}

}
