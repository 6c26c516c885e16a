/*
 * Activity that hosts the complaint main-type list layout and reports no screen code.
 */
package hu.obratix.modules.view.client.complain;

import hu.obratix.R;
import hu.obratix.modules.view.GeneralFragmentScreen;

public class ComplainMainTypeListActivity extends GeneralFragmentScreen {

	public ComplainMainTypeListActivity() {
		super(R.layout.complain_main_type_list_screen);
	}

	@Override
	public String getScreenCode() {
		return null;
	}

}
