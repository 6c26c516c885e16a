/*
 * Shows images in a grid from one of three sources an intent can carry: an album, a document list
 * or a list of directories. initComponentFromIntent fills the model, and onCreateView may replace
 * that model with one saved in the state bundle before calling refreshView, which rebuilds the
 * grid adapter. When directories are present, a spinner is built once, and picking an entry asks
 * the presenter to load that directory's documents, after which the presenter calls refreshView
 * again. Tapping an image stores the position in DocumentPrefs and opens the full-screen pager.
 */
package hu.obratix.modules.view.client.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.pager.interfaces.IFullPagerView;
import hu.obratix.core.document.vo.DocumentDirVO;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.modules.prefs.document.DocumentPrefs;
import hu.obratix.modules.view.list.ImageBitmapAdapter;
import hu.obratix.modules.view.util.DisplayMode;
import hu.obratix.poi.vo.AlbumVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GalleryFragment extends BaseFragment<IGalleryPresenter, GalleryModel> {

    @Inject
    private IGalleryPresenter presenter;

    private static final String MODEL = "model";

    private static final String ADAPTER_POSITION = "adapter_position";

    /**
     * Private, static and never reassigned here, so it stays GRID_MODE and refreshGallery always
     * takes the three-column branch.
     */
    private static DisplayMode displayMode = DisplayMode.GRID_MODE;

    private ImageBitmapAdapter imageAdapter;

    private GridView gridView;

    private Spinner gallerySpinner = null;

    /**
     * Set when the spinner is built so later refreshView calls, which follow every directory load,
     * do not rebuild the spinner and its listener.
     */
    private boolean spinnerSet = false;

    private ArrayAdapter<String> adapter = null;

    /**
     * Id of the directory last picked in the spinner; while null, startPager leaves the stored
     * document directory untouched.
     */
    private Long selectedDir = null;

    /**
     * Spinner index restored from the ADAPTER_POSITION key, applied once the spinner is built.
     */
    private Integer savedPosition = null;

    private String menuMode = null;

    @Override
    protected void onCreateImpl(final Bundle savedInstanceState) {
        // The fresh model may be replaced in onCreateView by one restored from saved state.
        super.afterOnCreate(R.layout.base_gallery_fragment, presenter, new GalleryModel());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        gridView = (GridView) v.findViewById(R.id.main_list);
        gallerySpinner = (Spinner) v.findViewById(R.id.gallery_spinner);

        // Restoring happens before refreshView so the grid and spinner are built from the saved
        // model and selection.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ADAPTER_POSITION)) {
                savedPosition = savedInstanceState.getInt(ADAPTER_POSITION);
            }
            if (savedInstanceState.containsKey(MODEL)) {
                model = (GalleryModel) savedInstanceState.getSerializable(MODEL);
            }
        }

        refreshView();
        return v;
    }

    @Override
    public void initComponentFromIntent(final Intent i) {
        // Only one source is taken, checked in the order album, documents, directory; an intent
        // with several keeps only the first found.
        if (i.getExtras() != null) {
            if (i.getExtras().containsKey(IGalleryView.ALBUM)) {
                model.setAlbum((AlbumVO) i.getExtras().get(IGalleryView.ALBUM));
            } else if (i.hasExtra(IGalleryView.DOCUMENTS)) {
                model.setDocuments((List<DocumentVo>) i.getExtras().get(IGalleryView.DOCUMENTS));
            } else if (i.hasExtra(IGalleryView.DIRECTORY)) {
                model.setDirectories((List<DocumentDirVO>) i.getSerializableExtra(IGalleryView.DIRECTORY));
            }
        }
    }

    @Override
    public void initComponentFromArgs(Bundle arguments) {
    }

    @Override
    public void refreshView() {
        refreshGallery();
        // The grid position goes straight to startPager, so it must index the same list the
        // adapter was built from.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
                startPager(position);
            }
        });

    }

    /**
     * The start position is passed through DocumentPrefs, not the intent. If the model has both
     * documents and an album, the album's list overwrites the document ids under the same extra.
     */
    private void startPager(final int position) {
        Intent fullImageIntent = new Intent(getActivity(), getInjectedClassName(IFullPagerView.class));
        fullImageIntent.putExtra("PagerFragment_full_screen_mode", true);
        fullImageIntent.putExtra("adapter_class", "gallery");
        if (model.getDocuments() != null) {
            List<Long> docIds = new ArrayList<Long>();
            for (DocumentVo doc : model.getDocuments()) {
                docIds.add(doc.getId());
            }
            fullImageIntent.putExtra("PagerFragment_element_list", (Serializable) docIds);
        }
        if (model.getAlbum() != null) {
            fullImageIntent.putExtra("PagerFragment_element_list", (Serializable) model.getAlbum().getDocuments());
        }
        DocumentPrefs prefs = new DocumentPrefs();
        // With no spinner pick, the previously stored directory is kept.
        if (selectedDir != null) {
            prefs.setDocumentDir(getActivity(), selectedDir);
        }
        prefs.setPosition(getActivity(), position);
        startActivity(fullImageIntent);
    }

    /**
     * The directory list is sorted in place by name so spinner positions equal indices into
     * model.getDirectories(), which the listener relies on; for example, "b","a" becomes "a","b",
     * and picking position 1 loads "b".
     */
    private void setGallerySpinner() {
        spinnerSet = true;
        if (gallerySpinner == null) {
            // Falls back to the activity when the fragment's own view held no spinner.
            gallerySpinner = (Spinner) getActivity().findViewById(R.id.gallery_spinner);
        }
        gallerySpinner.setVisibility(View.VISIBLE);
        List<String> names = new ArrayList<String>();
        Collections.sort(model.getDirectories(), new Comparator<DocumentDirVO>() {
            public int compare(DocumentDirVO item1, DocumentDirVO item2) {
                return item1.getName().compareTo(item2.getName());
            }
        });
        for (DocumentDirVO dirVo : ((GalleryModel)model).getDirectories()) {
            names.add(dirVo.getName());
        }
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, names);
        gallerySpinner.setAdapter(adapter);
        gallerySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDir = model.getDirectories().get(position).getId();
                presenter.getDocumentsByDirectory(model.getDirectories().get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // setSelection normally fires onItemSelected, which reloads the saved directory's
        // documents.
        if (savedPosition != null) {
            gallerySpinner.setSelection(savedPosition);
        }
    }

    /**
     * Gallery mode uses one full-size column, while other modes use three wrapping columns. The
     * adapter comes from the album first, otherwise from the document ids. With neither,
     * imageAdapter keeps its previous value, which is null before any directory has loaded.
     */
    private void refreshGallery() {
        ViewGroup.LayoutParams layParam = gridView.getLayoutParams();
        if (displayMode.equals(DisplayMode.GALLERY_MODE)) {
            layParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            gridView.setNumColumns(1);
        } else {
            layParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridView.setNumColumns(3);
        }
        gridView.setLayoutParams(layParam);
        if (model.getAlbum() != null) {
            imageAdapter = new ImageBitmapAdapter(getActivity(), model.getAlbum().getDocuments(), displayMode);
        } else if (model.getDocuments() != null) {
            List<Long> ids = new ArrayList<Long>();
            for (DocumentVo vo : model.getDocuments()) {
                ids.add(vo.getId());
            }
            imageAdapter = new ImageBitmapAdapter(getActivity(), ids, displayMode);
        }

        // The spinner is built before the adapter is set, and its first selection triggers the
        // document load.
        if (model.getDirectories() != null && !spinnerSet) {
            setGallerySpinner();
        }

        gridView.setAdapter(imageAdapter);
    }
}
