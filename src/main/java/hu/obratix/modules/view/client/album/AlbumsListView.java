/*
 * Screen that reads a StaticData of albums from its starting intent, shows its title and one text
 * row per album name, and opens the gallery screen for the tapped album. The rows are built in the
 * same order as the album list, so a row's position indexes straight into that list. It runs
 * without a navigation drawer and reports no screen code.
 */
package hu.obratix.modules.view.client.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.modules.view.client.gallery.IGalleryView;
import hu.obratix.modules.view.list.util.StaticData;
import hu.obratix.poi.vo.AlbumVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the album names of the StaticData passed as "ItemsListView_FILTER_PARAM", under its title.
 * Tapping an album opens the gallery on it.
 */
public class AlbumsListView extends GeneralNavigationDrawerScreen implements IAlbumsListView {

    public AlbumsListView() {
        super(R.layout.albums_list_screen);
    }

    @Override
    protected void onStartImpl() throws Throwable {
        super.onStartImpl();
        // The intent must carry this extra; when it is absent, getSerializableExtra returns null
        // and the next line throws. The cast is unchecked, so a wrong element type fails only when
        // an item is read.
        StaticData<AlbumVO> albums = (StaticData<AlbumVO>) getIntent().getSerializableExtra("ItemsListView_FILTER_PARAM");
        titleBarFragment.setScreenTitle(albums.getTitle());
        final List<AlbumVO> data = albums.getData();
        List<String> names = new ArrayList<String>();
        for (AlbumVO album : data) {
            names.add(album.getName());
        }
        ListView list = (ListView) findViewById(R.id.albumsList);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumsListView.this, getInjectedClassName(IGalleryView.class));
                intent.putExtra("albumVO", data.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {

    }

    @Override
    public boolean needNavigationDrawer() {
        return false;
    }

    @Override
    public String getScreenCode() {
        return null;
    }
}
