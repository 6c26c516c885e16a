package hu.obratix.android.view.generic;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import hu.obratix.android.R;

import java.util.List;

/**
 * enum multiple selector list Dialog
 *
 *
 * @see Dialog
 */
public abstract class MultiselectEnumDialog<E extends Enum<E>> extends Dialog {

  /** The multiselect adapter. */
  private MultiselectEnumAdapter<E> multiselectAdapter;

  /** The check all. */
  CheckBox checkAll;

  /**
   * Instantiates a new multiselect dialog.
   *
   * @param context the context
   * @param type the type
   * @param titleRes the title res
   * @param allItem the all item
   * @param selectedElements the selected elements
   */
  public MultiselectEnumDialog(final Context context, final Class<E> type,
      final int titleRes, final List<E> allItem,
      final List<E> selectedElements) {
    super(context);

    setContentView(R.layout.multiselect_dialog);
    this.setTitle(titleRes);

    final ListView listView = findViewById(R.id.md_multiselect_list);

    final Button buttonOk = findViewById(R.id.Ok);

    buttonOk.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View view) {
        // Runs only on a click, after the constructor has assigned multiselectAdapter.
        multiselectAdapter.selectionDone();
      }
    });

    // Assigned before the adapter is built, since adapter rows uncheck this box when an item is
    // cleared.
    checkAll = findViewById(R.id.checkAll);
    checkAll.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View view) {
        // The box's new state applies to every entry: checking selects all, unchecking clears all.
        multiselectAdapter.selectAll(checkAll.isChecked());
      }
    });

    // A null allItem lists every constant of type. selectedElements must not be null.
    multiselectAdapter = new MultiselectEnumAdapter<E>(context, this, type, allItem,
        selectedElements);
    listView.setAdapter(multiselectAdapter);

    this.show();
  }

  /**
   * Selection done.
   *
   * @param selectedItems the selected items
   */
  public abstract void selectionDone(List<E> selectedItems);

}
