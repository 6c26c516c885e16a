/*
 * Drives the complaint detail screen. It loads a complaint by ID into the model, formats business
 * hours, opens a map to show or to choose the complaint's location, and sends either a new
 * complaint or a comment on an existing one. The model's newComplain flag selects the branch in
 * both showPlaceOnMap and sendComplain. initAfterAssign must run before any remote call, because
 * it creates the service client they share. Attached images are rescaled and overwritten on disk,
 * then Base64-encoded into the request.
 */
package hu.obratix.modules.view.client.complain;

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

public class ComplainDetailsPresenter extends BasePresenter<ComplainDetailsModel, ComplainVO>
						implements IComplainDetailsPresenter {
	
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
		// Needs the model's complainID; the result arrives in readAsyncDataFinish, which stores it
		// as the model's details.
		complainOperations.getComplain(model.getComplainID(), callback);
	}
	
	@Override	
	public void readAsyncDataFinish(String filter, ComplainVO resp){
		model.setDetails(resp);
		
	}
	
	/**
	 * Builds one entry per item, each shaped as the day name, ": ", a newline and tab, then "from
	 * - to" and a newline. An empty list gives an empty string.
	 */
	@Override
	public String businessHoursToString(final List<BusinessHoursVO> businessHoursList) {
		String openings = "";
		
		EnumNameResolver<DayOfWeek> dayOfWeekResolver =
				new EnumNameResolver<DayOfWeek>(getContext(), DayOfWeek.class);
		
		for (BusinessHoursVO businessHours : businessHoursList) {
			openings += dayOfWeekResolver.getString(businessHours.getDay()) + ", ";
			// Removes the ", " added just above, so the day name is followed directly by the
			// colon.
			openings = openings.substring(0, openings.length() - 2);
			openings += ": " + "\n\t ";
			// Inserts a colon before the last two digits of the time text; for example "830" gives
			// "8:30" and "1730" gives "17:30". The time text must have at least two characters.
			openings += businessHours.getOpenFrom().toString().substring(0, businessHours.getOpenFrom().toString().length() - 2);
			openings += ":";
			openings += businessHours.getOpenFrom().toString().substring((businessHours.getOpenFrom().toString().length() - 2));
			openings += " - ";
			openings += businessHours.getOpenTo().toString().substring(0, businessHours.getOpenTo().toString().length() - 2);
			openings += ":";
			openings += businessHours.getOpenTo().toString().substring((businessHours.getOpenTo().toString().length() - 2));
			openings += "\n";
		}
		
		return openings;
	}
	
	@Override
	public void showPlaceOnMap() {
		Intent intent;
		// An existing complaint is shown at its stored position on the injected map view. A new
		// complaint opens the place picker instead.
		if (!model.isNewComplain()) {
			intent = new Intent(getContext(), view.getInjectedClassName(IPlaceListOnMapView.class));
			PoiDetailsVO poiDetailsVo = new PoiDetailsVO();
			
			poiDetailsVo.setName(model.getMapTitle());
			poiDetailsVo.setAddress(model.getDetails().getAddress());
			poiDetailsVo.setLatitude(model.getDetails().getLatitude());
			poiDetailsVo.setLongitude(model.getDetails().getLongitude());
			
			intent.putExtra("ACTIVITY_DATA", (PoiDetailsVO)poiDetailsVo);
			
		} else {
			intent = new Intent(getContext(), SelectPlaceOnMapView.class);
			intent.putExtra("activityTitle", "Válassza ki a bejelentés helyszínét!");
			// Reuses the stored coordinates only while the typed address still equals the stored
			// one; if the address was edited, they no longer apply.
			if (model.getDetails().getLatitude() != null
				&& model.getDetails().getAddress().equals(model.getAddress())) {

				SelectPlaceResultVO spResultVO = new SelectPlaceResultVO(model.getDetails().getLatitude(),
						model.getDetails().getLongitude(), model.getDetails().getAddress());
				intent.putExtra("selectPlaceVO", spResultVO);
			} else if (model.getAddress() != null && !model.getAddress().equals("")) {
				// This geocodes the text currently in the view's address field, not the model's
				// address. The picker receives a preset location only if both coordinates were
				// found.
				GeoAddressVO address = LocationUtil.getGeoAddress(getContext(), new GeoAddressVO(null, null, ((ComplainDetailsView) view).txtComplainAddress.getText().toString()));
				if (address.getLatitude() != null && address.getLongitude() != null) {
					SelectPlaceResultVO spResultVO = new SelectPlaceResultVO(address.getLatitude(),
							address.getLongitude(), address.getAddress());
					intent.putExtra("selectPlaceVO", spResultVO);
				}
			}
		}
		((Activity) view).startActivityForResult(intent, 11);
	}

	
	@Override
	public void sendComplain() {

		if (model.isNewComplain()) {
			ComplainAddVO complainVo = new ComplainAddVO();
			// As in showPlaceOnMap, the stored coordinates are sent only when the typed address is
			// unchanged.
			if (model.getDetails().getAddress() != null
					&& model.getDetails().getAddress().equals(model.getAddress())) {
				
				complainVo.setAddress(model.getDetails().getAddress());
				complainVo.setLatitude(model.getDetails().getLatitude());
				complainVo.setLongitude(model.getDetails().getLongitude());
			} else {
				GeoAddressVO geoAddress = LocationUtil.getGeoAddress(getContext(),
						new GeoAddressVO(null, null, model.getAddress()));
				if (geoAddress.getLatitude() != null && geoAddress.getLongitude() != null) {
					complainVo.setAddress(geoAddress.getAddress());
					complainVo.setLatitude(geoAddress.getLatitude());
					complainVo.setLongitude(geoAddress.getLongitude());
				} else {
					// If geocoding finds no coordinates, the complaint is sent with the typed
					// address alone and no latitude or longitude.
					complainVo.setAddress(model.getAddress());
				}
				
			}
			complainVo.setNotifierEmail(model.getSenderEmail());
			
			complainVo.setFirstComment(model.getCommentText());
			complainVo.setCategory(model.getCategoryCode());
			
			if (model.getImage() != null) {
				// If encoding fails, the error is printed, the request goes out without an image,
				// and model.image keeps its path.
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
				public void receiveResult(Bundle extras, ComplainResponseVO resp) {
					((IDialogParent) view).showCloseableInfo(R.string.msg_complain_sended, new ICallback() {
						@Override
						public void callback() {
							((Activity) view).setResult(1);
							((ComplainDetailsModel) model).setAddress(null);
							((ComplainDetailsModel) model).getDetails();
							viewManager.finishActual();
						}
					});
				}
			});
		} else {
			ComplainCommentAddVO commentVo = new ComplainCommentAddVO();
			// Links the comment to the loaded complaint, so details must have been loaded first.
			commentVo.setComplain(model.getDetails().getId());
			commentVo.setDescription(model.getCommentText());
			if (model.getImage() != null) {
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
				public void receiveResult(Bundle extras, ComplainResponseVO resp) {
					// After a comment is accepted, onRemoteFilterChange is called before the
					// notification is shown.
					onRemoteFilterChange();
					((IDialogParent) view).showNotification(R.string.msg_comment_sended);
				}
			});
		}
	}

	/**
	 * Any exception from reading, decoding, writing or encoding reaches the caller, which catches
	 * it in sendComplain.
	 */
	private String getBase64(final String fileName) throws Exception {
		File file = new File(fileName);
		byte[] bytes = resizeFile(file);

		return ByteArraySerializer.encodeBytesToString(bytes);
	}
	
	/** Rescales the image to 800x600 JPEG in place, then returns the file's bytes. */
	private byte[] resizeFile(File file) throws Exception {
		// Files of 100 bytes or less are returned unchanged, without decoding.
		if (file.length() > 100) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			// Scales to exactly 800 by 600, whatever the source's aspect ratio.
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 800, 600, true);

			// Overwrites the original file, so the picked image on disk is replaced by the scaled
			// JPEG.
			FileOutputStream fos = new FileOutputStream(file);
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
			fos.flush();
			fos.close();
		}

		return CommonMethods.fileToBytes(file);
	}

}
