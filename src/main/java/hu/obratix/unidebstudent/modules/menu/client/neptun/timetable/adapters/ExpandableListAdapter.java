/*
 * Turns a list of lists of KurzusOrarendiInformacioAdat records into an expandable list, where
 * each inner list is one group and its elements are the group's children. The group header text is
 * the first child's getDatum() value, parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and
 * reformatted through sdf. Each child row shows the getIdopont() range split across two lines,
 * plus a text of the subject name and code with optional lecturer and room lines. Every group is
 * expanded as it is drawn, so groups always appear open.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.KurzusOrarendiInformacioAdat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    List<List<KurzusOrarendiInformacioAdat>> listaForAdapter;
    /**
     * Header format for group rows, using the default locale for month and weekday names: year
     * with a dot, short month, day number, then the full weekday name.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MMM dd, EEEE");

    public ExpandableListAdapter(Context context,List<List<KurzusOrarendiInformacioAdat>> listInput) {
        this._context = context;
        this.listaForAdapter = listInput;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // An empty outer list yields null. A group whose inner list is shorter than childPosititon
        // throws IndexOutOfBoundsException from List.get.
        if(listaForAdapter.size() != 0)
            return  listaForAdapter.get(groupPosition).get(childPosititon);
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // getGroup returns the first child's getDatum(), so this string must match the parse
        // pattern below for the header to show that day.
        String temp = getGroup(groupPosition).toString();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        // If parsing fails, the stack trace is printed and date keeps its initial value, the
        // current time, so the header then shows today's date.
        try {
            date = format.parse(temp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dt = format.format(date);
        String headerTitle =  sdf.format(date);;
        // A recycled convertView is reused as is; inflation only happens when the list has none to
        // offer.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.time_table_elv_list_group, null);
        }

        // The parent is assumed to be an ExpandableListView. Expanding here, on every draw, keeps
        // each group open even if the user collapses it.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        mExpandableListView.expandGroup(groupPosition);
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);


        return convertView;
    }
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // getChild returns Object, so the cast is needed before formatting. The same child is
        // fetched again below for the time label.
        String childText = concatString( (KurzusOrarendiInformacioAdat) getChild(groupPosition, childPosition));

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.time_table_elv_list_item, null);
        }

        TextView txtTime = (TextView) convertView
                .findViewById(R.id.time_lbl);
        txtTime.setText(concatTimeString((KurzusOrarendiInformacioAdat) getChild(groupPosition, childPosition)));

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        txtListChild.setText(childText);


        return convertView;
    }

    private String concatTimeString(KurzusOrarendiInformacioAdat e){
        String concated = "";
        // Only the first two pieces of the split are used. For example, "08:00-10:00" becomes
        // "08:00\n10:00". A value with no "-" throws ArrayIndexOutOfBoundsException at index 1.
        concated = e.getIdopont().split("-")[0]  +  "\n"  + e.getIdopont().split("-")[1];
        return  concated;
    }

    private String concatString(KurzusOrarendiInformacioAdat e){
        String concated = "";
        concated = e.getTargyNev() + " (" + e.getTargyKod() + ")";
        // The lecturer line is added only when the array is non-empty and its first element is not
        // the empty string.
        if((e.getOktatoNev().length > 0) && (!"".equals(e.getOktatoNev()[0]))){
            // Arrays.toString wraps the names in brackets, and the substring strips them. For
            // example, {"A","B"} gives "[A, B]", which becomes "A, B".
            concated = concated + "\n " + _context.getResources().getString(R.string.lbl_eloado) + Arrays.toString(e.getOktatoNev()).substring(1,Arrays.toString(e.getOktatoNev()).length()-1);
        }
        // Same rule and bracket stripping as the lecturer line, applied to the room array.
        if((e.getTerem().length > 0) && (!"".equals(e.getTerem()[0]))){
            concated = concated + "\n " + _context.getResources().getString(R.string.lbl_terem) + Arrays.toString(e.getTerem()).substring(1,Arrays.toString(e.getTerem()).length()-1);
        }

        return  concated;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(listaForAdapter.size() != 0)
            return listaForAdapter.get(groupPosition).size();
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A group has no object of its own; it is represented by the date of its first child,
        // which is what getGroupView parses.
        if(listaForAdapter.size() != 0)
            return listaForAdapter.get(groupPosition).get(0).getDatum();
        return null;
    }

    @Override
    public int getGroupCount() {
        return listaForAdapter.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the data changes and cannot be declared
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
