/*
 * Builds the complaint main types once, on first use, and resolves a main type code to its label
 * by scanning that list.
 */
package hu.obratix.modules.view.client.complain;

import android.content.Context;

import com.google.inject.Singleton;

import hu.obratix.core.vo.ExtendedListItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed list of complain main types. Tags are the main type codes, names the shown labels.
 */
@Singleton
public class ComplainGroupUtil implements IComplainGroupUtil {

	/**
	 * Null until the first getValueList call fills it; later calls reuse the same list.
	 */
	private List<ExtendedListItemVO> list;

	@Override
	public String getTitle(Context context, String mainType) {
		// Passes null because getValueList ignores its argument.
		for (ExtendedListItemVO e : this.getValueList(null)) {
			if (e.getTag().equals(mainType)) {
				return e.getName();
			}
		}
		// Returned for an unknown or null code.
		return "n/a";
	}

	@Override
	public List<ExtendedListItemVO> getValueList(ComplainMainTypeListActivity searchActivity) {
		if (this.list == null) {
			this.list = new ArrayList<ExtendedListItemVO>();
			this.list.add(new ExtendedListItemVO<String, String>("kozlekedes", "Közlekedés", 1L));
			// The list holds exactly these two entries in this order, and every caller gets the
			// same mutable list.
			this.list.add(new ExtendedListItemVO<String, String>("egyeb", "Egyéb", 2L));
		}
		return this.list;
	}
}
