/*
 * Supplies timetable pages to a ViewPager, one page per position, where the position picks a time
 * period. The page's base instant is position times the period's day count, in milliseconds since
 * the Unix epoch. When UnidebTimeTableListFragment.period has value 1, the page shows a flat
 * ListView fed by presenter.prepareListData for that day's start and end. Any other value shows an
 * ExpandableListView fed by presenter.prepareExpandedListData for the week from firstDayOfWeek to
 * lastDayOfWeek. The static period is read afresh on each instantiateItem. The list and adapter
 * fields are overwritten per page, so they refer to the page built last.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.UnidebTimeTableListFragment;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.UnidebTimeTableListPresenter;
import hu.obratix.unidebstudentapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ViewPagerAdaapter extends PagerAdapter {

    private Activity _activity;

    private UnidebTimeTableListPresenter presenter;
    private LayoutInflater inflater;
    private ListView list;
    private ExpandableListView expandableList;
    private ListAdapter listAdapter;
    private ExpandableListAdapter expandableListAdapter;

    public ViewPagerAdaapter(Activity activity, UnidebTimeTableListPresenter presenter) {
        this._activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // return the number of pages
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root view, so the cast assumes that layout's root is a
        // LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        TextView footerNoData;

        // Declare Variables
        TextView text;


        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.time_table_vp_view, container,
                false);

        // Locate the TextView in the page layout
        text = (TextView) viewLayout.findViewById(hu.obratix.R.id.textView1);

        expandableList = (ExpandableListView) viewLayout.findViewById(R.id.expandableListView);
        // One footer view is inflated and then added to both lists below. Its label is shown or
        // hidden depending on whether the visible list's adapter is empty.
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.time_table_lv_footer, (ViewGroup) expandableList, false);
        footerNoData = (TextView) footer.findViewById(R.id.textView_no_data);
        // Added with null data and isSelectable false, so tapping the footer does nothing.
        expandableList.addFooterView(footer, null, false);




        list = (ListView) viewLayout.findViewById(R.id.daily_listView);
        list.addFooterView(footer);

        // A period value of 1 selects the daily layout; any other value selects the weekly one.
        if ( UnidebTimeTableListFragment.period.getValue() == 1) {
            /*
             * daily listView handling
             *
            */
            list.setVisibility(View.VISIBLE);
            expandableList.setVisibility(View.GONE);

            // The offset is position times period days, in milliseconds. For example, position 2
            // with period 1 gives 2 × 86,400,000 = 172,800,000. The whole product is computed
            // as a long.
            Long dateLong =   60L*60*24 *position* UnidebTimeTableListFragment.period.getValue() *1000L ;

            // The offset is treated as milliseconds since the epoch, so position 0 maps to the
            // epoch instant itself.
            Date date = new Date(dateLong);

            Calendar c = Calendar.getInstance();
            c.setTime(date);

            // Start of the range: the same calendar day at 00:00:00.000 in the default time zone.
            Calendar todayStart = Calendar.getInstance();
            todayStart.setTime(c.getTime());
            todayStart.set(Calendar.HOUR_OF_DAY, 00);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            todayStart.set(Calendar.MILLISECOND, 0);

            // End of the range: the same day at 23:59:59, with the millisecond field set to 59.
            Calendar todayEnd = Calendar.getInstance();
            todayEnd.setTime(c.getTime());
            todayEnd.set(Calendar.HOUR_OF_DAY, 23);
            todayEnd.set(Calendar.MINUTE, 59);
            todayEnd.set(Calendar.SECOND, 59);
            todayEnd.set(Calendar.MILLISECOND, 59);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MMM dd, EEEE");
            text.setText("" +sdf.format(c.getTime()));

            // The presenter returns the records between the two instants. A new adapter is built
            // for every page.
            listAdapter = new ListAdapter(_activity,presenter.prepareListData(todayStart.getTime(),todayEnd.getTime()));
            list.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();

            // The "no data" footer label appears only when the day has no records.
            if(listAdapter.getCount() == 0)
                footerNoData.setVisibility(View.VISIBLE);
            else
                footerNoData.setVisibility(View.GONE);

        } else {
            list.setVisibility(View.GONE);
            expandableList.setVisibility(View.VISIBLE);
            /*
             * Weekly expandableListView handling
            */

            Long dateLong =   60L*60*24 *position* UnidebTimeTableListFragment.period.getValue() *1000L ;
            // The same offset formula as the daily branch. For example, if period were 7, position
            // 3 gives 3 × 7 × 86,400,000 = 1,814,400,000 ms.
            Date date = new Date(dateLong);
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MMM dd");

            // Weekly pages clear the title text, since the group headers carry the dates.
            text.setText("" );

            // The query spans from the week start computed from c to the week end computed from c.
            expandableListAdapter = new ExpandableListAdapter(_activity,presenter.prepareExpandedListData(firstDayOfWeek(c).getTime(),lastDayOfWeek(c).getTime()));
            expandableList.setAdapter(expandableListAdapter);
            expandableListAdapter.notifyDataSetChanged();

            // Empty means no groups, that is, no day in the range had any records.
            if(expandableListAdapter.getGroupCount() == 0)
                footerNoData.setVisibility(View.VISIBLE);
            else
                footerNoData.setVisibility(View.GONE);
        }

        // Add the page layout to the ViewPager
        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page layout from the ViewPager
        ((ViewPager) container).removeView((LinearLayout) object);

    }

    /**
     * Works on a clone, so the caller's calendar is unchanged. It moves to the calendar's own
     * first day of the week at 00:00:00. The millisecond field is left as it was in the input.
     */
    public Calendar firstDayOfWeek(Calendar in){
        Calendar out = (Calendar)in.clone();
        int day = out.get(Calendar.DAY_OF_YEAR);

        //set to first day of the week
        out.set(Calendar.DAY_OF_WEEK,out.getFirstDayOfWeek());
        out.set(Calendar.HOUR_OF_DAY,0);
        out.set(Calendar.MINUTE,0);
        out.set(Calendar.SECOND,0);

        return out;
    }


    /**
     * Works on a clone and sets DAY_OF_WEEK to 8 and the time to 23:59:59. Calendar resolves the
     * field leniently when the time is next read.
     */
    public Calendar lastDayOfWeek(Calendar in){
        Calendar out = (Calendar)in.clone();
        int day = out.get(Calendar.DAY_OF_YEAR);
                /*
                 * ToDo: SUNDAY value needs to get proper from config
                */
        //set to last day of the week
        out.set(Calendar.DAY_OF_WEEK, 8);
        out.set(Calendar.HOUR_OF_DAY,23);
        out.set(Calendar.MINUTE,59);
        out.set(Calendar.SECOND,59);

        return out;
    }

    private View mCurrentView;
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stores whichever page view the ViewPager reports as the current primary item.
        mCurrentView = (View) object;
    }
}
