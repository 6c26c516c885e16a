/*
 * Shows a checkable list in a dialog. Each constructor inflates the multiselect layout without a
 * title bar, wires the OK button to the adapter's selectionDone and the check-all box to
 * selectAll, then attaches a MultiselectAdapter and shows the dialog. The adapter passes the
 * chosen ids to the subclass's selectionDone and dismisses the dialog afterwards. convert wraps
 * plain strings as list items numbered by their position.
 */
package hu.obratix.android.view.generic;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import hu.obratix.android.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.core.intf.ListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiselectDialog
		<T extends ListItem>
		extends Dialog
		implements
		 MultiselectScreen<T>{

	private CheckBox checkAll;
	private MultiselectAdapter<T> multiselectAdapter;

    public MultiselectDialog(Context context, int titleRes, List<T> allItem, List<Long> selectedItemIds) {
        // The defaults require at least one choice and show no images.
        this(context, titleRes, allItem,selectedItemIds, true, false);
	}

    public MultiselectDialog(Context context, int titleRes, List<T> allItem, List<Long> selectedItemIds, Boolean mustSelectMinOne, Boolean useImage) {
		super(context);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.multiselect_dialog);
		ListView listView = (ListView) findViewById(R.id.md_multiselect_list);

        Button buttonOk = (Button) findViewById(R.id.Ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // multiselectAdapter is assigned further down in the constructor. This listener
                // reads it only when clicked, by which time it is set.
                multiselectAdapter.selectionDone();
            }
        });
        checkAll = (CheckBox) findViewById(R.id.checkAll);
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiselectAdapter.selectAll(checkAll.isChecked());
            }
        });


        // This adapter constructor creates its own OPTION_ICON image downloader.
        multiselectAdapter = new MultiselectAdapter<T>(context, this, allItem, selectedItemIds, mustSelectMinOne, useImage);
        listView.setAdapter(multiselectAdapter);

		show();

	}

    /**
     * Same as the six-argument constructor, except that the caller supplies the image downloader.
     */
    public MultiselectDialog(Context context, int titleRes, List<T> allItem, List<Long> selectedItemIds, Boolean mustSelectMinOne, Boolean useImage, ImageDownloader imageDownloader) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.multiselect_dialog);
        ListView listView = (ListView) findViewById(R.id.md_multiselect_list);

        Button buttonOk = (Button) findViewById(R.id.Ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiselectAdapter.selectionDone();
            }
        });
        checkAll = (CheckBox) findViewById(R.id.checkAll);
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiselectAdapter.selectAll(checkAll.isChecked());
            }
        });


        multiselectAdapter = new MultiselectAdapter<T>(context, this, allItem, selectedItemIds, mustSelectMinOne, useImage, imageDownloader);
        listView.setAdapter(multiselectAdapter);

        show();

    }

    /**
     * Pairs a position index with a text, so that plain strings can serve as ListItem rows.
     */
    private static class StringListItem implements ListItem {

        /** Serial version UI. */
        private static final long serialVersionUID = 1L;

        private final Long index;

        private final String txt;

        public StringListItem(final Long index, final String txt) {
            this.index = index;
            this.txt = txt;
        }

        @Override
        public Long getId() {
            return index;
        }

        @Override
        public String getName() {
            return txt;
        }
    }
    /**
     * Ids are the positions, counted from 0. For example, ["a","b"] becomes item 0 "a" and item 1
     * "b", so the ids handed to selectionDone index back into txtList.
     */
    public static List<ListItem> convert(final List<String> txtList){
        List<ListItem> ret = new ArrayList<ListItem>();
        long i = 0;
        for (String string : txtList) {
            ret.add(new StringListItem(i++, string));
        }
        return ret;
    }
    /**
     * The adapter calls this with false whenever a row is unchecked.
     */
    @Override
	public void selectCheckAll(boolean checked) {
		checkAll.setChecked(checked);
	}

    @Override
	public abstract void selectionDone(List<Long> selectedIds);
}
