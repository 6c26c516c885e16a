/*
 * Declares the presenter contract for the news details screen over UserNewsDetailsModel: sending a
 * complaint, formatting business hours as text and showing the place on a map.
 */
package hu.obratix.modules.view.client.user.news;

import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.institution.vo.BusinessHoursVO;

import java.util.List;

public interface IUserNewsDetailsPresenter extends IPresenter<UserNewsDetailsModel>{
	public void sendComplain();
	public String businessHoursToString(List<BusinessHoursVO> businessHours);
	public void showPlaceOnMap();
}
