/*
 * Model for pager screens, adding only a serialVersionUID and a no-argument constructor to
 * BaseModel.
 */
package hu.obratix.android.view.pager.presenter;

import hu.obratix.android.view.model.BaseModel;

public class PagerModel extends BaseModel {

	private static final long serialVersionUID = 1499798811211186794L;

	public PagerModel() {
		super();
	}

}
