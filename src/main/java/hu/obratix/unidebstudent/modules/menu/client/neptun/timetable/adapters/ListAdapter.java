/*
 * Shows one flat list of KurzusOrarendiInformacioAdat records, one row per record, without
 * grouping. Each row's time label is the getIdopont() range split onto two lines. Its text label
 * is the subject name and code, followed by lecturer and room lines when those arrays have a
 * non-empty first element. Rows reuse a recycled view when the list supplies one.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.KurzusOrarendiInformacioAdat;

import java.util.Arrays;
import java.util.List;

public class ListAdapter extends BaseAdapter {

    private Context _context;
    List<KurzusOrarendiInformacioAdat> listaForAdapter;

    public ListAdapter(Context context,List<KurzusOrarendiInformacioAdat> listInput) {
        this._context = context;
        this.listaForAdapter = listInput;
    }

    @Override
    public int getCount() {
        return listaForAdapter.size();
    }

    @Override
    public Object getItem(int position) {
        return listaForAdapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Inflates only when there is no recycled row to reuse.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.time_table_lv_item, null);
        }

        TextView txtTime = (TextView) row.findViewById(R.id.time_lbl_list);
        TextView txtData = (TextView) row.findViewById(R.id.lblListItem_list);

        // The "" + prefix just yields a String for setText; the values are already strings.
        txtTime.setText("" + concatTimeString(listaForAdapter.get(position)));
        txtData.setText("" + concatString(listaForAdapter.get(position)));

        return row;
    }

    private String concatTimeString(KurzusOrarendiInformacioAdat e){
        String concated = "";
        // Splits on "-" and keeps the first two parts, so "08:00-10:00" shows as "08:00" over
        // "10:00". A value without "-" throws ArrayIndexOutOfBoundsException.
        concated = e.getIdopont().split("-")[0]  +  "\n"  + e.getIdopont().split("-")[1];
        return  concated;
    }

    private String concatString(KurzusOrarendiInformacioAdat e){
        String concated = "";
        concated = e.getTargyNev() + " (" + e.getTargyKod() + ")";
        // Arrays.toString gives "[A, B]", and the substring drops the brackets, giving "A, B".
        if((e.getOktatoNev().length > 0) && (!"".equals(e.getOktatoNev()[0]))){
            concated = concated + "\n " + _context.getResources().getString(R.string.lbl_eloado) + Arrays.toString(e.getOktatoNev()).substring(1,Arrays.toString(e.getOktatoNev()).length()-1);
        }
        if((e.getTerem().length > 0) && (!"".equals(e.getTerem()[0]))){
            concated = concated + "\n " + _context.getResources().getString(R.string.lbl_terem) + Arrays.toString(e.getTerem()).substring(1,Arrays.toString(e.getTerem()).length()-1);
        }

        return  concated;
    }


}
