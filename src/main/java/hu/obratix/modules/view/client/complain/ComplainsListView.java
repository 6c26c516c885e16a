/*
 * Activity that hosts the complaint list layout, implements the IComplainListView marker and
 * reports no screen code.
 */
package hu.obratix.modules.view.client.complain;

import hu.obratix.R;
import hu.obratix.modules.view.GeneralFragmentScreen;

public class ComplainsListView extends GeneralFragmentScreen implements IComplainListView {

	public ComplainsListView() {
		super(R.layout.complain_list_screen);
	}

	@Override
	public String getScreenCode() {
		return null;
	}
}
