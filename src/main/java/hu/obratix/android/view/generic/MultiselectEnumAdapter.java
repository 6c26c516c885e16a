package hu.obratix.android.view.generic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import hu.obratix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the multiselect dialog's list. Selection state lives in entryList, not in the row views,
 * so it survives view recycling.
 */
public class MultiselectEnumAdapter<E extends Enum<E>> extends ArrayAdapter<E> {

  /** The entry list. */
  private List<Entry<E>> entryList = new ArrayList<Entry<E>>();

  /** The lister dialog. */
  private MultiselectEnumDialog<E> listerDialog;

  /**
   * Instantiates a new multiselect enum adapter.
   *
   * @param context the context
   * @param listerDialog the lister dialog
   * @param type the type
   * @param avaliableElements the avaliable elements
   * @param selectedItemIds the selected item ids
   */
  public MultiselectEnumAdapter(final Context context, final MultiselectEnumDialog<E> listerDialog,
      final Class<E> type, final List<E> avaliableElements, final List<E> selectedItemIds) {
    super(context, R.layout.select_list_item_text_only, avaliableElements);

    final EnumNameResolver<E> resolver = new EnumNameResolver<E>(context, type);

    // A null list means every constant of the enum, in declaration order. selectedItemIds must not
    // be null, since contains is called on it.
    if (avaliableElements == null) {
      for (final E val : type.getEnumConstants()) {
        entryList.add(new Entry<E>(val, resolver.getString(val), selectedItemIds.contains(val)));
      }
    } else {
      for (final E val : avaliableElements) {
        entryList.add(new Entry<E>(val, resolver.getString(val), selectedItemIds.contains(val)));
      }
    }

    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // Row click listeners read listerDialog.checkAll, so the dialog must have set that field
    // before any row is clicked.
    this.listerDialog = listerDialog;

    this.listerDialog.show();
  }

  /**
   * The number of entries, also when every enum constant is listed.
   */
  @Override
  public int getCount() {
    return entryList.size();
  }

  /* (non-Javadoc)
   * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup) */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    View view;

    final Entry<E> entry = entryList.get(position);

    if (convertView == null) {

      final LayoutInflater inflator = ((Activity) getContext()).getLayoutInflater();
      view = inflator.inflate(R.layout.select_list_item_text_only, null);

      final ViewHolder viewHolder = new ViewHolder();
      viewHolder.entryName = view.findViewById(R.id.provider_name);
      viewHolder.checkbox = view.findViewById(R.id.check);

      viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
          final boolean checked = ((CheckBox) v).isChecked();

          // Reads the entry from the tag rather than the captured one, because the tag is rebound
          // each time the row is reused.
          @SuppressWarnings("unchecked")
          final Entry<E> entry = (Entry<E>) v.getTag();
          entry.selected = checked;

          // Unchecking any item clears "check all". Checking the last unchecked item does not set
          // it.
          if (!checked) {
            listerDialog.checkAll.setChecked(false);
          }
        }
      });

      view.setTag(viewHolder);
      viewHolder.checkbox.setTag(entry);
    } else {
      view = convertView;
      ((ViewHolder) view.getTag()).checkbox.setTag(entry);
    }

    final ViewHolder holder = (ViewHolder) view.getTag();
    holder.entryName.setText(entry.display);
    // setChecked does not fire the click listener, so rebinding a row never writes back into the
    // entry.
    holder.checkbox.setChecked(entry.selected);

    return view;
  }

  /**
   * Selection done.
   */
  void selectionDone() {
    // The result keeps list order and is empty when nothing is selected. The callback runs before
    // the dialog is dismissed.
    final List<E> ret = new ArrayList<E>();

    for (final Entry<E> e : entryList) {
      if (e.selected) {
        ret.add(e.item);
      }
    }

    listerDialog.selectionDone(ret);
    listerDialog.dismiss();
  }

  /**
   * Select all.
   *
   * @param checked the checked
   */
  public void selectAll(final boolean checked) {

    for (int i = 0; i < entryList.size(); i++) {
      final Entry<E> entry = entryList.get(i);
      entry.selected = checked;
    }

    // Rebinds the visible rows so their checkboxes show the new state.
    notifyDataSetChanged();
  }

  /**
   * Entry.
   *
   * @param <E> the element type
   */
  static class Entry<E> {

    /** The item. */
    E item;

    /** display at GUI */
    String display;

    /** The selected. */
    boolean selected;

    /**
     * Instantiates a new entry.
     *
     * @param item the item
     * @param display the display
     * @param selected the selected
     */
    public Entry(final E item, final String display, final boolean selected) {
      this.item = item;
      this.display = display;
      this.selected = selected;
    }
  }

  /**
   * ViewHolder wrapper class for an Entry
   *
   */
  public static class ViewHolder {

    /** The checkbox. */
    public CheckBox checkbox;

    /** The entry name. */
    public TextView entryName;
  }
}
