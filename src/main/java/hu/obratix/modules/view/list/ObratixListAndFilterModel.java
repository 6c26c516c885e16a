/*
 * Adds a sort setting to the list-and-filter model, held alongside the items and filter. The value
 * is only stored and returned here; no sorting is applied in this class.
 */
package hu.obratix.modules.view.list;

import hu.obratix.android.view.list.Filter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.core.intf.ListItem;
import hu.obratix.menu.vo.SorterOptions;

public class ObratixListAndFilterModel<I extends ListItem, F extends Filter> extends ListAndFilterModel<I, F>{

	/**
	 * Kept fixed so serialized model instances stay readable while the class stays compatible.
	 */
	private static final long serialVersionUID = -6881858073335413623L;

	// sort
	private SorterOptions sorterOptions;

	public SorterOptions getSorterOptions() {
		return sorterOptions;
	}

	public void setSorterOptions(SorterOptions sorterOptions) {
		this.sorterOptions = sorterOptions;
	}
}
