/*
 * Drives a complaint form with comment text, a category spinner, an address field, the sender's
 * email, one attached image and a comments list, all backed by a UserNewsDetailsModel it shares
 * with the presenter. initComponentFromIntent picks the mode: a "complainID" extra means an
 * existing complaint that the presenter loads and refreshView shows read-only, otherwise a blank
 * complaint is edited. validate needs text or an image plus an address, and when the address is
 * blank it falls back to the device location gathered by addLocationListener or opens a dialog to
 * enable location, pick on the map or type the address. Images come from the gallery, the camera
 * or a shared stream and are kept as a file path in the model.
 */
package hu.obratix.modules.view.client.user.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.SpinnerVO;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.complain.vo.ComplainVO;
import hu.obratix.modules.view.client.complain.IComplainUtil;
import hu.obratix.modules.view.client.poi.GeoAddressVO;
import hu.obratix.modules.view.client.poi.SelectPlaceResultVO;
import hu.obratix.modules.view.client.poi.util.LocationUtil;

import java.io.File;
import java.util.List;

public class UserNewsDetailsFragment extends BaseFragment<IUserNewsDetailsPresenter, UserNewsDetailsModel> {
	/**
	 * Dialog kinds accepted by runDialog; validate passes 7 and 8 as literals rather than through
	 * these names.
	 */
	public static final int NO_NETWORK = 5;
	/**
	 * Request codes matched in onActivityResult to tell a camera capture from a gallery pick.
	 */
	private static final int TAKE_IMAGE = 201;
	private static final int PICK_IMAGE = 200;
	public static final int ADD_PICTURE = 6;
	public static final int ENABLE_NETWORK_PROVIDER_OR_GIVE_PLACE = 7;
	public static final int WAIT_OWN_LOCATION_OR_GIVE_PLACE = 8;
	private static final String INTENT_TYPE = "image/*";
	/**
	 * Name of the scratch file the camera writes into; makePic and the TAKE_IMAGE result resolve
	 * the same name.
	 */
	private static final String IMAGE_TEMP = "image.tmp";
	@Inject
	private IUserNewsDetailsPresenter presenter;
	@Inject
	private IComplainUtil complainUtil;

	private EditText complainDetailsText;
	private ListView complainCommentsList;
	private EditText txtComplainAddress;
	private LinearLayout layoutComplainComments;
	private TextView lblComplainDetails;
	private ImageView uploadedImage;
	private EditText senderEmail;
	/**
	 * Stops an offline OK tap in the NO_NETWORK dialog from stacking more than one extra copy of
	 * that dialog until it is cleared.
	 */
	private boolean isDialogOpen = false;
	/**
	 * Replaced by a fresh builder on every runDialog call, so it only ever holds the latest
	 * dialog.
	 */
	private AlertDialog.Builder theBuilder;
	private Spinner complainTypeSpinner;
	private ArrayAdapter<SpinnerVO<String>> complainTypesAdapter;

	@Override
	public void onCreateImpl(Bundle savedInstanceState) {
		afterOnCreate(R.layout.complain_details_view, presenter, new UserNewsDetailsModel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		complainDetailsText = (EditText) view.findViewById(R.id.complainDetailsText);
		complainTypeSpinner = (Spinner) view.findViewById(R.id.complainTypeSpinner);
		// Kept in a field so the listener and the preselect loops can map spinner positions back
		// to category codes.
		complainTypesAdapter = complainUtil.getSpinnerAdapter(getActivity());
		complainTypeSpinner.setAdapter(complainTypesAdapter);
		txtComplainAddress = (EditText) view.findViewById(R.id.txtComplainAddress);
		complainCommentsList = (ListView) view.findViewById(R.id.complainCommentsList);
		lblComplainDetails = (TextView) view.findViewById(R.id.lblComplainDetails);
		layoutComplainComments = (LinearLayout) view.findViewById(R.id.layoutComplainComments);
		uploadedImage = (ImageView) view.findViewById(R.id.uploadedImage);
		senderEmail = (EditText) view.findViewById(R.id.senderEmail);
		// Pre-filled with the logged-in user's email; validate later copies whatever the field
		// then holds into the model.
		LoginPrefs loginPrefs = new LoginPrefs(); 
		String username = loginPrefs.getActualUserEmail(getActivity());
		senderEmail.setText(username);
		return view;
	}

	@Override
	public void initComponentFromIntent(Intent intent) {
		// A shared image is attached before the new/existing split, so it is kept in both modes.
		if (intent.getExtras() != null && intent.getExtras().containsKey(Intent.EXTRA_STREAM)) {
			Uri uri = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
			pickImage(uri);
		}
		// Existing complaint: only the ID is stored here and the presenter is asked to reload the
		// rest remotely.
		if (intent.hasExtra("complainID")) {
			Long id = (Long) intent.getExtras().get("complainID");
			model.setComplainID(id);
			model.setNewComplain(false);
			presenter.onRemoteFilterChange();
		} else {
			// New complaint starts empty, optionally with a category preset by the caller.
			ComplainVO newComplain = new ComplainVO();
			if (intent.hasExtra("complainType")) {
				String categoryCode = intent.getExtras().getString("complainType");
				newComplain.setCategory(categoryCode);
			}
			model.setDetails(newComplain);
			model.setNewComplain(true);
			txtComplainAddress.setHint(R.string.msg_give_complain_address);

			// Registered only for new complaints, so only they copy the selected item's code into
			// the model's categoryCode.
			complainTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> adapterView, View selectedView, int pos, long id) {
					model.setCategoryCode(complainTypesAdapter.getItem(pos).code);
				}

				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});

