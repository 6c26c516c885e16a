/*
 * Does its work in onStartImpl, after the base screen's start work. It reads the template extra,
 * titles the screen, and hands the logo document id to ImageDownloader at normal size. It reports
 * no screen code and ignores drawer selections.
 */
package hu.obratix.modules.view.client.card;

import android.widget.ImageView;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.jpa.vo.CardTemplateVO;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

/**
 * Shows the card template passed under FILTER_CardTemplateVO: its name as the title and its logo,
 * without a navigation drawer.
 */
public class CardDetailView extends GeneralNavigationDrawerScreen implements ICardDetailView {

    public CardDetailView() {
        super(R.layout.card_detail_screen);
    }

    @Override
    protected void onStartImpl() throws Throwable {
        super.onStartImpl();
        // The starting intent must hold this extra; without it template is null and the next line
        // throws.
        CardTemplateVO template = (CardTemplateVO) getIntent().getSerializableExtra(FILTER_CardTemplateVO);
        titleBarFragment.setScreenTitle(template.getName());
        // The logo is a document id, passed to ImageDownloader together with the target image view
        // at NORMAL_IMAGE size.
        new ImageDownloader(this, ImageSize.NORMAL_IMAGE).downloadDocument(template.getLogo(),
                (ImageView) findViewById(R.id.cardLogo));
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
