package hu.obratix.android.view.generic;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.android.R;
import hu.obratix.core.intf.ListItem;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;

/**
 * The Class SingleSelectView.
 */
public abstract class SingleSelectView<T extends ListItem> extends RoboFragmentActivity implements
    SingleselectScreen<T> {

  /** The adapter. */
  private SimpleSelectAdapter<T> adapter;

  /*
   * (non-Javadoc)
   *
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.simple_select_dialog);
  }

  /**
   * Sets the fields.
   *
   * @param titleResource a title field text resource
   * @param allItem the all item
   * @param selectedId the selected id
   */
  public void setFields(final int titleResource, final List<T> allItem, final Long selectedId,
      final boolean showCheckbox) {
    // Call this only after onCreate, since the views come from the content view set there.
    final ListView listView = findViewById(R.id.sd_simpleselect_list);

    // -1 keeps the title from the layout.
    if (titleResource != -1) {
      final TextView title = findViewById(R.id.screen_title);
      title.setText(titleResource);
    }

    // A null list leaves the list view's adapter unchanged.
    if (allItem != null) {
      // Rows show images here. As an activity, this screen is neither shown nor dismissed by the
      // adapter.
      adapter = new SimpleSelectAdapter<T>(this, this, allItem, selectedId, true, showCheckbox);
      listView.setAdapter(adapter);
    }
  }

  /**
   * Selection done.
   *
   * @param selectedItem the selected item
   * @return true, if successful
   */
  @Override
public abstract boolean selectionDone(final T selectedItem);
}
