/*
 * Shows one event's details (images, name, place, dates, HTML description and link) and lets the
 * user add the event to a calendar or open its institution. initComponentFromIntent moves the
 * event id and type from the launching intent into the model and notifies the presenter.
 * refreshView then fills the views from model.getDetails(). onCreateView must run first, because
 * refreshView and the click handlers use the views it looks up. The institution screen is launched
 * with the same "ListAndFilterFragment_id" extra that this fragment reads.
 */
package hu.obratix.unidebstudent.modules.menu.client.event;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.google.inject.Inject;

import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.adapter.BaseDocumentImageAdapter;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.modules.view.client.event.EventDetailsModel;
import hu.obratix.modules.view.client.event.IEventDetailsPresenter;
import hu.obratix.modules.view.client.poi.IPoiDetailsView;
import hu.obratix.unidebstudentapp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UnidebEventDetailsFragment extends BaseFragment<IEventDetailsPresenter, EventDetailsModel> {
	
	/**
	 * Injected, then handed to the base class in onCreateImpl together with a new
	 * EventDetailsModel.
	 */
	@Inject
	private IEventDetailsPresenter presenter;
	private ImageView eventImg;
	private ImageDownloader downloader;
	private TextView name;
	private TextView save;
	private TextView address;
	/**
	 * The description is set twice: as HTML-styled text in info and as coloured HTML in this
	 * WebView.
	 */
	private WebView information;
	private TextView info;
	private TextView moreInfo;
	private TextView url;
	private TextView opening;
	private ImageView infoImg;
	private ImageView urlImg;
	private ImageView openingImg;
	private ImageView saveDateImg;
	private ImageView showPoiImg;
	private TextView lblAddress;
	private TextView lblInfo;
	private TextView lblOpening;
	private TextView lblUrl;
	private RelativeLayout layoutAddress;
	private RelativeLayout layoutInformation;
	private RelativeLayout layoutOpening;
	private RelativeLayout layoutUrl;
	private HorizontalListView hListView;
	/**
	 * Title-bar font. It stays null when the title_bar_typeface string is "-", and getTextView
	 * then leaves the default font.
	 */
	private Typeface face;

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		// Hands the layout, the injected presenter and a new empty model to the base fragment.
		super.afterOnCreate(R.layout.event_details_fragment, presenter, new EventDetailsModel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

    	// The font is loaded before any getTextView call below, because getTextView applies face
    	// to each label.
    	View view = super.onCreateView(inflater, container, savedInstanceState);
    	if (!getResources().getString(hu.obratix.android.R.string.title_bar_typeface).equals("-")){
			face = Typeface.createFromAsset(parent.getAssets(),getResources().getString(hu.obratix.android.R.string.title_bar_typeface));
		}
    	showPoiImg = (ImageView) view.findViewById(R.id.showPoiImg);
    	name  =  (TextView)  getTextView(view, R.id.textName, false);
    	lblAddress = (TextView)  getTextView(view, R.id.lblAddress, false);
    	address = getTextView(view, R.id.textAddress, false); 

    	layoutOpening = (RelativeLayout) view.findViewById(R.id.layoutOpening);
    	openingImg = (ImageView) view.findViewById(R.id.imgOpening);
    	lblOpening = (TextView)  getTextView(view, R.id.lblOpening, false);
    	opening = (TextView)  getTextView(view, R.id.textOpening, false);
    	
    	layoutInformation = (RelativeLayout) view.findViewById(R.id.layoutInformation);
    	lblInfo = (TextView)  getTextView(view, R.id.lblInformation, false);
    	information = (WebView)  view.findViewById(R.id.textInformation);  
        infoImg = (ImageView) view.findViewById(R.id.imgInfo);
    	
        lblUrl = (TextView)  getTextView(view, R.id.lblUrl, false);
        url = getTextView(view, R.id.textUrl, false);
        layoutUrl = (RelativeLayout) view.findViewById(R.id.layoutUrl);
        urlImg = (ImageView) view.findViewById(R.id.imgUrl);
        
        
        saveDateImg = (ImageView) view.findViewById(R.id.imgSaveDate);
        hListView = (HorizontalListView) view.findViewById(R.id.hlistview);
        eventImg = (ImageView) view.findViewById(R.id.eventImg);
    	// One downloader serves both the single event image and the gallery adapter created in
    	// refreshView.
    	downloader = new ImageDownloader(parent, ImageSize.NORMAL_IMAGE);

        info   = (TextView) view.findViewById(R.id.textInfo);
        moreInfo =(TextView)view.findViewById(R.id.moreTextInfo);
        
    	layoutAddress = (RelativeLayout) view.findViewById(R.id.layoutAddress);
        
	    	// Tapping the address row opens the institution's details. seePoi does nothing until
	    	// details with an institution are loaded.
	    	layoutAddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					seePoi();
				}
			});
	    	
	        save = (TextView)  view.findViewById(R.id.lblSaveDate);
			save.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addEvent();				
				}

			});
		
		return view;
	}
	
	/**
	 * Finds a TextView and applies the custom font under the same "-" check used in onCreateView.
	 * When cap is true it also upper-cases the current text.
	 */
	private TextView getTextView(View view, int rID, boolean cap){
		TextView ret  =  (TextView) view.findViewById(rID);
		if (!getResources().getString(hu.obratix.android.R.string.title_bar_typeface).equals("-")){
			ret.setTypeface(face);
		}
		if(cap) {
			ret.setText(ret.getText().toString().toUpperCase());
		}
		return ret;
	}
						

	@Override
	public void initComponentFromArgs(Bundle args) { }
	
	/**
	 * Opens a calendar editor prefilled with the event's start, end and title. The location is
	 * added only when the institution, its POI and that POI's address are all present. Nothing
	 * happens before details load.
	 */
	public void addEvent(){
		if( model.getDetails() != null){
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("beginTime", model.getDetails().getEventDate());
			intent.putExtra("endTime", model.getDetails().getEventDateEnd());
			intent.putExtra("title", model.getDetails().getName());
			if(model.getDetails().getInstitution() != null && model.getDetails().getInstitution().getPoi() != null && model.getDetails().getInstitution().getPoi().getAddress() != null ){
				intent.putExtra("eventLocation", model.getDetails().getInstitution().getPoi().getAddress());
			}
			startActivity(intent);
		}
	}
	
	/**
	 * Returns a new list, empty rather than null when the details, album or document list are
	 * missing, so callers only need to test its size.
	 */
	private List<Long> getDocumentIds(){
		List<Long> ret = new ArrayList<Long>();
		EventDetailsVO details = model.getDetails();
		if (details != null && details.getAlbum() != null && details.getAlbum().getDocuments() != null){
			ret.addAll(details.getAlbum().getDocuments());
		}
		return ret;
	}

	@Override
	public void refreshView() {
		// One document shows in the single image view, two or more in the horizontal gallery, and
		// none hides both.
		List<Long> documents = getDocumentIds();

		if(documents != null && documents.size()>0){
			if(documents.size()>1){
				BaseDocumentImageAdapter adapter = new BaseDocumentImageAdapter(parent,  documents, downloader);
				hListView.setAdapter(adapter);
				hListView.setVisibility(View.VISIBLE);
				eventImg.setVisibility(View.GONE);
			}else{
				eventImg.setVisibility(View.VISIBLE);
				downloader.downloadDocument(documents.get(0), eventImg);
				hListView.setVisibility(View.GONE);
			}
		}else{
			hListView.setVisibility(View.GONE);
			eventImg.setVisibility(View.GONE);
		}
		
	        // Assumes details are loaded; this line and those after it read model.getDetails()
	        // without a null check.
	        name.setText(model.getDetails().getName());
	        // Without an event address, the text is the institution name followed by the
	        // institution's address in parentheses on a new line, or the name alone. With an event
	        // address, the text is the institution name and that address; for example, name X and
	        // address Y give "X\n(Y)", and the address stands alone when there is no institution
	        // name. With neither an address nor an institution, the row and the POI icon are
	        // hidden.
	        if(model.getDetails().getAddress() == null){
	        	if(model.getDetails().getInstitution() != null){
	        		if(model.getDetails().getInstitution().getAddress() != null){
	        			address.setText(model.getDetails().getInstitution().getName() + "\n("+model.getDetails().getInstitution().getAddress()+")");
	        		}else{
	        			address.setText(model.getDetails().getInstitution().getName());
	        		}
	        		layoutAddress.setVisibility(View.VISIBLE);
	        	}else{
	        		layoutAddress.setVisibility(View.GONE);
	        		showPoiImg.setVisibility(View.GONE);
	        	}
	        }else{
	        	if(model.getDetails().getInstitution() !=null && model.getDetails().getInstitution().getName() !=null){
	        		address.setText(model.getDetails().getInstitution().getName()  + "\n(" +model.getDetails().getAddress()+")");
	        	}else{
	        		address.setText(model.getDetails().getAddress());
	        	}
        		layoutAddress.setVisibility(View.VISIBLE);
	        }
	        Long eventDate = model.getDetails().getEventDate();
	        Long eventEndDate = model.getDetails().getEventDateEnd();
	        // The opening text comes from the library's DateTimeUtil.formatIntervalDate, not from
	        // UnidebDateTimeUtil, which the list rows use.
	        if(eventDate != null){
            	opening.setText(DateTimeUtil.formatIntervalDate(eventDate, eventEndDate, false));
            	layoutOpening.setVisibility(View.VISIBLE);
            	save.setVisibility(View.VISIBLE);
            	saveDateImg.setVisibility(View.VISIBLE);
            }
	        // The opening row and save button show whenever a start is set; the end may be null.
	        if(eventDate != null){
	        	layoutOpening.setVisibility(View.VISIBLE);
	        	save.setVisibility(View.VISIBLE);
	        	saveDateImg.setVisibility(View.VISIBLE);
	        }else{
            	layoutOpening.setVisibility(View.GONE);
            	save.setVisibility(View.GONE);
            	saveDateImg.setVisibility(View.GONE);
        	}
	        // A null or empty description hides the whole information row.
	        if(model.getDetails().getInformation() != null && !model.getDetails().getInformation().equals("")){
	        	layoutInformation.setVisibility(View.VISIBLE);
	        	// Tapping "more" hides itself and lifts info's line cap to 50000, expanding the
	        	// text in place. The listener is reassigned on each refresh.
	        	moreInfo.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				moreInfo.setVisibility(View.GONE);
	    				info.setMaxLines(50000);
	    			}
	    		});
	        	int colorText = getResources().getColor(R.color.color_inst_title);
	        	try {
					// URLEncoder turns spaces into "+" and a literal "+" into "%2B", so replacing
					// "+" with a space restores only the spaces. For example, "a b+c" becomes
					// "a+b%2Bc", then "a b%2Bc", which the WebView decodes back to "a b+c".
					Spanned htmlAsSpanned = Html.fromHtml(model.getDetails().getInformation()); 
	        		info.setText(htmlAsSpanned);
					information.loadData(URLEncoder.encode( ViewUtil.getWebViewTextWithColors(colorText, model.getDetails().getInformation()), "utf-8").replaceAll("\\+", " "), "text/html; charset=utf-8", "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	        }else{
	        	layoutInformation.setVisibility(View.GONE);
	        }
	    	

	        // A null URL hides the link row; any non-null string, even an empty one, shows it.
	        if(model.getDetails().getUrl() == null){
	        	layoutUrl.setVisibility(View.GONE);
	        }else{
	        	url.setText( model.getDetails().getUrl());
	        	url.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The URL is read from the model at tap time, not when the listener is
						// set. If no app can open it, the exception is only printed.
						Intent i = new Intent(Intent.ACTION_VIEW);	
						i.setData(Uri.parse(model.getDetails().getUrl()));			
						try {
							parent.startActivity(i);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
        		
        		});
	        	layoutUrl.setVisibility(View.VISIBLE);
	        }
			// The POI icon is made visible only here; the address branch above hides it when there
			// is no institution.
			if(model.getDetails().getInstitution() != null ){
				showPoiImg.setVisibility(View.VISIBLE);
    		}
	}

	/**
	 * Opens the details of the event's institution.
	 */
	private void seePoi() {
		// Passes the institution id, under the extra key that initComponentFromIntent reads, to
		// the activity class bound to IPoiDetailsView.
		if(model.getDetails() != null && model.getDetails().getInstitution() != null ){
			Intent intent = new Intent(parent , getInjectedClassName(IPoiDetailsView.class));
			intent.putExtra("ListAndFilterFragment_id", model.getDetails().getInstitution().getId());
			startActivity(intent);
		}
	}

	@Override
	public void initComponentFromIntent(Intent intent) {

		// A data URI takes precedence over extras. When the "id" parameter is missing or not
		// numeric, no event id is set from it.
		Uri data = intent.getData();
		if(data != null){
			String poiId = data.getQueryParameter("id");
			try {
				model.setEventId(Long.parseLong(poiId));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else{
			if(intent.getExtras() != null && intent.getExtras().containsKey("ListAndFilterFragment_id")){
				model.setEventId(intent.getExtras().getLong("ListAndFilterFragment_id"));
			}
		}
		// The type extra is read whether the id came from the URI or from the extras.
		if(intent.getExtras() != null && intent.getExtras().containsKey("ListAndFilterFragment_type")){
			model.setType(intent.getExtras().getString("ListAndFilterFragment_type"));
		}
		// Runs after the id and type are stored in the model, so the presenter sees both.
		presenter.onRemoteFilterChange();
	}

	/**
	 * Same as seePoi() but checks only the institution, so details must already be loaded.
	 */
	public void seePoi(View widget) {
		if(model.getDetails().getInstitution() != null ){
			Intent intent = new Intent(parent , getInjectedClassName(IPoiDetailsView.class));
			intent.putExtra("ListAndFilterFragment_id", model.getDetails().getInstitution().getId());
			startActivity(intent);
		}
	}
	
	

}
