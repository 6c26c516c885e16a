/*
 * Pager adapter whose elements are document ids, shown as images one per page. init takes an
 * already loaded id list or, when none is given, lists the document directory stored in
 * DocumentPrefs. In that case it uses the ids of the directory's documents in response order.
 * Images are downloaded only in full mode, and outside it a page is just the bare item layout.
 */
package hu.obratix.modules.view.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.pager.ObratixPagerAdapter;
import hu.obratix.android.view.pager.ObratixPagerFragment;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.modules.prefs.document.DocumentPrefs;
import hu.obratix.modules.rest.document.DocumentServiceOperations;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapterToGalleryView extends ObratixPagerAdapter<Long> {

    public static int POSITION_REQUEST = 0;

    private DocumentPrefs prefs = new DocumentPrefs();
    private ImageDownloader imageDownloader;


    @Override
    protected void storePosition(final int inPos) {
        // The pager position lives in DocumentPrefs, so it is kept apart from the event pager's
        // position.
        prefs.setPosition(activity, inPos);
    }

    @Override
    public int getPosition() {
        return prefs.getPosition(activity);
    }

    @Override
    public void init(final ObratixPagerFragment inPager,
            final Long inParentId,
            final List<Long> categories,
            final long[] inIdList,
            final List<Long> inLoadedList) {
        parentId = inParentId;
        super.init(inPager);
        // A preloaded list skips the request and loads the buffer around the pager's current page
        // right away.
        if (inLoadedList != null) {
            setElemAndIdList(inLoadedList, inIdList);
            setLoadingData(false);
            notifyDataSetChanged();
            loadBufferIfNeeded(inPager.getPager().getCurrentItem());
        } else {
            // The pager starts empty and keeps the given id list until the directory listing
            // arrives.
            setElemAndIdList(new ArrayList<Long>(), inIdList);

            Long dir = prefs.getDocumentDir(activity);
            DocumentServiceOperations operations =
                    new DocumentServiceOperations(activity);
            operations.listDocumentDir(dir,
                    new DefaultCallback<GetDocumentDirVO>() {
                        @Override
                        public void receiveResult(final Bundle resultData,
                                final GetDocumentDirVO inResp) {

                            List<Long> tmpList = new ArrayList<Long>();
                            // Ids are collected in the order the directory returns its documents,
                            // and the count shown as " / N" is that same document count.
                            for (DocumentVo docDoc : inResp.getDocs()) {
                                    tmpList.add(docDoc.getId());
                            }
                            setElemListOnly(tmpList);
                    notifyDataSetChanged();
                    inPager.fullSizeText.setText(" / " + inResp.getDocs().size());
                        }
                    });
        }

    }

    /**
     * {@inheritDoc}
     */
    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(final View collection, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.simple_image_item, null);
        // Created lazily on the first page and reused for all later ones.
        if (imageDownloader == null) {
            imageDownloader = new ImageDownloader(activity,
                    ImageSize.NORMAL_IMAGE);
        }
        // Outside full mode the image view is left without content.
        if (pager.fullMode) {
            ImageView image = (ImageView) view.findViewById(R.id.image);
            imageDownloader.downloadDocument(elemList.get(position),
                    image);
            // FIT_CENTER scales the whole image into the page while keeping its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ((ViewPager) collection).addView(view, 0);
        return view;
    }

    @Override
    public void onFragmentEvent(final FragmentEvent eventCode,
            final int selectedPosition) {

    }

    @Override
    public List<FragmentEvent> getSupportedActionTypes(
            final int selectedPosition) {
        // Gallery pages offer no actions, and the result is null rather than an empty list.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadByIds(final ArrayList<Long> ids,
            final List<Integer> positions) {

    }

}
