package hu.obratix.unidebstudent.modules.menu.client.deka;

import hu.obratix.modules.view.client.education.DekaCardVo;

/**
 * The Interface IDekaCardFragment.
 */
public interface IDekaCardFragment {

	/**
	 * Gets the parent activity.
	 * 
	 * @return the parent activity
	 */
	public DekaCardView getParentActivity();


	/**
	 * DekaCardPresenter calls this only with a non-null card response.
	 */
	public void refreshView(DekaCardVo resp);
}
