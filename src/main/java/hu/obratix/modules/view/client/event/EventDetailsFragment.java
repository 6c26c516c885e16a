/*
 * Shows one event's details (name, place, date range, HTML information, link and pictures) and
 * lets the user add the event to a calendar or open its institution's screen.
 * initComponentFromIntent stores the event id in the model, taking it from a link URI's "id" query
 * parameter or from an extra, and then asks the presenter to reload. The presenter later puts the
 * loaded EventDetailsVO into the model and calls refreshView, which fills the widgets bound in
 * onCreateView. Apart from the image step, refreshView reads the details without null checks, so
 * it may only run once they are set.
 */
package hu.obratix.modules.view.client.event;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.adapter.BaseDocumentImageAdapter;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.modules.view.client.poi.IPoiDetailsView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class EventDetailsFragment extends BaseFragment<IEventDetailsPresenter, EventDetailsModel> {

    private TextView name;
    private TextView address;
    private TextView opening;
    private TextView url;
    private WebView information;
    private LinearLayout layoutUrl;
    private LinearLayout layoutInformation;
    private LinearLayout layoutAddress;
    private HorizontalListView hListView;
    private ImageDownloader downloader;
    private ImageView eventImg;
    private TextView save;

    private ImageView showPoiImg;

    /**
     * Stays null unless the title_bar_typeface string is something other than "-"; getTextView
     * applies it only under that same check.
     */
    private Typeface face = null;

    /**
     * Injected, then handed to the base class in onCreateImpl; initComponentFromIntent calls it to
     * start the load.
     */
    @Inject
    private IEventDetailsPresenter presenter;

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        super.afterOnCreate(R.layout.event_details_view, presenter, new EventDetailsModel());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);

        // A value of "-" means no custom font; any other value is used as an asset path opened
        // through the host activity's assets.
        if (!getResources().getString(R.string.title_bar_typeface).equals("-")) {
            face = Typeface.createFromAsset(parent.getAssets(), getResources().getString(R.string.title_bar_typeface));
        }

        showPoiImg = (ImageView) ret.findViewById(R.id.showPoiImg);

        name = getTextView(ret, R.id.textName, false);
        // The static labels are only restyled and uppercased, so their return value is dropped;
        // only the value fields are kept in fields.
        getTextView(ret, R.id.lblAddress, true);
        address = getTextView(ret, R.id.textAddress, false);
        getTextView(ret, R.id.lblOpening, true);
        opening = getTextView(ret, R.id.textOpening, false);


        layoutInformation = (LinearLayout) ret.findViewById(R.id.layoutInfromation);
        getTextView(ret, R.id.lblInformation, true);
        information = (WebView) ret.findViewById(R.id.textInformation);
        getTextView(ret, R.id.lblUrl, true);
        url = getTextView(ret, R.id.textUrl, false);
        layoutUrl = (LinearLayout) ret.findViewById(R.id.layoutUrl);
        hListView = (HorizontalListView) ret.findViewById(R.id.hlistview);
        eventImg = (ImageView) ret.findViewById(R.id.eventImg);
        // One downloader at normal image size serves both the single image and the multi-image
        // adapter in refreshView.
        downloader = new ImageDownloader(parent, ImageSize.NORMAL_IMAGE);

        layoutAddress = (LinearLayout) ret.findViewById(R.id.layoutAddress);

        // Tapping the address row opens the institution's details; seePoi ignores the tap until
        // details with an institution are loaded.
        layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seePoi();
            }

        });


        save = (TextView) ret.findViewById(R.id.lblSaveDate);
        // Tapping the save label hands the event to a calendar editor through addEvent.
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                addEvent();
            }

        });

        return ret;
    }

    /**
     * Finds a TextView, applies the custom font when one is configured and, when caps is true,
     * replaces its text with the default-locale uppercase form, e.g. "Address" becomes "ADDRESS".
     */
    private TextView getTextView(View ret, int idLabel, boolean caps) {
        TextView ret_lbl = (TextView) ret.findViewById(idLabel);
        if (!getResources().getString(R.string.title_bar_typeface).equals("-")) {
            ret_lbl.setTypeface(face);
        }
        if (caps) {
            ret_lbl.setText(ret_lbl.getText().toString().toUpperCase());
        }
        return ret_lbl;
    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        Uri data = intent.getData();

        // Link case: if the "id" parameter is missing or not a number, Long.parseLong throws
        // NumberFormatException, which is only logged; the model id stays unchanged and the reload
        // below is still requested.
        if (data != null) { //from url
            String poiId = data.getQueryParameter("id");
            try {
                model.setEventId(Long.parseLong(poiId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("ListAndFilterFragment_id")) {// from other activity


            // Read with getLong, so the sender must put the id as a long.
            model.setEventId(intent.getExtras().getLong("ListAndFilterFragment_id"));
        }
        // The type is read whatever the id came from, whenever the extra is present.
        if (intent.getExtras() != null && intent.getExtras().containsKey("ListAndFilterFragment_type")) {
            model.setType((String) intent.getExtras().getString("ListAndFilterFragment_type"));

        }
        // Runs in every case, even when no id was found.
        presenter.onRemoteFilterChange();
    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {

    }

    /**
     * Does nothing until details are loaded. The calendar-event MIME type with ACTION_EDIT asks
     * for an event editor, pre-filled with begin and end times and the title. The location is
     * added only when the institution, its POI and the POI's address are all present.
     */
    public void addEvent() {
        if (model.getDetails() != null) {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, model.getDetails()
                    .getEventDate());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, model.getDetails().getEventDateEnd());
            intent.putExtra(CalendarContract.Events.TITLE, model.getDetails().getName());
            if (model.getDetails().getInstitution() != null && model.getDetails().getInstitution().getPoi() != null
                    && model.getDetails().getInstitution().getPoi().getAddress() != null) {
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION,
                        model.getDetails().getInstitution().getPoi().getAddress());
            }
            startActivity(intent);
        }
    }

    /**
     * Always returns a new list, never null; it is empty when the details, the album or its
     * document list is missing.
     */
    private List<Long> getDocumentIds() {
        List<Long> ret = new ArrayList<Long>();
        EventDetailsVO details = model.getDetails();
        if (details != null && details.getAlbum() != null && details.getAlbum().getDocuments() != null) {
            ret.addAll(details.getAlbum().getDocuments());
        }
        return ret;
    }

    public void refreshView() {
        List<Long> documents = getDocumentIds();
        // Two or more document ids go to the horizontal list through an adapter, and the single
        // image is hidden. Exactly one is downloaded into eventImg. None hides both. For example,
        // 3 ids give an adapter over those 3 and leave eventImg gone.
        if (documents != null && documents.size() > 0) {
            if (documents.size() > 1) {
                BaseDocumentImageAdapter adapter = new BaseDocumentImageAdapter(parent, documents, downloader);
                hListView.setAdapter(adapter);
                hListView.setVisibility(View.VISIBLE);
                eventImg.setVisibility(View.GONE);
            } else {
                eventImg.setVisibility(View.VISIBLE);
                downloader.downloadDocument(documents.get(0), eventImg);
                hListView.setVisibility(View.GONE);
            }
        } else {
            hListView.setVisibility(View.GONE);
            eventImg.setVisibility(View.GONE);
        }

        name.setText(model.getDetails().getName());

        // With no event address: an institution with an address shows "name\n(institution
        // address)", one without an address shows the name only, and no institution hides the row
        // and the POI icon. With an event address, an institution name makes it "name\n(event
        // address)", e.g. "City Hall\n(Main St 1)"; otherwise the address is shown alone.
        if (model.getDetails().getAddress() == null) {
            if (model.getDetails().getInstitution() != null) {
                if (model.getDetails().getInstitution().getAddress() != null) {
                    address.setText(model.getDetails().getInstitution().getName() + "\n("
                            + model.getDetails().getInstitution().getAddress() + ")");
                } else {
                    address.setText(model.getDetails().getInstitution().getName());
                }
            } else {
                layoutAddress.setVisibility(View.GONE);
                showPoiImg.setVisibility(View.GONE);
            }
        } else {
            if (model.getDetails().getInstitution() != null
                    && model.getDetails().getInstitution().getName() != null) {
                address.setText(model.getDetails().getInstitution().getName() + "\n(" + model.getDetails().getAddress()
                        + ")");
            } else {
                address.setText(model.getDetails().getAddress());
            }
        }

        // The date text is set only when a start date exists; the end may be null and is passed on
        // as is, with false where the list rows pass true.
        Long eventDate = model.getDetails().getEventDate();
        if (eventDate != null) {
            Long eventEndDate = model.getDetails().getEventDateEnd();

            this.opening.setText(DateTimeUtil.formatIntervalDate(eventDate, eventEndDate, false));
        }

        // loadData takes URL-encoded content, so the colored HTML is encoded. URLEncoder turns
        // spaces into "+", and replaceAll turns them back into spaces, while a literal plus stays
        // "%2B". For example, "a b+c" becomes "a+b%2Bc" and then "a b%2Bc".
        if (model.getDetails().getInformation() != null && !model.getDetails().getInformation().equals("")) {
            int colorText = getResources().getColor(R.color.details_value);

            try {
                information.loadData(URLEncoder.encode(
                        ViewUtil.getWebViewTextWithColors(colorText,
                                model.getDetails().getInformation()), "utf-8").replaceAll("\\+", " "),
                        "text/html; charset=utf-8", "utf-8");
                // A fully transparent background lets the layout behind the WebView show through.
                information.setBackgroundColor(0x00000000);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            layoutInformation.setVisibility(View.VISIBLE);
        } else {
            layoutInformation.setVisibility(View.GONE);
        }

        if (model.getDetails().getUrl() == null) {
            layoutUrl.setVisibility(View.GONE);
        } else {
            url.setText(model.getDetails().getUrl());
            // The listener reads the URL from the model at click time; if no app can open it, the
            // ActivityNotFoundException is logged and the tap does nothing.
            url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        // The POI icon is made visible only here, when an institution exists.
        if (model.getDetails().getInstitution() != null) {
            showPoiImg.setVisibility(View.VISIBLE);
        }

    }

    private void seePoi() {
        if (model.getDetails() != null && model.getDetails().getInstitution() != null) {
            Intent intent = new Intent(parent, getInjectedClassName(IPoiDetailsView.class));
            intent.putExtra("ListAndFilterFragment_id", model.getDetails()
                    .getInstitution().getId());
            startActivity(intent);
        }
    }

    /**
     * Same navigation as the private overload but with the View parameter an XML onClick handler
     * has. It checks only the institution, so details must already be loaded.
     */
    public void seePoi(View v) {
        if (model.getDetails().getInstitution() != null) {
            Intent intent = new Intent(parent, getInjectedClassName(IPoiDetailsView.class));
            intent.putExtra("ListAndFilterFragment_id", model.getDetails()
                    .getInstitution().getId());
            startActivity(intent);
        }
    }
}
