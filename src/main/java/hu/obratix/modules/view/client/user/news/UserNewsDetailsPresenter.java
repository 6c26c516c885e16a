/*
 * Shows a single complaint and lets the user file a new one or comment on an existing one.
 * initAfterAssign creates the service object that readAsyncDataStart and sendComplain both use, so
 * it must run first. The fetched ComplainVO is stored in the model as details. Both showPlaceOnMap
 * and sendComplain branch on model.isNewComplain(): an existing complaint is shown at its stored
 * location, while a new one has its location picked on a map or geocoded from the typed address.
 * Any attached image file is shrunk and re-saved as JPEG, then sent base64-encoded.
 */
package hu.obratix.modules.view.client.user.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.file.CommonMethods;
import hu.obratix.android.view.generic.EnumNameResolver;
import hu.obratix.android.view.interfaces.IDialogParent;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.complain.vo.ComplainAddVO;
import hu.obratix.complain.vo.ComplainCommentAddVO;
import hu.obratix.complain.vo.ComplainResponseVO;
import hu.obratix.complain.vo.ComplainVO;
import hu.obratix.core.enumeration.DayOfWeek;
import hu.obratix.institution.vo.BusinessHoursVO;
import hu.obratix.jpa.vo.ByteArraySerializer;
import hu.obratix.modules.rest.complain.ComplainServiceOperations;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;
import hu.obratix.modules.view.client.poi.GeoAddressVO;
import hu.obratix.modules.view.client.poi.SelectPlaceOnMapView;
import hu.obratix.modules.view.client.poi.SelectPlaceResultVO;
import hu.obratix.modules.view.client.poi.util.LocationUtil;
import hu.obratix.poi.vo.PoiDetailsVO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class UserNewsDetailsPresenter extends BasePresenter<UserNewsDetailsModel, ComplainVO> implements IUserNewsDetailsPresenter {

	/**
	 * Created in initAfterAssign; null until then.
	 */
	private ComplainServiceOperations complainOperations;

	@Override
	public void initAfterAssign() {
		complainOperations = new ComplainServiceOperations(getContext());
	}

	@Override
	public void viewResumed() {
	}

	@Override
	public void viewPaused() {
	}

	@Override
	public void readAsyncDataStart(DefaultCallback<ComplainVO> callback) {
        // Fetches the complaint by the id held in the model; the callback receives the ComplainVO.
        complainOperations.getComplain(model.getComplainID(), callback);
    }

	@Override
	public void readAsyncDataFinish(String filter, ComplainVO o) {
		model.setDetails(o);
	}

	@Override
	public String businessHoursToString(List<BusinessHoursVO> businessHoursList) {
		// Builds one entry per list item, e.g. day name, then an open time of "830" and a close
		// time of "1700", gives "<day>: \n\t 8:30 - 17:00\n"; an empty list gives "".
		String openings = "";
		EnumNameResolver<DayOfWeek> namer = new EnumNameResolver<>(getContext(), DayOfWeek.class);
		for (BusinessHoursVO bhVO : businessHoursList){
			openings = openings + namer.getString(bhVO.getDay()) + ", ";
			// Drops the ", " just appended, so each entry starts with the bare day name.
			openings = openings.substring(0, openings.length() - 2);
			openings = openings + ": \n\t ";
			// Assumes the time's string form ends with two minute digits: all but the last two
			// characters become the hour and the last two become the minutes.
			openings = openings + bhVO.getOpenFrom().toString().substring(0, bhVO.getOpenFrom().toString().length() - 2);
			openings = openings + ":";
			openings = openings + bhVO.getOpenFrom().toString().substring(bhVO.getOpenFrom().toString().length() - 2);
			openings = openings + " - ";
			openings = openings + bhVO.getOpenTo().toString().substring(0, bhVO.getOpenTo().toString().length() - 2);
			openings = openings + ":";
			openings = openings + bhVO.getOpenTo().toString().substring(bhVO.getOpenTo().toString().length() - 2);
			openings += "\n";
		}
		return openings;
	}

	@Override
	public void showPlaceOnMap() {

		Intent intent = null;
		// Existing complaint: the place-list map screen gets a PoiDetailsVO built from the stored
		// details and the model's map title.
		if (!model.isNewComplain()){
			intent = new Intent(getContext(), view.getInjectedClassName(IPlaceListOnMapView.class));
			PoiDetailsVO poiDetailsVo = new PoiDetailsVO();
			poiDetailsVo.setName(model.getMapTitle());
			poiDetailsVo.setAddress(model.getDetails().getAddress());
			poiDetailsVo.setLatitude(model.getDetails().getLatitude());
			poiDetailsVo.setLongitude(model.getDetails().getLongitude());
			intent.putExtra("ACTIVITY_DATA",  poiDetailsVo);
		}else{
			intent = new Intent(getContext(), SelectPlaceOnMapView.class);
			intent.putExtra("activityTitle",  "Válassza ki a bejelentés helyszínét!");

			// Stored coordinates are preselected only when the address field still equals the
			// stored address.
			if (model.getDetails().getLatitude() != null && model.getDetails().getAddress().equals(model.getAddress())){
				SelectPlaceResultVO spResultVO = new SelectPlaceResultVO(model.getDetails().getLatitude(), model.getDetails().getLongitude(), model.getDetails().getAddress());
				intent.putExtra("selectPlaceVO", spResultVO);
			}else {
				// Otherwise the typed address is geocoded; if that yields no coordinates, the
				// picker opens with nothing preselected.
				if (model.getAddress() != null && !model.getAddress().equals("")){
					GeoAddressVO address = LocationUtil.getGeoAddress(getContext(), new GeoAddressVO(null, null, model.getAddress()));
					if (address.getLatitude() != null && address.getLongitude() != null){
						SelectPlaceResultVO spResultVO = new SelectPlaceResultVO(address.getLatitude(), address.getLongitude(),address.getAddress());

						intent.putExtra("selectPlaceVO", spResultVO);
					}
				}
			}
		}
		((Activity) getContext())
				.startActivityForResult(intent, 11);

	}

	@Override
	public void sendComplain() {
		if (model.isNewComplain()){
			ComplainAddVO complainVo = new ComplainAddVO();
			// Stored coordinates are reused only if the typed address is unchanged; otherwise the
			// address is geocoded, and if that fails it is sent as typed, with no coordinates.
			if (model.getDetails().getAddress() != null && model.getDetails().getAddress().equals(model.getAddress())){
				complainVo.setAddress(model.getDetails().getAddress());
				complainVo.setLatitude(model.getDetails().getLatitude());
				complainVo.setLongitude(model.getDetails().getLongitude());
			}else {
				GeoAddressVO geoAddress = LocationUtil.getGeoAddress(getContext(), new GeoAddressVO(null, null, model.getAddress()));
				if (geoAddress.getLatitude() != null && geoAddress.getLongitude() != null){
					complainVo.setAddress(geoAddress.getAddress());
					complainVo.setLatitude(geoAddress.getLatitude());
					complainVo.setLongitude(geoAddress.getLongitude());
				}else {
					complainVo.setAddress(model.getAddress());
				}
			}

			complainVo.setNotifierEmail(model.getSenderEmail());
			complainVo.setFirstComment(model.getCommentText());
			complainVo.setCategory(model.getCategoryCode());
			// On success the image is cleared so it is not attached again; if encoding throws, the
			// stack trace is printed, the complaint is sent without an image, and the model keeps
			// the image.
			if (model.getImage() != null){
				try {
					String s = getBase64(model.getImage());
					complainVo.setImageBase64(s);
					model.setImage(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			complainOperations.addComplain(complainVo, new DefaultCallback<ComplainResponseVO>() {
				@Override
				public void receiveResult(Bundle requestURI, ComplainResponseVO object) {
					((IDialogParent) view).showCloseableInfo(R.string.msg_complain_sended, new ICallback() {
						@Override
						public void callback() {
							((Activity) view).setResult(1);
							model.setAddress(null);
							model.getDetails();
							viewManager.finishActual();
						}
					});
				}
			});
		}else {
			ComplainCommentAddVO commentVo = new ComplainCommentAddVO();
			commentVo.setComplain(model.getDetails().getId());
			commentVo.setDescription(model.getCommentText());
			if (model.getImage() != null){
				try {
					String s = getBase64(model.getImage());
					commentVo.setImageBase64(s);
					model.setImage(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			complainOperations.addComplainComment(commentVo, new DefaultCallback<ComplainResponseVO>() {
				@Override
				public void receiveResult(Bundle requestURI, ComplainResponseVO object) {
					// Requests a fresh read before showing the notification.
					onRemoteFilterChange();
					((IDialogParent) view).showNotification(R.string.msg_comment_sended);
				}
			});
		}
	}

	/**
	 * fileName is a file path; the file may be overwritten by resizeFile before its bytes are
	 * encoded.
	 */
	private String getBase64(String fileName) throws Exception {
		File file = new File(fileName);
		byte[] fileBytes = resizeFile(file);
		String base64 = ByteArraySerializer.encodeBytesToString(fileBytes);
		return base64;
	}

	// Scales the image down to 640x480 JPEG in place before it is read
	private byte[] resizeFile(File file) throws Exception {
		// Files of 100 bytes or less are read back unchanged.
		if (file.length() > 100) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			// Scales to exactly 640x480 whatever the source aspect ratio.
			bitmap = Bitmap.createScaledBitmap(bitmap, 640,480, true);
			// Overwrites the original file at quality 85.
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
			fos.flush();
			fos.close();
		}
		return CommonMethods.fileToBytes(file);
	}
}
