package hu.obratix.modules.view.client.poll;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

/**
 * A presenter metódusai
 */
public interface IPollDetailsPresenter extends IPresenter<PollDetailsModel> {
	
	/**
	 * Detail nézet indítása
	 * @param position
	 */
	public void goToDetailView(int position);
	
	/**
	 * A válaszlehetőség beküldésére
	 * @param position
	 */
	public void updatePollOption(int position, Long optionIndex);
	
}
