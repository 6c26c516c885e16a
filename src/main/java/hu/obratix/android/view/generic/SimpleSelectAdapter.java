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
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.intf.HasPhoto;
import hu.obratix.core.intf.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SimpleSelectAdapter.
 *
 * @param <T>
 *          the generic type
 */
public class SimpleSelectAdapter<T extends ListItem> extends ArrayAdapter<T> {

  /** The entry list. */
  private List<Entry<T>> entryList = new ArrayList<Entry<T>>();

  /** The image downloader. */
  private ImageDownloader imageDownloader;

  /** The use image. */
  private Boolean useImage;

  /** The context. */
  private Context context;

  /** The screen. */
  private SingleselectScreen<T> screen;

  /** The show checkbox. */
  private boolean showCheckbox;

  /**
   * Instantiates a new simple select adapter.
   *
   * @param context
   *          the context
   * @param screen
   *          the screen
   * @param allItem
   *          the all item
   * @param selectedId
   *          the selected id
   * @param useImage
   *          the use image
   * @param imageDownloader
   *          the image downloader
   */
  public SimpleSelectAdapter(final Context context, final SingleselectScreen<T> screen,
      final List<T> allItem, final Long selectedId, final Boolean useImage,
      final ImageDownloader imageDownloader, final boolean showCheckbox) {
    // useImage is unboxed here and in getView, so it must not be null.
    super(context,
        (useImage ? R.layout.select_list_item_with_image : R.layout.select_list_item_text_only),
        allItem);

    for (final T t : allItem) {
      // Every item needs a non-null id. A null selectedId preselects nothing. If several items
      // share the id, all of them start selected.
      entryList.add(new Entry<T>(t, t.getId().equals(selectedId)));
    }

    this.useImage = useImage;
    this.context = context;
    this.screen = screen;
    this.showCheckbox = showCheckbox;

    this.imageDownloader = imageDownloader;

    // Only a Dialog screen is shown here. An activity screen is already on display.
    if (screen instanceof Dialog) {
      ((Dialog) this.screen).show();
    }
  }

  /**
   * Instantiates a new simple select adapter.
   *
   * @param context
   *          the context
   * @param screen
   *          the screen
   * @param allItem
   *          the all item
   * @param selectedId
   *          the selected id
   * @param useImage
   *          the use image
   */
  public SimpleSelectAdapter(final Context context, final SingleselectScreen<T> screen,
      final List<T> allItem, final Long selectedId, final Boolean useImage,
      final boolean showCheckbox) {
    // Each adapter built this way gets its own downloader sized for option icons.
    this(context, screen, allItem, selectedId, useImage, new ImageDownloader(context,
        ImageSize.OPTION_ICON), showCheckbox);
  }

  /* (non-Javadoc)
   * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup) */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    View view;

    final Entry<T> entry = entryList.get(position);

    if (convertView == null) {

      final LayoutInflater inflator = ((Activity) getContext()).getLayoutInflater();
      final ViewHolder viewHolder = new ViewHolder();
      view = inflator.inflate(
          useImage ? R.layout.select_list_item_with_image : R.layout.select_list_item_text_only,
          null);
      viewHolder.entryName = view.findViewById(R.id.provider_name);
      viewHolder.checkbox = view.findViewById(R.id.check);

      if (showCheckbox) {
        viewHolder.checkbox.setVisibility(View.VISIBLE);
      } else {
        viewHolder.checkbox.setVisibility(View.GONE);
      }

      viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(final View v) {
          final Entry<T> entry = (Entry<T>) v.getTag();
          ((CheckBox) v).setChecked(true);
          entry.selected = true;

          // Clears the others first, so selectionDone finds exactly this entry.
          deSelectOthers(entry);

          selectionDone();
        }
      });

      viewHolder.entryName.setText(entry.item.getName());
      viewHolder.checkbox.setChecked(entry.selected);

      if (useImage && (entry.item instanceof HasPhoto) && (imageDownloader != null)) {

        final HasPhoto hasPhotoItem = (HasPhoto) entry.item;

        viewHolder.entryImage = view.findViewById(R.id.item_image);

        imageDownloader.downloadDocument(hasPhotoItem.getPhoto(), viewHolder.entryImage);

        // Tapping the image acts like tapping the row's checkbox, whose tag is rebound on reuse.
        viewHolder.entryImage.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(final View v) {
            viewHolder.checkbox.performClick();
          }
        });
      }

      view.setTag(viewHolder);
      viewHolder.checkbox.setTag(entry);
    } else {
      view = convertView;

      ((ViewHolder) view.getTag()).entryName.setText(entry.item.getName());
      ((ViewHolder) view.getTag()).checkbox.setChecked(entry.selected);
      ((ViewHolder) view.getTag()).checkbox.setTag(entry);

      if (useImage && (entry.item instanceof HasPhoto) && (imageDownloader != null)
          && (((ViewHolder) view.getTag()).entryImage != null)) {
        imageDownloader.downloadDocument(((HasPhoto) entry.item).getPhoto(),
            ((ViewHolder) view.getTag()).entryImage);
      }
    }

    return view;
  }

  /**
   * Selection done.
   */
  private void selectionDone() {

    T ret = null;

    for (final Entry<T> e : entryList) {
      if (e.selected) {
        // The last selected entry wins. null is reported when none is selected.
        ret = e.item;
      }
    }

    // The screen returns true to accept the choice, and only then is a dialog dismissed. An
    // activity screen stays open either way.
    final boolean success = screen.selectionDone(ret);

    if (success && (screen instanceof Dialog)) {
      ((Dialog) screen).dismiss();
    }
  }

  /**
   * De select others.
   *
   * @param entry
   *          the entry
   */
  private void deSelectOthers(final Entry<T> entry) {

    for (final Entry<T> t : entryList) {
      // Compared by identity, so only the clicked entry stays selected.
      if (t != entry) {
        if (t.selected) {
          t.selected = false;
        }
      }
    }

    // Rebinds the visible rows so the cleared boxes are redrawn unchecked.
    notifyDataSetChanged();
  }

  /**
   * Entry.
   *
   * @param <T>
   *          the generic type
   */
  static class Entry<T extends ListItem> {

    /** The item. */
    T item;

    /** The selected. */
    boolean selected;

    /**
     * Instantiates a new entry.
     *
     * @param item
     *          the item
     * @param selected
     *          the selected
     */
    public Entry(final T item, final boolean selected) {
      super();

      this.item = item;
      this.selected = selected;
    }
  }

  /**
   * The Class ViewHolder.
   */
  public static class ViewHolder {

    /** The checkbox. */
    public CheckBox checkbox;

    /** The entry name. */
    public TextView entryName;

    /** The entry image. */
    public ImageView entryImage;

  }

}