			// Preselects the item whose code equals the preset, e.g. a preset matching item 2
			// gives setSelection(2); a preset with no match leaves the selection as it was, and no
			// preset selects item 0.
			String categoryCode = model.getDetails().getCategory();
			if (categoryCode != null) {
			for (int i = 0; i < complainTypeSpinner.getCount(); i++) {
				String value = complainTypesAdapter.getItem(i).code;
				if (value.equals(categoryCode)) {
					complainTypeSpinner.setSelection(i);
					break;
				}
			}
			} else {
				complainTypeSpinner.setSelection(0);
			}
		}
	}

	@Override
	public void initComponentFromArgs(Bundle bundle) {
	}

	@Override
	public void refreshView() {
		// Does nothing until details are set, which for an existing complaint happens only after
		// the presenter's load.
		ComplainVO details = model.getDetails();
		if (details != null) {
			// Existing complaint: category and address are locked, the comments block is shown and
			// the text field is relabelled for adding a comment.
			if (!model.isNewComplain()) {
				layoutComplainComments.setVisibility(View.VISIBLE);
				complainTypeSpinner.setClickable(false);
				txtComplainAddress.setEnabled(false);
				lblComplainDetails.setText(getText(R.string.lbl_add_comment));
				if (details.getCategory() != null) {
					for (int i = 0; i < complainTypeSpinner.getCount(); i++) {
						String value = complainTypesAdapter.getItem(i).code;
						if (value.equals(details.getCategory())) {
							complainTypeSpinner.setSelection(i);
							break;
						}
					}
				}
				if (details.getAddress() != null) {	
					txtComplainAddress.setText(details.getAddress());
				}
				// The list is resized after its adapter is set, because the height depends on the
				// rows just bound; no adapter is set when there are no comments.
				if (details.getComments() != null && details.getComments().size() != 0) {
					complainCommentsList.setAdapter(new UserNewsCommentListAdapter(getActivity(), details.getComments()));
					ViewUtil.setListViewHeightBasedOnChildren(getActivity(), complainCommentsList);
				}
				
			}
			// Runs in both modes, so a picked or placeholder image is shown for new complaints
			// too.
			setImage();
		}				
	}

	/**
	 * Returns true only when there is text or an image and a typed address; only in that case are
	 * comment, address and email copied into the model.
	 */
	private boolean validate() {
		boolean valid = true;
		if ("".equals(complainDetailsText.getText().toString().trim()) && model.getImage() == null) {
			complainDetailsText.setError(getText(R.string.msg_empty_field));
			valid = false;
		} else if ("".equals(txtComplainAddress.getText().toString().trim())) {
			// isProviderEnabled(true) counts the network provider alone and reads locationManager,
			// which addLocationListener sets. No provider and no fix opens dialog 7, provider on
			// but no fix opens dialog 8, and a fix already known fills the field and the details'
			// coordinates.
			if (!isProviderEnabled(true) && model.getOwnAddress() == null) runDialog(7);
			else if (isProviderEnabled(true) && model.getOwnAddress() == null) runDialog(8);
			else {
				txtComplainAddress.setText(model.getOwnAddress().getAddress());
				ComplainVO details = model.getDetails();
				details.setAddress(model.getOwnAddress().getAddress());
				details.setLatitude(model.getOwnAddress().getLatitude());
				details.setLongitude(model.getOwnAddress().getLongitude());
				model.setDetails(details);
			}
			// Still false after an auto-fill, so the user sees the filled address and has to
			// submit again.
			valid = false;
		} else {
			model.setCommentText(complainDetailsText.getText().toString());
			model.setAddress(txtComplainAddress.getText().toString());
			model.setSenderEmail(senderEmail.getText().toString());
		}
		return valid;
	}

	// UI esemenykezelok
	public void addPicture(View widget) {
		runDialog(ADD_PICTURE);
	}

	/**
	 * The picked item comes back under PICK_IMAGE as a content URI.
	 */
	private void selectPic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(INTENT_TYPE);
		startActivityForResult(intent, PICK_IMAGE);
	}

	/**
	 * The old temp file and image path are cleared first, so after the capture the existence check
	 * only finds a file this capture wrote, and a cancelled capture leaves the image null.
	 */
	private void makePic() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File tmp = CommonAndroidMethods.getFile(getActivity(), IMAGE_TEMP);
		CommonAndroidMethods.delete(tmp);
		model.setImage(null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommonAndroidMethods.getFile(getActivity(), IMAGE_TEMP)));
		startActivityForResult(intent, TAKE_IMAGE);
	}

	/**
	 * Builds and shows one dialog for the given kind; an unknown kind still shows a dialog with no
	 * message or buttons.
	 */
	public void runDialog(int dialogType) {
		theBuilder = new AlertDialog.Builder(getActivity());
		
		switch (dialogType) {
			case NO_NETWORK:	

				theBuilder.setMessage(R.string.msg_map_need_network_can_on);
				theBuilder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// OK retries: with a network now available it goes to the map, otherwise
						// it reopens this dialog once while isDialogOpen is still false.
						if (CommonAndroidMethods.isNetworkAvailable(getActivity())) {
							isDialogOpen = false;
							seeOnMap(null);
						} else if (!isDialogOpen) {
							runDialog(NO_NETWORK);
							isDialogOpen = true;
						}
					}
				});
				theBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						isDialogOpen = false;
						dialog.dismiss();
					}
				});
				break;
				
			case ADD_PICTURE:

				theBuilder.setMessage(R.string.msg_choose_picture);
				theBuilder.setPositiveButton(R.string.btn_gallery, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						selectPic();
						dialog.dismiss();
					}
				});
				theBuilder.setNegativeButton(R.string.btn_camera, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						makePic();
						dialog.dismiss();
					}
				});
				break;

			case ENABLE_NETWORK_PROVIDER_OR_GIVE_PLACE:

				theBuilder.setMessage(R.string.msg_need_complain_place_enable);
				theBuilder.setPositiveButton(R.string.btn_i_enable, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 1);
					}
				});
				theBuilder.setNeutralButton(R.string.btn_select_on_map, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						presenter.showPlaceOnMap();
					}
				});
				theBuilder.setNegativeButton(R.string.btn_write_address, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Marks the empty field, focuses it and raises the keyboard so the address
						// can be typed at once.
						txtComplainAddress.setError(getText(R.string.msg_empty_field));
						txtComplainAddress.requestFocus();
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(txtComplainAddress, InputMethodManager.SHOW_IMPLICIT);
						dialog.dismiss();
					}
				});
				break;

			case WAIT_OWN_LOCATION_OR_GIVE_PLACE:

				theBuilder.setMessage(R.string.msg_need_complain_place_wait);
				theBuilder.setPositiveButton(R.string.btn_waiting, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						// Waiting only closes the dialog; the location listener stays registered,
						// so a later fix can still fill the address.
						dialog.dismiss();
					}
				});
				theBuilder.setNeutralButton(R.string.btn_select_on_map, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						presenter.showPlaceOnMap();
					}
				});
				theBuilder.setNegativeButton(R.string.btn_write_address, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						txtComplainAddress.setError(getText(R.string.msg_empty_field));
						dialog.dismiss();

					}
				});
				break;

			default:
				break;
		}
		AlertDialog alert = theBuilder.create();
		alert.show();
	}

	/**
	 * Set by addLocationListener and released in onDestroy; both stay null until
	 * addLocationListener runs.
	 */
	private LocationManager locationManager;
	private LocationListener locationListener;

	/**
	 * Registers one listener on every provider, enabled or not, for updates at least 6000 ms apart
	 * with no minimum distance. Each fix is reverse-geocoded into the model's own address, and the
	 * field is filled only while empty so a typed address is never overwritten.
	 */
	public void addLocationListener() {
		
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				Log.i(getClass().getSimpleName(), "------onLocationChanged------");
				// Existing complaints have a locked address, so fixes are ignored when the host
				// intent carries a complaint ID.
				if (!parent.getIntent().hasExtra("complainID")) {
					txtComplainAddress.setError(null);
					GeoAddressVO geoAddress = LocationUtil.getGeoAddress(getActivity(), new GeoAddressVO(location.getLatitude(), location.getLongitude(), null));
					model.setOwnAddress(geoAddress);
					if (geoAddress.getAddress() != null && txtComplainAddress.getText().toString().equals("")) {
						txtComplainAddress.setText(geoAddress.getAddress());
					}
				}
			}
			public void onProviderDisabled(String provider) {
			}
			// Uses the provider's last known fix at once instead of waiting for a new update.
			public void onProviderEnabled(String provider) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					txtComplainAddress.setError(null);
					GeoAddressVO address = LocationUtil.getGeoAddress(getActivity(), new GeoAddressVO(location.getLatitude(), location.getLongitude(), null));
					model.setOwnAddress(address);
					if (address.getAddress() != null && txtComplainAddress.getText().toString().equals("")) {
						txtComplainAddress.setText(address.getAddress());
					}
				}
			}
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};
		
		List<String> locProvs = locationManager.getProviders(false);
		for (String provider : locProvs) {
			locationManager.requestLocationUpdates(provider, 6000, 0, locationListener);
		}
	}
	
	@Override
	public void onDestroy() {
		// Only unregisters when addLocationListener has run; otherwise both fields are still null.
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	// Network provider counts always; GPS only when bNetworkIsOnlyGood is false
	private boolean isProviderEnabled(boolean bNetworkIsOnlyGood) {
		// Returns on the first matching entry. For example, with only GPS enabled,
		// isProviderEnabled(true) gives false and isProviderEnabled(false) gives true; an empty
		// list gives false.
		boolean ret = false;
		List<String> locProvs = locationManager.getProviders(true);
		if (locProvs == null || locProvs.size() == 0) return ret;
		for (int i = 0; i < locProvs.size(); i++) {
			if (locProvs.get(i).equals(LocationManager.NETWORK_PROVIDER)) return true;
			else if (locProvs.get(i).equals(LocationManager.GPS_PROVIDER) && !bNetworkIsOnlyGood) return true;
		}
		return ret;
	}
	
	/**
	 * When online, stores the typed address before asking the presenter for the map; when offline,
	 * asks whether to open the Wi-Fi settings.
	 */
	private void seeOnMap(View view) {
		if (ObratixHttpStatus.checkNetworkConnected(getActivity())) {
			model.setAddress(txtComplainAddress.getText().toString());
			presenter.showPlaceOnMap();
		} else {
			parent.showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
					public void callback() {
					Intent intent = new Intent("android.settings.WIFI_SETTINGS");
					startActivityForResult(intent, 50);
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 11:
				if (resultCode == 200) {
					if (data.hasExtra("selectPlaceVO")) {
						SelectPlaceResultVO spResultVO = (SelectPlaceResultVO) data.getSerializableExtra("selectPlaceVO");
						ComplainVO complainVo = model.getDetails();
						complainVo.setAddress(spResultVO.getAddress());
						complainVo.setLatitude(spResultVO.getLatitude());
						complainVo.setLongitude(spResultVO.getLongitude());
						model.setDetails(complainVo);
						txtComplainAddress.setText(spResultVO.getAddress());
						txtComplainAddress.setVisibility(View.VISIBLE);
						presenter.onLocalFilterChange();
					}
				}
				break;
			case PICK_IMAGE:
				if (data != null && data.getData() != null) {
					pickImage(data.getData());
				}
				break;
			// A missing temp file means no photo was taken, so the image is cleared and setImage
			// shows the placeholder.
			case TAKE_IMAGE:
				File file = CommonAndroidMethods.getFileIfExists(getActivity(), IMAGE_TEMP);				
								
				if (file != null) {
					model.setImage(file.getAbsolutePath());
				} else {
					model.setImage(null);
				}
				setImage();
				break;
			default:
				break;
		}
	}

	/**
	 * Resolves the content URI to a filesystem path and stores that path, not the URI, as the
	 * model's image.
	 */
	private void pickImage(Uri uri) {
		File source = new File(CommonAndroidMethods.getRealPathFromURI(getActivity(), uri));
		
		model.setImage(source.getAbsolutePath());
		
		setImage();
	}

	/**
	 * Decodes the stored file path into a drawable; a null path shows the no_image placeholder
	 * instead.
	 */
	private void setImage() {
		if (model.getImage() != null) {
			BitmapDrawable bd = new BitmapDrawable(getResources(), model.getImage());
			uploadedImage.setImageDrawable(bd);
		} else {
			uploadedImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
		}			
	}
}
