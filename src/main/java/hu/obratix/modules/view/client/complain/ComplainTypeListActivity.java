/*
 * Activity that hosts the complaint type list layout and reports no screen code.
 */
package hu.obratix.modules.view.client.complain;

import hu.obratix.R;
import hu.obratix.modules.view.GeneralFragmentScreen;

public class ComplainTypeListActivity extends GeneralFragmentScreen {

	public ComplainTypeListActivity() {
		super(R.layout.complain_type_list_screen);
	}

	@Override
	public String getScreenCode() {
		return null;
	}

}
