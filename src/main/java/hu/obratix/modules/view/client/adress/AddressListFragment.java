/*
 * List fragment for the favorite address list. It binds AddressListPresenter and an
 * AddressListFilter titled from the address_management string. Each institution row shows a name
 * or address, a photo, the address text and a distance. MapUtil supplies distances and the own
 * location, and shows one place or the whole current list on a map; it is created in onCreateImpl,
 * so the methods using it rely on that having run. Selecting a row opens PoiDetailView for a
 * result, a long click removes the selected address, and location changes re-sort the list through
 * the presenter.
 */
package hu.obratix.modules.view.client.adress;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.exception.handler.ObratixExceptionHandler;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.interfaces.ObratixLocationListener;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.db.card.CardTemplate;
import hu.obratix.modules.util.easytracker.EasyTrackerUtil;
import hu.obratix.modules.view.client.institution.InstitutionListItemView;
import hu.obratix.modules.view.client.poi.PoiDetailView;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;
import hu.obratix.modules.view.util.MapUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListFragment
        extends
        ObratixListAndFilterFragment<InstitutionListItemVO, AddressListFilter>
        implements ObratixLocationListener
{
    protected MapUtil mapUtil;

    /**
     * Request code for the detail screen; itemSelected passes the same value 2001, so
     * onActivityResult recognizes the return.
     */
    private static final int POI_DETAILS = 2001;

    private EasyTrackerUtil easyTrackerUtil;

    @Inject
    protected AddressListPresenter presenter;

    /**
     * These caches are handed to every InstitutionListItemView row in setExtraFields, so all rows
     * of this fragment share the same maps.
     */
    protected HashMap<Long, CardTemplate> cardTemplateMap = new HashMap<Long, CardTemplate>();
    protected HashMap<Long, Bitmap> bitmapMap = new HashMap<Long, Bitmap>();

    public AddressListFragment()
    {
        super( R.id.main_list, R.layout.poi_list_item );
    }

    /**
     * Decoded from favorite_bg at most once per fragment instance, because initBitmaps skips the
     * decode when it is already set; the decode needs an attached activity for resources.
     */
    private Bitmap fav = null;

    void initBitmaps()
    {
        if ( fav == null )
            fav = BitmapFactory.decodeResource( getActivity().getResources(),
                    R.drawable.favorite_bg );
    }

    @Override
    public void onCreateImpl( Bundle savedInstanceState )
    {
        // Setup order: bitmaps, row images, then afterOnCreate attaches the presenter and a new
        // model. MapUtil and the tracker follow, and the tracker gets the activity as its context.
        initBitmaps();
        setDisplayRowImage( true );
        afterOnCreate( R.layout.address_list_and_filter_fragment,
                getListPresenter(), new ObratixListAndFilterModel<>() );
        mapUtil = new MapUtil( this );
        easyTrackerUtil = EasyTrackerUtil.getInstance();
        easyTrackerUtil.initTracker( getActivity() );
    }

    @Override
    protected IListAndFilterPresenter<InstitutionListItemVO, AddressListFilter> getListPresenter()
    {
        return presenter;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Any return from the detail screen reloads the list, whatever the result code; other
        // request codes go to the base class.
        switch ( requestCode )
        {
            case POI_DETAILS:
                presenter.onRemoteFilterChange();
                break;
            default:
                super.onActivityResult( requestCode, resultCode, data );
                break;
        }

    }

    @Override
    public void itemSelected()
    {
        // The detail screen receives the selected item's id under ListAndFilterFragment_id. The
        // tracker call sends the detail class name as action, the item name as label and the item
        // id as value.
        Intent intent = new Intent( getActivity(), PoiDetailView.class );
        intent.putExtra( "ListAndFilterFragment_id", model.getSelectedItem()
                .getId() );

        startActivityForResult( intent, 2001 );
        easyTrackerUtil.send( "DETAIL - Kedvenc hely",
                PoiDetailView.class.getSimpleName(), model.getSelectedItem()
                        .getName(), model.getSelectedItem().getId() );

    }

    @Override
    protected void setItemImage( ImageView image,
            InstitutionListItemVO listViewItem, ImageDownloader imageDownloader )
    {
        // Downloads only when a photo reference exists; otherwise the image view is left as it is.
        if ( listViewItem != null && listViewItem.getPoi().getPhoto() != null )
            imageDownloader.downloadDocument( listViewItem.getPoi().getPhoto(),
                    image );
    }

    @Override
    protected void onItemImageClick()
    {
        // Does nothing without a selection; otherwise the selected place is shown on the map under
        // its name.
        InstitutionListItemVO sel = model.getSelectedItem();
        if ( sel != null )
        {
            mapUtil.showPlaceOnMap( sel, sel.getName() );
        }
    }

    @Override
    public void initComponentFromIntent( Intent intent )
    {
        super.initComponentFromIntent( intent );
        // A new filter is made on each call and set on the model after any sorter options from the
        // ItemsListView_SORTER_OPTIONS extra. Without that extra the model's sorter options are
        // left unchanged, and AddressListPresenter.sortElements only sorts when some are set.
        AddressListFilter filter = new AddressListFilter( parent.getResources()
                .getString( R.string.address_management ) );
        if ( intent != null
                && intent
                        .hasExtra( "ItemsListView_SORTER_OPTIONS" ) )
        {
            ( (ObratixListAndFilterModel) model )
                    .setSorterOptions( (SorterOptions) intent
                            .getSerializableExtra( "ItemsListView_SORTER_OPTIONS" ) );
        }
        ( (ListAndFilterModel) model ).setFilter( filter );

    }

    @Override
    public void itemLongClick( View view )
    {
        try
        {
            // The presenter does the removal and the reload after it; a SQLException goes to the
            // app exception handler together with the activity.
            presenter.removeAddress();
        } catch ( SQLException e )
        {
            ObratixExceptionHandler.handle( getActivity(), e, null );
        }
    }

    @Override
	public List<FragmentEvent> getSupportedActionTypes()
    {
        // Only the map action is offered, and onFragmentEvent handles it.
        ArrayList<FragmentEvent> ret = new ArrayList<>();
        ret.add( FragmentEvent.action_map );

        return ret;
    }

    @Override
	public void onFragmentEvent( BaseFragment<?, ?> source, FragmentEvent eventType )
    {
        // Puts every item of the current sub list on the map, titled with the filter's title;
        // other events are ignored.
        if ( FragmentEvent.action_map.equals( eventType ) )
        {

            mapUtil.showPlaceListOnMap(
                    ( (ListAndFilterModel) model ).getSubList(),
                    presenter.getFilter().getTitle() );
        }
    }

    @Override
    protected void setItemName( TextView itemName,
            InstitutionListItemVO listViewItem )
    {
        if ( listViewItem != null )
        {
            String dp;
            // The text is the name if display-name mode is on, else the POI address when both POI
            // and address exist, else the name; a space is then appended. Example: display-name on
            // and name "Museum" gives "Museum ".
            if ( isDisplayName() )
            {
                dp = listViewItem.getName();
            } else if ( listViewItem.getPoi() != null
                    && listViewItem.getPoi().getAddress() != null )
            {
                dp = listViewItem.getPoi().getAddress();
            } else
                dp = listViewItem.getName();
            dp += " ";
            Spannable wordtoSpan = new SpannableString( dp );

            itemName.setText( wordtoSpan, TextView.BufferType.SPANNABLE );
        }
    }

    @Override
    protected void setExtraFields( View view, InstitutionListItemVO sl,
            int position )
    {
        if ( sl != null )
        {

            // The distance text is the raw Double plus " km", so 1.5 gives "1.5 km". A null
            // distance sets the view to GONE, so it takes no space.
            TextView poi_item_address = (TextView) view
                    .findViewById( R.id.poi_item_address );
            poi_item_address.setText( sl.getAddress() );
            TextView distance = (TextView) view.findViewById( R.id.distance );
            Double dist = mapUtil.getDistance( sl.getPoi() );
            if ( dist != null )
            {
                distance.setVisibility( View.VISIBLE );
                String value = dist + " km";
                distance.setText( value );
            } else
                distance.setVisibility( View.GONE );
            LinearLayout distance_marker = (LinearLayout) view
                    .findViewById( R.id.distance_marker );
            // Tapping the distance marker fires the same listener as the row image.
            distance_marker.setOnClickListener( imageClickListener );
            // the app's poi_list_item holds its own row view here; only the framework's one is set up
            View itemTextLayout = view.findViewById( R.id.item_text_layout );
            if ( itemTextLayout instanceof InstitutionListItemView )
            {
                // Prints the POI's favourite flag and name to standard output for each row that is
                // bound.
                System.out.println( sl.getPoi().getIsFavourite() + ":"
                        + sl.getPoi().getName() );
                ( (InstitutionListItemView) itemTextLayout ).init( sl, isDisplayFavorite(),
                        cardTemplateMap, bitmapMap );
            }
        }
    }

    @Override
    protected boolean needRemoteReadOnQuickSearch()
    {
        // Reports that quick search here needs no remote read.
        return false;
    }

    /**
     * Left empty, so rows keep whatever background their layout gives them.
     */
    @Override
    protected void setItemBackground( LinearLayout menuItemLayout,
            InstitutionListItemVO listViewItem )
    {

    }

    @Override
    public void onResumeImpl()
    {
        // A Throwable from the base resume is printed and swallowed, so MapUtil still resumes.
        try
        {
            super.onResumeImpl();
        } catch ( Throwable e )
        {
            e.printStackTrace();
        }
        if ( mapUtil != null )
        {
            mapUtil.onResume();
        }
    }

    @Override
    public void onStop()
    {
        // MapUtil stops before the base onStop; the null check covers a fragment stopped before
        // onCreateImpl created MapUtil.
        if ( mapUtil != null )
        {
            mapUtil.onStop();
        }
        super.onStop();
    }

    @Override
    public Location getOwnLocation()
    {
        // Delegates to MapUtil; AddressListPresenter.sortElements reads this for distance sorting.
        return mapUtil.getOwnLocation();
    }

    @Override
    public void onLocationChanged( Double distance )
    {
        // Re-sorts and redraws when the distance is unknown or above 0.1, so 0.05 is ignored and
        // 0.3 re-sorts. The sort works in place on the model's sub list.
        if ( distance == null || distance > 0.1 )
        {
            presenter.sortElements( ( (ListAndFilterModel) model )
                    .getSubList() );
            refreshView();
        }

    }

    @Override
    protected Integer resourceDisplayedWhenEmptyList()
    {
        // String resource shown when the list has no items.
        return R.string.address_list_info;
    }

    @Override
    protected void refreshSwipe()
    {
        // Swipe refresh reloads through the presenter's remote filter path.
        presenter.onRemoteFilterChange();
        
    }
}
