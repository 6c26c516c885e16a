package hu.obratix.unidebstudent.modules.menu.client.deka;

import android.os.Bundle;

import hu.obratix.unidebstudentapp.R;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;

@ContentView(R.layout.deka_card_view)
public class DekaCardView extends RoboFragmentActivity {	
	/**
	 * This flag is set and cleared by DekaCardPresenter. It is a plain field, so a recreated
	 * activity starts at false.
	 */
	private boolean isDialogShowing = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**get is dialog showing
	 * 
	 * @return whether the dialog is showing
	 */
	public boolean isDialogShowing() {
		return isDialogShowing;
	}

	/** Set Is Dialog Showing
	 * 
	 * @param isDialogShowing
	 */
	public void setDialogShowing(boolean isDialogShowing) {
		this.isDialogShowing = isDialogShowing;
	}

}
