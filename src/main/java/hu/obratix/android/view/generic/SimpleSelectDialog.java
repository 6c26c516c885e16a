/*
 * Abstract dialog that lists ListItem values as text-only rows through SimpleSelectAdapter and
 * leaves the effect of a pick to the subclass's selectionDone. Each constructor passes the dialog
 * itself to the adapter as its screen, so the adapter shows the dialog when it is built and
 * dismisses it once selectionDone returns true. The second constructor also shows an extra
 * checkbox whose changes call an overridable hook.
 */
package hu.obratix.android.view.generic;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.android.R;
import hu.obratix.core.intf.ListItem;

import java.util.List;

/**
 * List selector Dialog
 *
 * @param <T> - an implying List item
 */
public abstract class SimpleSelectDialog<T extends ListItem> extends Dialog implements
    SingleselectScreen<T> {

  /** The adapter. */
  private SimpleSelectAdapter<T> adapter;

  /**
   * Instantiates a new simple select dialog.
   *
   * @param context the context
   * @param titleRes the title res
   * @param allItem the all item
   * @param selectedId the selected id
   */
  public SimpleSelectDialog(final Context context, final int titleRes, final List<T> allItem,
      final Long selectedId, final boolean showCheckbox) {
    super(context);
    // Android requires window features to be requested before setContentView adds content; the
    // layout's own TextView shows the title instead.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.simple_select_dialog);

    final TextView title = findViewById(R.id.screen_title);
    title.setText(titleRes);

    final ListView listView = findViewById(R.id.sd_simpleselect_list);

    // The false argument turns images off, so rows use the text-only layout; building the adapter
    // also shows this dialog.
    adapter = new SimpleSelectAdapter<T>(context, this, allItem, selectedId, false, showCheckbox);
    listView.setAdapter(adapter);
  }

  public SimpleSelectDialog(final Context context, final int titleRes, final List<T> allItem,
                            final Long selectedId, final boolean showCheckbox,
                            final boolean isExtraCheckboxChecked, final int extraCheckboxsTextRes) {
    super(context);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.simple_select_dialog);

    final TextView title = findViewById(R.id.screen_title);
    title.setText(titleRes);

    final CheckBox extraCheckBox = findViewById(R.id.extraCheckBox);
    extraCheckBox.setText(extraCheckboxsTextRes);
    extraCheckBox.setVisibility(View.VISIBLE);
    // The initial state is set before the listener is attached, so it does not fire the hook.
    extraCheckBox.setChecked(isExtraCheckboxChecked);
    extraCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        onExtraCheckboxCheckedChange();
      }
    });

    final ListView listView = findViewById(R.id.sd_simpleselect_list);

    adapter = new SimpleSelectAdapter<T>(context, this, allItem, selectedId, false, showCheckbox);
    listView.setAdapter(adapter);
  }

  /**
   * Does nothing by default; subclasses override it to react to the extra checkbox.
   */
  public void onExtraCheckboxCheckedChange() {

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
