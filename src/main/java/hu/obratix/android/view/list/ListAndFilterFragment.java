/*
 * Abstract fragment that shows the model's sub-list through a GenericElementAdapter and serves as
 * that adapter's IListContainer, so row views are built by getView here, with subclass hooks for
 * name, background, image and extra fields. onCreateView finds the optional search and info views,
 * clears the quick-search text, titles the parent from the filter, asks the presenter to load, and
 * wires clicks to the model's selection. Text typed in the search field goes to the model, then to
 * either a remote reload or local filtering followed by refreshView. refreshView builds a new
 * adapter each time and picks an empty-list message from the error code and the filter state.
 */
package hu.obratix.android.view.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obratix.android.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.interfaces.ISearchScreen;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.core.intf.ListItem;

import java.util.List;

/**
 * Szűrhető lista megjelenítése, helyi gyorskereséssel
 */
public abstract class ListAndFilterFragment<I extends ListItem, F extends Filter>
        extends BaseFragment<IListAndFilterPresenter<I, F>, ListAndFilterModel<I, F>>
        implements IListContainer<I>, IMainContentFragment, ISubjectOfActions {

    /**
     * Extra key read by initComponentFromIntent through getSerializableExtra and cast to String,
     * so the extra stored under it must be a String.
     */
    public static final String SCREEN_CODE = "ItemsListView_SCREEN_CODE";
    public static final String SELECTED_RESULT = "ItemsListView_SELECTED_RESULT";
    public static final String FILTER = "ItemsListView_FILTER_PARAM";
    public static final String DISPLAY_FLAGS = "ItemsListView_DISPLAY_FLAGS";
    public static final String FILTER_TITLE = "ItemsListView_FILTER_TITLE";
    public static final String FILTER_MENU_CATEGORY = "ItemsListView_FILTER_MENU_CATEGORY";
    public static final String FILTER_PARENT_ID = "ItemsListView_FILTER_PARENT_ID";
    public static final String FILTER_CATEGORY_ID_LIST = "ItemsListView_FILTER_CATEGORY_ID_LIST";
    public static final String FILTER_CITY = "ItemsListView_FILTER_CITY";
    public static final String SORTER_OPTIONS = "ItemsListView_SORTER_OPTIONS";

    public static final String ID = "ListAndFilterFragment_id";
    public static final String LONG_PARAM = "ListAndFilterFragment_longparam";
    public static final String TYPE = "ListAndFilterFragment_type";

    /**
     * Latest adapter made by createAdapter; it is replaced on every successful refreshView, so
     * getAdapter returns the one bound to the current sub-list.
     */
    protected GenericElementAdapter<I> adapter;

    /**
     * listId locates the AdapterView in the inflated layout, and listItemId is the row layout
     * inflated in getView through getItemBg and handed to each adapter; the two-argument
     * constructor replaces both defaults.
     */
    protected int listId = R.id.main_list;
    protected int listItemId = R.layout.general_list_item;

    /**
     * Set only when the Intent carries SCREEN_CODE; otherwise it stays null.
     */
    protected String screenCode;
    /**
     * Assigned in onCreateView; refreshView calls setAdapter on it without a null check, so
     * refreshView must not run before the view is created.
     */
    private AdapterView<GenericElementAdapter<I>> listView;

    /**
     * Optional: when the layout has no list_info view, refreshView skips the empty-list message
     * entirely.
     */
    protected TextView optListInfo;

    /**
     * Reads the item that getView stored on the icon under downloader_list_item_id.
     * setSelectedItem only moves the selection when that item is in the current sub-list, so an
     * item no longer listed leaves the previous selection in place before onItemImageClick runs.
     */
    protected final View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            I item = (I) v.getTag(R.id.downloader_list_item_id);
            model.setSelectedItem(item);
            ListAndFilterFragment.this.onItemImageClick();
        }
    };
    /**
     * Applied to every row arrow only when non-null; while null, the row layout's own arrow image
     * is kept.
     */
    protected Drawable itemArrowResource;

    /**
     * Row icons stay hidden until setDisplayRowImage(true).
     */
    protected boolean displayRowImage = false;
    protected boolean bDisplayName = true;
    protected boolean bDisplayFavorite = true;
    /**
     * onCreateView uses this field without a null check on ISearchScreen parents, so their layouts
     * need a searchTemplateElement view.
     */
    protected EditText optSearchText;
    protected View optFilterPanel;
    protected View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListAndFilterFragment.this.toggleFilterVisivility();
        }
    };
    protected Button optCancelSearch;
    /**
     * Attached only while quick search is active: on ISearchScreen parents in onCreateView, and
     * whenever toggleFilterVisivility shows the panel; hiding the panel removes it.
     */
    protected TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The whole field text is stored, not just the changed part; typing "b" after "a"
            // stores "ab" as the quick-search filter.
            String filter = optSearchText.getText().toString();
            ListAndFilterFragment.this.getModel().setQuickSearchFilter(filter);
            // Remote mode does not call refreshView here; local mode redraws right after the
            // presenter has filtered, so the list reflects the new text at once.
            if (needRemoteReadOnQuickSearch()) {

                getListPresenter().onRemoteFilterChange();
            } else {
                getListPresenter().onLocalFilterChange();
                refreshView();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // NOP

        }

        @Override
        public void afterTextChanged(Editable s) {
            // NOP

        }
    };

    /**
     * Szűrő mód, keresve kell e használni helyben e, vagy menjen a szervernek
     *
     * @return
     */
    protected abstract boolean needRemoteReadOnQuickSearch();

    /**
     * Typed presenter used by the text watcher and by refreshView to ask whether the user
     * filtered; onCreateView goes through getPresenter instead.
     */
    protected abstract IListAndFilterPresenter<I, F> getListPresenter();

    /**
     * Állítsa be rendre listView és listItem változóit
     * !! Ezt a metódus hívja az initComponentFromIntent
     */
    protected abstract void setComponent(Intent intent);

    public ListAndFilterFragment() {
        super();
    }

    /**
     * listId - az adapter list layout-on van e
     * listItemId - az adapterhez tartozó list item layout
     *
     * @param listId
     * @param listItemId
     */
    public ListAndFilterFragment(int listId, int listItemId) {
        this.listId = listId;
        this.listItemId = listItemId;
    }

    /**
     * @return idDisplayName
     * @uml.property name="bDisplayName"
     */
    public boolean isDisplayName() {
        return bDisplayName;
    }

    /**
     * @param displayName idDisplayName to set
     * @uml.property name="bDisplayName"
     */
    protected void setDisplayName(boolean displayName) {
        this.bDisplayName = displayName;
    }

    /**
     * Visszaadja, hogy a kedvencet megjelenítjük-e
     *
     * @return bDisplayFavorite
     * @uml.property name="bDisplayFavorite"
     */
    public boolean isDisplayFavorite() {
        return bDisplayFavorite;
    }

    /**
     * Beállítja, hogy a kedvencet megjelenítjük-e
     *
     * @param displayFavorite bDisplayFavorite to set
     * @uml.property name="bDisplayFavorite"
     */
    protected void setDisplayFavorite(boolean displayFavorite) {
        this.bDisplayFavorite = displayFavorite;
    }

    /**
     * Intentből lekéri a paraméterezési adatokat
     */
    @Override
    public void initComponentFromIntent(Intent intent) {
        // A null Intent is accepted: the screen code is then left unchanged, but setComponent is
        // still called with null, so implementations must handle a null Intent.
        if (intent != null) {
            if (intent.hasExtra(SCREEN_CODE)) {
                String tmp = (String) intent.getSerializableExtra(SCREEN_CODE);
                screenCode = tmp;
            }
        }

        setComponent(intent);
    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {
        // NOP
    }

    /**
     * Általános megjelenítés kialakítása
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // The base class inflates the view; every optional view looked up below may be null when
        // the layout lacks it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        optSearchText = ((EditText) view.findViewById(R.id.searchTemplateElement));

        optFilterPanel = (View) view.findViewById(R.id.filter_panel);
        optListInfo = (TextView) view.findViewById(R.id.list_info);

        optCancelSearch = (Button) view.findViewById(R.id.cancel_search);
        if (optCancelSearch != null) {
            optCancelSearch.setOnClickListener(cancelListener);
        }

        // The quick-search text is reset on every view creation, so a recreated view starts
        // unfiltered and the search field below is filled with an empty string.
        model.setQuickSearchFilter("");

        // Title choice: no filter gives the lbl_all string, otherwise the filter's own title; a
        // null filter title leaves the parent's current title unchanged.
        F f = model.getFilter();
        String title;
        if (f == null) {
            title = getResources().getString(R.string.lbl_all);
        } else {
            title = f.getTitle();
        }

        if (title != null) {
            parent.setTitle(title);
        }

        // Unchecked cast: the view found under listId must be an AdapterView, or this throws at
        // runtime.
        listView = (AdapterView<GenericElementAdapter<I>>) view.findViewById(listId);

        // Loading for the current filter, with the quick-search text just cleared, is requested
        // here, before the click listeners are attached.
        getPresenter().onRemoteFilterChange();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int groupIndex, long id) {
                // The clicked position indexes the adapter, which refreshView builds from the
                // model's sub-list, so it is also the sub-list index that getSelectedItem later
                // reads.
                model.setSelectedItemByIndex(groupIndex);
                ListAndFilterFragment.this.itemSelected();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int groupIndex, long id) {
                model.setSelectedItemByIndex(groupIndex);
                ListAndFilterFragment.this.itemLongClick(view);
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

        // On search screens the text is set before the watcher is attached, so filling the field
        // does not fire a filter change; other screens hide the filter panel and attach no
        // watcher.
        if (parent instanceof ISearchScreen) {
            optSearchText.setText(getModel().getQuickSearchFilter());
            optSearchText.addTextChangedListener(filterTextWatcher);
            optSearchText.requestFocus();
        } else {
            if (optFilterPanel != null) {
                optFilterPanel.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Visszaadja a szerkezeti filter paneljen hivatkozóst
     *
     * @return
     */
    public View getFilterPanel() {
        return optFilterPanel;
    }

    /**
     * Elem kijelölése
     */
    public abstract void itemSelected();

    /**
     * Default does nothing; the model selection is already set by the long-click listener when
     * this runs.
     */
    public void itemLongClick(View view) {

    }

    /**
     * @return displayRowImage
     */
    public boolean isDisplayRowImage() {
        return displayRowImage;
    }

    /**
     * @param displayImage displayRowImage to set
     */
    public void setDisplayRowImage(boolean displayImage) {
        this.displayRowImage = displayImage;
    }

    @Override
    public View getView(final int position, final I itemBase, View convertView, ViewGroup parent, ImageDownloader imageDownloader) {
        ViewHolder holder = null;

        View view = convertView;
        // A layout is chosen by getItemBg only when a row is first inflated; recycled views keep
        // their original layout and their cached ViewHolder from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(getItemBg(itemBase), parent, false);

            holder = new ViewHolder();
            holder.itemName = (TextView) view.findViewById(R.id.group_name);
            view.setTag(holder);
            // The typeface is applied once at inflation, so recycled rows keep it.
            if (getTypeFace() != null) {
                holder.itemName.setTypeface(getTypeFace());
            }
            // Arrow, icon and layout may be null when the row layout lacks them; icon and arrow
            // are checked below, while itemLayout goes to setItemBackground as is.
            holder.itemArrow = (ImageView) view.findViewById(R.id.rigth_arrow_btn);
            holder.itemIcon = (ImageView) view.findViewById(R.id.item_image);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.menu_list_item_layout);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        setItemName(holder.itemName, itemBase);

        setExtraFields(view, itemBase, position);

        setItemBackground(holder.itemLayout, itemBase);

        // The icon is tagged with the current item on every bind, so a recycled icon always
        // reports the row it now shows to imageClickListener.
        if (holder.itemIcon != null) {
            if (!isDisplayRowImage()) {
                holder.itemIcon.setVisibility(View.GONE);
            } else {

                holder.itemIcon.setVisibility(View.VISIBLE);

                holder.itemIcon.setTag(R.id.downloader_list_item_id, itemBase);
                holder.itemIcon.setOnClickListener(imageClickListener);
                setItemImage(holder.itemIcon, itemBase, imageDownloader);
            }
        }

        // Rows keep the layout's arrow image unless a drawable was supplied.
        if (holder.itemArrow != null && itemArrowResource != null) {
            holder.itemArrow.setImageDrawable(itemArrowResource);
        }
        return view;
    }

    /**
     * By default an image tap behaves like a row click.
     */
    protected void onItemImageClick() {
        itemSelected();
    }

    /**
     * Default loads nothing, leaving the icon with whatever the row layout shows.
     */
    protected void setItemImage(ImageView imageView, I itemBase,
                                ImageDownloader imageDownloader) {

    }

    /**
     * Returning null makes each GenericElementAdapter create its own downloader; since refreshView
     * builds a new adapter every time, each refresh also gets a new downloader.
     */
    @Override
    public ImageDownloader getImageDownloader() {
        return null;
    }

    /**
     * A lista elemhez használt layout
     */
    protected int getItemBg(I itemBase) {
        // By default every item uses the same row layout, listItemId.
        return this.listItemId;
    }

    protected void setExtraFields(View view, I itemBase, final int position) {
    }

    /**
     * Az adaptert hozza létre
     */
    public GenericElementAdapter<I> createAdapter(List<I> _inners) {
        // On failure the error is logged and null is returned, and this.adapter keeps its previous
        // value because the chained assignment never happens.
        GenericElementAdapter<I> adapter = null;
        try {
            adapter = this.adapter = new GenericElementAdapter<I>(getActivity(), this, listItemId, _inners);
        } catch (Exception e) {
            Log.e("ListAndFilterFragment", "Adapter creation failed", e);
        }
        return adapter;
    }

    /**
     * Visszaadja az adaptert
     *
     * @return
     */
    public GenericElementAdapter<I> getAdapter() {
        return adapter;
    }

    /**
     * Fragment esemény kezelése
     */
    @Override
    public abstract void onFragmentEvent(BaseFragment<?, ?> fragmentFrom, FragmentEvent evt);

    /**
     * Milyen jelzéseken kér értesítést
     */
    @Override
    public abstract List<FragmentEvent> getSupportedActionTypes();

    /**
     * a szerkezet nem talált az adott feltételnek megfelelő listát, ezt jelenítjük itt meg.
     *
     * @return szöveg erőforrás
     */
    protected Integer resourceDisplayedInsufficientFilter() {
        // Shown by refreshView when the list is empty and the model error code is
        // "insufficient_filter".
        return R.string.list_no_filter;
    }

    /**
     * A lista üres volt, ezt jelenítsük meg.
     * Ha egy listát csak a kezdőszűrőfeltétel szerint szedünk, és
     * az egy üres listához vezet, akkor jelenítsük meg ennek itt
     * a szövegét!
     *
     * @return szöveg erőforrás
     */
    protected Integer resourceDisplayedWhenEmptyList() {
        // Shown when the list is empty, there is no insufficient_filter code, and the presenter
        // reports no user filtering.
        return R.string.list_empty;
    }

    /**
     * A lista üres volt, ezt jelenítsük meg.
     * Ha egy listát csak a kezdőszűrőfeltétel szerint szedünk, és
     * az szűrők szerint egy üres listához vezet, akkor jelenítsük meg ennek itt
     * a szövegét!
     *
     * @return szöveg erőforrás
     */
    protected Integer resourceDisplayedWhenEmptyFilteredList() {
        // Shown when the list is empty and the presenter reports that the user filtered.
        return R.string.list_filtered_empty;
    }

    /**
     * AdapterView megjelenítése
     */
    @Override
    public void refreshView() {
        // The message is only updated when the info view exists and the model is not dirty; a null
        // list counts as empty. Example: an empty list with code "insufficient_filter" shows
        // list_no_filter; a non-empty list clears and hides the text.
        List<I> _inners = this.getModel().getSubList();
        if (optListInfo != null && !getModel().isDirty()) {
            Integer txt = null;
            String errCode = this.getModel().getErrCode();

            if (_inners == null || _inners.size() == 0) {
                if (errCode != null && errCode.equals("insufficient_filter")) {
                    txt = resourceDisplayedInsufficientFilter();
                } else {
                    if (getListPresenter().isFilteredByUser()) {
                        txt = resourceDisplayedWhenEmptyFilteredList();
                    } else {
                        txt = resourceDisplayedWhenEmptyList();
                    }
                }
            }
            if (txt != null) {
                optListInfo.setText(txt);
                optListInfo.setVisibility(View.VISIBLE);
            } else {
                optListInfo.setText("");
                optListInfo.setVisibility(View.GONE);
            }
        }
        // The adapter is rebuilt even while the model is dirty; when creation fails, the list view
        // keeps its old adapter.
        GenericElementAdapter<I> newAdapter = createAdapter(_inners);
        if (newAdapter != null) {
            listView.setAdapter(newAdapter);
        }
    }

    /**
     * Az elem távolsága, alapértelmezésben null
     *
     * @return
     */
    public String getItemDistance() {
        // Default is null; subclasses may return a distance text.
        return null;
    }

    /**
     * Egyéb TypeFacet használ e,
     * amely felhasználásra kerül
     *
     * @return
     */
    public Typeface getTypeFace() {
        // Null keeps each row name's default typeface.
        return null;
    }

    /**
     * Kapcsolgat a quick keresés aktiválása között
     *
     * @return
     */
    public boolean toggleFilterVisivility() {
        // Returns true whenever a filter panel exists, whether it was just shown or hidden, and
        // false only when the layout has none.
        boolean visible = false;
        if (optFilterPanel != null) {
            final InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (optFilterPanel.getVisibility() == View.VISIBLE) {
                optFilterPanel.setVisibility(View.GONE);
                // The watcher is removed before hiding the keyboard; the quick-search text stays
                // in the model, so the list stays filtered and the text returns when the panel is
                // reopened.
                optSearchText.removeTextChangedListener(filterTextWatcher);
                mgr.hideSoftInputFromWindow(optSearchText.getWindowToken(), 0);
            } else {
                optFilterPanel.setVisibility(View.VISIBLE);
                // The saved text is restored before the watcher is attached, so reopening does not
                // trigger a new filter run.
                optSearchText.setText(getModel().getQuickSearchFilter());
                optSearchText.addTextChangedListener(filterTextWatcher);
                optSearchText.requestFocus();
            }
            visible = true;
        }
        return visible;
    }

    public AdapterView<GenericElementAdapter<I>> getListView() {
        return listView;
    }

    /**
     * Nézetelem segéd, h hogyan épüljön fel
     */
    public class ViewHolder {
        /**
         * Cached row child views kept in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        public ImageView itemIcon;
        public ImageView itemArrow;
        public TextView itemName;
        public LinearLayout itemLayout;
    }

    protected abstract void setItemName(TextView itemName, I itemBase);

    /**
     * Положить фон для layout-а строки списка
     *
     * @param layout
     * @param templateBase
     */
    protected abstract void setItemBackground(LinearLayout layout,
                                              I templateBase);

    /**
     * When false, refreshTitleCountDisplay clears the count title instead of showing a count.
     */
    private boolean displaysItemCount = false;

    public void setDisplaysItemCount(boolean displaysItemCount) {
        this.displaysItemCount = displaysItemCount;
    }

    @Override
    public void onDataChanged() {
        // Data change notices are passed straight on to the parent.
        parent.onDataChanged();
    }

    /**
     * While an async load or local filtering is in progress the title count reads "(...)";
     * otherwise it is the sub-list size, e.g. 12 items give "(12)".
     */
    private void refreshTitleCountDisplay() {
        String countStr = null;
        if (displaysItemCount) {
            if (getPresenter().isAsyncInProgress()
                    || getPresenter().isLocalFilterInProgress()) {
                countStr = "(...)";
            } else {
                List<I> _inners = this.getModel().getSubList();
                int size = _inners.size();
                countStr = "(" + size + ")";
            }
            parent.setCountTitle(countStr);
        } else {
            parent.setCountTitle("");
        }
    }

    @Override
    public void notifyProgressStatusChanged() {
        // Each progress status change recomputes the count title, so it switches between "(...)"
        // and the final size.
        refreshTitleCountDisplay();
    }
}
