/*
 * Contract for complaint categories, implemented by ComplainUtil: a title lookup by code, a
 * spinner adapter of categories and a type list for a main-type argument.
 */
package hu.obratix.modules.view.client.complain;

import android.content.Context;
import android.widget.ArrayAdapter;

import hu.obratix.android.view.util.SpinnerVO;
import hu.obratix.core.vo.ExtendedListItemVO;

import java.util.List;

public interface IComplainUtil {
	public String getTitle(Context context, String categoryCode);

	public ArrayAdapter<SpinnerVO<String>> getSpinnerAdapter(Context context);

	public List<ExtendedListItemVO<String, String>> getTypes(String m);
}
