/*
 * Turns enum constants into display text by looking up a string resource named after the enum's
 * simple class name and the constant, falling back to the constant name. enumToList wraps every
 * constant as a list item carrying its text, name and value.
 */
package hu.obratix.android.view.generic;

import android.content.Context;
import android.content.res.Resources;

import hu.obratix.core.vo.ExtendedListItemVO;

import java.util.ArrayList;
import java.util.List;

public class EnumNameResolver<T extends Enum<T>> {

	private final Context ctx;
	private final Class<T> cl;
    private Resources res;


    public EnumNameResolver(Context ctx, Class<T> cl){
		this.ctx = ctx;
		this.cl = cl;
        res = ctx.getResources();
    }

	public String getString(T val){
		// For example, constant ACTIVE of an enum Status looks for the string resource
		// Status_ACTIVE in the app's package.
		int resId = res.getIdentifier(cl.getSimpleName() + "_" + val.name(), "string", ctx.getPackageName());
		// getIdentifier returns 0 when no such resource exists
		return resId == 0 ? val.name() : res.getString(resId);
	}

	public List<ExtendedListItemVO<String, Object>> enumToList() {
		List<ExtendedListItemVO<String, Object>> allItems = new ArrayList<ExtendedListItemVO<String, Object>>();
		// Ids count from 0 in declaration order, so each id equals the constant's ordinal.
		Long id = 0L;
		for (T t : cl.getEnumConstants()) {
			ExtendedListItemVO<String, Object> li = new ExtendedListItemVO<String, Object>();
			li.setId(id);
			li.setName(this.getString(t));
			li.setTag(t.name());
			li.setValue(t);
			allItems.add(li);
			id++;
		}
		return allItems;

	}
}
