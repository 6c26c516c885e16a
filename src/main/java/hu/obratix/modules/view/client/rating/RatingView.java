/*
 * Hosts the rating screen layout without a navigation drawer. It restarts itself when the
 * logged-in user changes, and on back it reports through the activity result whether the shown
 * rating changed.
 */
package hu.obratix.modules.view.client.rating;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

/**
 * Értékeléseket megjelenítő képernyő.
 */
public class RatingView extends GeneralNavigationDrawerScreen implements IRatingView {

	private LoginPrefs loginPrefs;
	private String actualUser;

	public RatingView() {
		super(R.layout.rating_screen);
	}

	@Override
	public boolean checkIfRestartNeeded() {
		// Ha megváltozott a bejelentkezett felhasználó, akkor újra kell
		// indítani az aktivitást

		boolean checkIfRestartNeeded;

		loginPrefs = new LoginPrefs();
		// On the first call actualUser is null, so the current email is recorded and the decision
		// is left to the base class; on later calls any different email forces a restart.
		if ((actualUser != null)
				&& (!actualUser.equals(loginPrefs.getActualUserEmail(this)))) {
			checkIfRestartNeeded = true;
		} else {
			actualUser = loginPrefs.getActualUserEmail(this);
			checkIfRestartNeeded = super.checkIfRestartNeeded();
		}

		return checkIfRestartNeeded;
	}

    @Override
    public void onBackPressed() {
        // Returns 1 when the rating model's valueChanged flag is set, otherwise 0, and only when
        // the content is a RatingFragment with a RatingModel.
        if (contentFragment instanceof RatingFragment && contentFragment.getModel() instanceof RatingModel) {
			setResult(((RatingModel) contentFragment.getModel()).isValueChanged() ? 1 : 0);
        }
        super.onBackPressed();
    }

    @Override
	public String getScreenCode() {
		return "raiting_view";
	}

	@Override
	public void onNavigationDrawerItemSelected(NavigationDrawerItem item) {
		// no other fragment is loaded on selection
	}

	@Override
	public boolean needNavigationDrawer() {
		return false;
	}
}
