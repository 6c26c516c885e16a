/*
 * Turns tagged list items into spinner entries in input order. Each entry takes the item's tag as
 * its value and its name as its label, and uses the standard Android spinner layouts.
 */
package hu.obratix.modules.view.client.complain;

import android.content.Context;
import android.widget.ArrayAdapter;

import hu.obratix.android.view.util.SpinnerVO;
import hu.obratix.core.vo.ExtendedListItemVO;

import java.util.ArrayList;
import java.util.List;

public class ComplainSpinnerAdapter extends ArrayAdapter<SpinnerVO<String>> {

	public ComplainSpinnerAdapter(Context context, List<ExtendedListItemVO<String, String>> valueList) {
		// The adapter is given its own empty list so that the add calls below append to it.
		super(context, android.R.layout.simple_spinner_item, new ArrayList<SpinnerVO<String>>());
		for (ExtendedListItemVO<String, String> value : valueList) {
			this.add(new SpinnerVO<String>(value.getTag(), value.getName()));
		}
		this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
