/*
 * Binds a list of NeptunKepzesVo records to ListView rows, one education_list_item row per record.
 * getCount and getItem read straight from the list passed to the constructor. getView inflates a
 * row only when no recycled view is offered, and caches the looked-up TextViews in a ViewHolder
 * stored as the row's tag. The context must be an Activity, because its layout inflater is used.
 * EducationDataFragment builds a new adapter over the model's list each time its view refreshes.
 */
package hu.obratix.unidebstudent.modules.menu.client.education;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.NeptunKepzesVo;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Képzési adatokat megjelenítő Adapter
 */
public class EducationDataAdapter extends BaseAdapter {

    // Dátum formátum
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    // Konstruktorban átadott paraméterek
    private Context context;
    /**
     * The list is kept by reference, not copied, and must not be null, since getCount calls size
     * on it; the presenter passes an empty list when there is no data.
     */
    private List<NeptunKepzesVo> dataList;

    /**
     * Konstruktor
     *
     * @param context  Kontextus
     * @param dataList Képzési adatok
     */
    public EducationDataAdapter(Context context, List<NeptunKepzesVo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public NeptunKepzesVo getItem(int position) {
        // position is expected to lie between 0 and getCount() - 1, the range ListView asks for.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Minden listelementhez van egy View, amely egy XML-re épül. Mivel esetünkben a Képzés egy list elem (custom)
     * ezért mindegyikhez hozzá kell rendelni egy-egy Viewt, amely képzésenként más adatot fog tartalmazni
     *
     * @param position    Adapter adatlista pozíció
     * @param convertView View, amely megjelenik
     * @param parent      Az adapter parentje, a szülő
     * @return a lista elem View-ja
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NeptunKepzesVo item = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused, so
        // findViewById is not repeated for every row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The cast requires the adapter's context to be an Activity. Inflating with a null
            // root leaves the row unattached, and the ListView adds it itself.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.education_list_item, null);
            viewHolder.nev = (TextView) convertView.findViewById(R.id.deka_name);
            viewHolder.kezdes = (TextView) convertView.findViewById(R.id.jogviszony_kezdet);
            viewHolder.kod = (TextView) convertView.findViewById(R.id.kod);
            viewHolder.tagozat = (TextView) convertView.findViewById(R.id.tagozat);
            viewHolder.tipus = (TextView) convertView.findViewById(R.id.tipus);
            viewHolder.statusz = (TextView) convertView.findViewById(R.id.statusz);
            viewHolder.szervezetNev = (TextView) convertView.findViewById(R.id.szervezet_neve);
            viewHolder.szervezetiEgyseg = (TextView) convertView.findViewById(R.id.szervezet_egyseg);
            viewHolder.aktivFelev = (TextView) convertView.findViewById(R.id.aktiv_felev);
            viewHolder.passzivFelev = (TextView) convertView.findViewById(R.id.passziv_felev);
            viewHolder.felvetel = (TextView) convertView.findViewById(R.id.felvetel_datum);
            viewHolder.befejezes = (TextView) convertView.findViewById(R.id.befejezes);
            viewHolder.finanszirozas = (TextView) convertView.findViewById(R.id.finanszirozas);
            // Storing the holder as the tag is what lets the else branch recover it for a recycled
            // row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The fields are rewritten on every call, because a recycled row still shows the text of
        // the record it held before.
        viewHolder.nev.setText(item.getKepzes_nev());
        viewHolder.kezdes.setText(item.getJvsz_kezd());
        viewHolder.kod.setText(item.getKepzes_kod());
        viewHolder.tagozat.setText(item.getTagozat());
        viewHolder.tipus.setText(item.getKepzes_tipus());
        viewHolder.statusz.setText(item.getStatusz());
        viewHolder.szervezetNev.setText(item.getSzervezet_nev());
        viewHolder.szervezetiEgyseg.setText(item.getSzervezet_rovnev());
        viewHolder.aktivFelev.setText(item.getAktiv_fe());
        viewHolder.felvetel.setText(item.getJvsz_kezd());
        viewHolder.befejezes.setText(item.getJvsz_vege());
        viewHolder.finanszirozas.setText(item.getFinanszirozas());
        return convertView;
    }

    /**
     * Lista elemek régi dolgainak frissítésére való, megmondja néha hogy mit hová kell rakni
     */
    public static class ViewHolder {

        private TextView nev;

        private TextView kezdes;

        private TextView kod;

        private TextView tagozat;

        private TextView tipus;

        private TextView statusz;

        private TextView szervezetNev;

        private TextView szervezetiEgyseg;

        private TextView aktivFelev;

        private TextView passzivFelev;

        private TextView felvetel;

        private TextView finanszirozas;

        private TextView befejezes;

    }
}
