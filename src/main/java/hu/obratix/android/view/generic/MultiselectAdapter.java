/*
 * Adapts a list for multiple choice. Each item is wrapped in an Entry that carries its checked
 * flag, and rows are bound with a name, a checkbox and, optionally, a downloaded image, while
 * checkbox clicks write back to the entries. The owning MultiselectScreen is told to clear its
 * check-all box whenever a row is unchecked, and it receives the ids of checked items from
 * selectionDone. When the screen is a Dialog, the adapter shows it on construction and dismisses
 * it after a selection is accepted.
 */
package hu.obratix.android.view.generic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obratix.android.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.intf.HasPhoto;
import hu.obratix.core.intf.ListItem;

import java.util.ArrayList;
import java.util.List;

public class MultiselectAdapter<T extends ListItem>  extends ArrayAdapter<T>{

    private Boolean mustSelectMinOne;
    private Boolean useImage;
    /**
     * Built from allItem in the same order. getCount and getView read this list, not the
     * superclass's item list.
     */
    private List<Entry<T>> entryList = new ArrayList<Entry<T>>();
    private Context context;
    private MultiselectScreen<T> screen;
    private ImageDownloader imageDownloader;

    /**
	 * A data holder for the list parameter. It contain the item and handle it's selection status by the selected field
	 */
    static class Entry<T extends ListItem> {

		T item;
		/**
		 * Selection lives here rather than in the views, so a recycled row gets the right state
		 * back when it is bound again.
		 */
		boolean selected;

		public Entry(T item, boolean selected) {
			this.item = item;
			this.selected = selected;
		}
	}

	/**
	 * This class holds the views of a list row.
	 */
	public static class ViewHolder {

		public TextView entryName;
		public CheckBox checkbox;
		public ImageView entryImage;
	}

    @Override
	public int getCount() {
		return entryList == null ? 0 : entryList.size();
	}

    public MultiselectAdapter(Context context, MultiselectScreen<T> screen, List<T> allItem, List<Long> selectedItemIds, Boolean mustSelectMinOne, Boolean useImage, ImageDownloader imageDownloader) {
        // The layout given to the superclass is the same one that getView inflates for the
        // useImage setting.
        super(context, useImage ? R.layout.select_list_item_with_image : R.layout.select_list_item_text_only, allItem);
        for (T t : allItem){
            // An item starts checked when its id is contained in selectedItemIds, compared with
            // Long equals.
            entryList.add(new Entry<T>(t, selectedItemIds.contains(t.getId())));
        }
        this.mustSelectMinOne = mustSelectMinOne;
        this.useImage = useImage;
        this.context = context;
        this.screen = screen;
        this.imageDownloader = imageDownloader;
        if(screen instanceof Dialog){
            ((Dialog)this.screen).show();
        }
    }

    public MultiselectAdapter(Context context, MultiselectScreen<T> screen, List<T> allItem, List<Long> selectedItemIds, Boolean mustSelectMinOne, Boolean useImage) {
        // Without an explicit downloader, one is created for the OPTION_ICON image size.
        this(context,screen, allItem,selectedItemIds,mustSelectMinOne,useImage,
                new ImageDownloader(context,ImageSize.OPTION_ICON));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        final Entry<T> entry = entryList.get(position);


        if (convertView == null) {
            // The context must be an Activity, because its inflater is taken through a cast.
            LayoutInflater inflator = ((Activity) getContext()).getLayoutInflater();
            final ViewHolder viewHolder = new ViewHolder();
            view = inflator.inflate(useImage ? R.layout.select_list_item_with_image : R.layout.select_list_item_text_only, null);
            viewHolder.entryName = ((TextView) view.findViewById(R.id.provider_name));
            viewHolder.checkbox = ((CheckBox) view.findViewById(R.id.check));

            // The checkbox tag is re-set to the current Entry on every bind, so this single
            // listener updates the right entry after the row is recycled.
            viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Entry<T> e1 = (Entry<T>) v.getTag();
                    boolean b = ((CheckBox) v).isChecked();
                    e1.selected = b;
                    if(!b){
                        // Unchecking any row clears the screen's check-all box. Checking rows
                        // never sets it again, even when all of them become checked.
                        screen.selectCheckAll(false);
                    }
                }
            });
            viewHolder.entryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the checkbox and runs its listener, so tapping the name
                    // updates the entry just as tapping the box does.
                    viewHolder.checkbox.performClick();
                }
            });

            viewHolder.entryName.setText(entry.item.getName());
            viewHolder.checkbox.setChecked(entry.selected);
            // The image is looked up and loaded only when images are on, the item implements
            // HasPhoto and a downloader exists.
            if(useImage && entry.item instanceof HasPhoto){
                if(imageDownloader != null){
                    HasPhoto hasPhotoItem = (HasPhoto)entry.item;
                    viewHolder.entryImage = (ImageView) view.findViewById(R.id.item_image);
                    imageDownloader.downloadDocument(hasPhotoItem.getPhoto(), viewHolder.entryImage);
                    viewHolder.entryImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.checkbox.performClick();
                        }
                    });
                }

            }
            // The holder rides on the row and the entry on the checkbox. The recycling branch
            // below reads both of them.
            view.setTag(viewHolder);
            viewHolder.checkbox.setTag(entry);
        } else {
            // A recycled row gets its text, check state, entry tag and image refreshed, and it
            // keeps the listeners set when it was inflated.
            view = convertView;
            ViewHolder vh = (ViewHolder) view.getTag();
            vh.entryName.setText(entry.item.getName());
            vh.checkbox.setChecked(entry.selected);
            vh.checkbox.setTag(entry);

            if(useImage && entry.item instanceof HasPhoto){
                if(imageDownloader != null){
                    HasPhoto hasPhotoItem = (HasPhoto)entry.item;
                    // The image view is looked up on demand when the row was first inflated for an
                    // item without a photo.
                    if(vh.entryImage == null){
                        vh.entryImage = (ImageView) view.findViewById(R.id.item_image);
                    }
                    imageDownloader.downloadDocument(hasPhotoItem.getPhoto(), vh.entryImage);
                }

            }

        }
        return view;

    }

	/**
	 * Collects the ids of checked entries in list order and passes them to the screen. When none
	 * is checked and mustSelectMinOne is true, a notification asks for a choice and the screen
	 * stays open.
	 */
	public void selectionDone() {
		List<Long> ret = new ArrayList<Long>();
		for (Entry<T> e : entryList) {
			if (e.selected) {
				ret.add(e.item.getId());
			}
		}
		if (ret.size() == 0 && mustSelectMinOne) {
			DialogUtil.showNotification(context, context.getText(R.string.msg_need_choose).toString());

		} else {
            screen.selectionDone(ret);
            if(screen instanceof Dialog){
                ((Dialog)screen).dismiss();
            }
		}
	}

	/**
	 * Sets every entry's flag, and notifyDataSetChanged makes the visible rows rebind their
	 * checkboxes from the entries.
	 */
	public void selectAll(boolean checked) {
		for (int i = 0; i < entryList.size(); i++) {
			entryList.get(i).selected = checked;
		}
		notifyDataSetChanged();
	}
}
