/*
 * Packs a field name, an operator and a value into a new raw map under the keys fieldName,
 * operator and value.
 */
package hu.obratix.android.localdb;

import java.util.HashMap;
import java.util.Map;

public class CriteriaBuilder {

	public static Map getCriterion(String fieldName, String operator, Object value) {
		final Map ret = new HashMap();
		ret.put("fieldName", fieldName);
		ret.put("operator", operator);
		ret.put("value", value);
		return ret;
	}

}
