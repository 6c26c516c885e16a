/*
 * Holds a fixed, in-memory list of six complaint categories, created on the first call to any
 * method, as a Guice singleton. The title lookup, the spinner adapter and the type list all call
 * init first and then share that one list.
 */
package hu.obratix.modules.view.client.complain;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.google.inject.Singleton;

import hu.obratix.android.view.util.SpinnerVO;
import hu.obratix.core.vo.ExtendedListItemVO;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class ComplainUtil implements IComplainUtil {

	public enum ComplainCategory {
	};

	/**
	 * Stays null until init runs; after that the same list is reused.
	 */
	List<ExtendedListItemVO<String, String>> list;

	@Override
	public String getTitle(Context context, String categoryCode) {
		this.init();
		// Linear scan by tag: "baleset" returns "Baleset", while an unknown or null code falls
		// through to "n/a".
		for (ExtendedListItemVO e : this.list) {
			if (e.getTag().equals(categoryCode)) {
				return e.getName();
			}
		}
		return "n/a";
	}

	@Override
	public ArrayAdapter<SpinnerVO<String>> getSpinnerAdapter(Context context) {
		this.init();
		ComplainSpinnerAdapter ada = new ComplainSpinnerAdapter(context, this.list);
		return ada;
	}

	// lazily builds the fixed list of complain categories
	private void init() {
		if (this.list == null) {
			this.list = new ArrayList<ExtendedListItemVO<String, String>>();
			this.list.add(new ExtendedListItemVO<String, String>("traffipax", "Traffipax", 1L));
			this.list.add(new ExtendedListItemVO<String, String>("baleset", "Baleset", 2L));
			this.list.add(new ExtendedListItemVO<String, String>("utinfo", "Útinfó", 3L));
			this.list.add(new ExtendedListItemVO<String, String>("elveszett", "Talált/elvesztett tárgyak", 4L));
			this.list.add(new ExtendedListItemVO<String, String>("kobor_allat", "Kóbor állat", 5L));
			this.list.add(new ExtendedListItemVO<String, String>("other", "Egyéb", 6L));
		}
	}

	@Override
	public List<ExtendedListItemVO<String, String>> getTypes(String m) {
		this.init();
		// The argument is ignored, and the shared list itself is returned, so a caller that
		// changes it changes it for every later caller.
		return this.list;
	}

}
