/*
 * Contract for the complaint details presenter over ComplainDetailsModel: it sends a complaint,
 * formats business hours as text and shows a place on a map.
 */
package hu.obratix.modules.view.client.complain;

import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.institution.vo.BusinessHoursVO;

import java.util.List;

public interface IComplainDetailsPresenter extends IPresenter<ComplainDetailsModel> {

	public void sendComplain();

	public String businessHoursToString(List<BusinessHoursVO> openHours);

	public void showPlaceOnMap();
}
