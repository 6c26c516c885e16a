/*
 * Contract of the POI details presenter over PoiDetailsModel: turning contacts and business hours
 * into display text, opening the map, albums, gallery, rating, sub-place list and measurement
 * report, exporting a POI to contacts, deriving rating info and saving or deleting the address.
 */
package hu.obratix.modules.view.client.poi;

import android.content.Context;

import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.institution.vo.BusinessHoursVO;
import hu.obratix.poi.vo.PoiDetailsVO;

import java.util.List;

public interface IPoiDetailsPresenter extends IPresenter<PoiDetailsModel> {

	public String contactsToString();

	public String businessHoursToString(List<BusinessHoursVO> businessHoursList);

	public void showPlaceOnMap();

	public void showAlbums();

	public void showGallery();

	public void showRatingView();
	
	public void listSubPoi();

	public void goMeasurementReport();

	public void saveToContacts(Context c, PoiDetailsVO poiDetailsVO);

	public void readRatingInfo();
	
	public void saveAddress();

	public void deleteAddress();

}
