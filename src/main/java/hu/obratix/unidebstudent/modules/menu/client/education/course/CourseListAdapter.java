package hu.obratix.unidebstudent.modules.menu.client.education.course;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.NeptunKurzusokVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Kurzusok adatait megjelenítő Adapter
 */
public class CourseListAdapter extends BaseAdapter {

    // Konstruktorban átadott paraméterek
    private Context context;

    private List<NeptunKurzusokVo> courseList;

    /**
     * Konstruktor
     *
     * @param context    Kontextus
     * @param courseList A megjelenítendő kurzuslista
     */
    public CourseListAdapter(Context context, List<NeptunKurzusokVo> courseList) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.courseList = (courseList == null ? new ArrayList<NeptunKurzusokVo>() : courseList);
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public NeptunKurzusokVo getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Minden listelementhez van egy View, amely egy XML-re épül. Mivel esetünkben a Kurzus egy list elem (custom)
     * ezért mindegyikhez hozzá kell rendelni egy-egy Viewt, amely kurzusonként más adatot fog tartalmazni
     *
     * @param position    Adapter adatlista pozíció
     * @param convertView View, amely megjelenik
     * @param parent      Az adapter parentje, a szülő
     * @return a lista elem View-ja
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NeptunKurzusokVo course = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The context is cast to Activity to reach its inflater. Any other kind of Context
            // throws ClassCastException here.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.course_list_item, null);
            viewHolder.code = (TextView) convertView.findViewById(R.id.code);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A missing name, code or type shows "---". Each of the three fields is set on every bind,
        // so a recycled row keeps no text from its previous course.
        if (course.getTargyNev() != null) {
            viewHolder.name.setText(course.getTargyNev());
        } else {
            viewHolder.name.setText("---");
        }
        if (course.getTargyKod() != null) {
            viewHolder.code.setText(course.getTargyKod());
        } else {
            viewHolder.code.setText("---");
        }
        if (course.getKurzusTipus() != null) {
            viewHolder.type.setText(course.getKurzusTipus());
        } else {
            viewHolder.type.setText("---");
        }
        // Rows alternate by position: 0, 2, 4 get the drawer list colour, and 1, 3, 5 get black.
        // The colour is set on every bind because a recycled row may come from a position of the
        // other parity.
        if (position % 2 == 0)
            convertView.setBackgroundResource(R.color.drawer_main_list_item_bg);
        else
            convertView.setBackgroundResource(android.R.color.black);
        return convertView;
    }

    /**
     * Lista elemek régi dolgainak frissítésére való, megmondja néha hogy mit hová kell rakni
     */
    public static class ViewHolder {

        /**
         * Public so the adapter can fill the fields directly after inflating a row.
         */
        public TextView name;
        public TextView code;
        public TextView type;

    }
}
