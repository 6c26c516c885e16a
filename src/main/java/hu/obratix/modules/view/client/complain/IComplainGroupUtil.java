/*
 * Contract for complaint main-type groups: a title lookup by main type and a value list, which
 * takes an activity argument.
 */
package hu.obratix.modules.view.client.complain;

import android.content.Context;

import hu.obratix.core.vo.ExtendedListItemVO;

import java.util.List;

public interface IComplainGroupUtil {
	public String getTitle(Context context, String mainType);

	public List<ExtendedListItemVO> getValueList(ComplainMainTypeListActivity searchActivity);
}
