/*
 * Loads a point of interest's rating through RatingServiceOperations, stores it in the RatingModel
 * and refreshes the view, then syncs the cached rating in the local database. It also fetches the
 * list of ratings and sends the user's own stars. initAfterAssign must run before any of the fetch
 * or update methods, because it creates the operations object they all use. The model is the
 * shared state: it holds the current RatingVO, the accumulated rating list and the valueChanged
 * flag that RatingView later reports back to its caller.
 */
package hu.obratix.modules.view.client.rating;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.db.institution.dao.InstitutionSyncUtil;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.rest.rating.RatingServiceOperations;
import hu.obratix.modules.view.client.user.login.ILoginView;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

import java.sql.SQLException;

import javax.inject.Inject;

public class RatingPresenter extends BasePresenter<RatingModel, RatingVO> implements
		IRatingPresenter {

	/**
	 * Created in initAfterAssign; null until then, so every service call depends on that hook
	 * having run.
	 */
	private RatingServiceOperations raitingOperations;

	@Inject
	private ILocalDb localDb;

	@Override
	public void initAfterAssign() {
		this.raitingOperations = new RatingServiceOperations(getContext());

	}

	@Override
	public void readAsyncDataStart(DefaultCallback<RatingVO> callback) {
		// The id comes from the model's POI details, so the model must already hold them; the
		// answer arrives in readAsyncDataFinish.
		raitingOperations.getRatingOfPoi(this.model.getPoiDetailsVO().getId(),
				callback);
	}

	@Override
	public void readAsyncDataFinish(String result, RatingVO resp) {
		// A null response leaves the model, the view and the local database untouched.
		if (resp != null) {
			// The model and view are updated before the database step, so the screen shows the
			// server value even if the sync below fails.
			this.model.setRatingVO(resp);
			view.refreshView();

			InstitutionPrefs iprefs = new InstitutionPrefs();
			InstitutionSyncUtil util = new InstitutionSyncUtil(getContext(),
					iprefs);
			Float localRating;
			try {
				localRating = util.getPoiRating(resp.getRatingedObjectId(),
						localDb);
				// Only a rating already stored locally is overwritten; a POI with no stored rating
				// is not inserted here.
				if (localRating != null) {
					if (!localRating.equals(resp.getRatingsResults())) {
						util.updatePoiRating(resp.getRatingedObjectId(),
								localDb, resp.getRatingsResults());
						// Marks the change so RatingView returns result 1 when the user goes back.
						model.setValueChanged(true);
					}
				}
			} catch (SQLException e) {
				// A database error is printed and swallowed; valueChanged then stays as it was.
				e.printStackTrace();
			}

		}
	}

	@Override
	public void viewResumed() {

	}

	@Override
	public void viewPaused() {

	}

	@Override
	public void getRatingList(FetchRequest request) {

		// Without a network the request is not sent at all; the user is only offered the Wi-Fi
		// settings.
		if (!ObratixHttpStatus.checkNetworkConnected(getContext())) {
			// Ekkor megkérdezuk a felhasználót, hogy kapcsolja be a wifit
			view.getDialogParent().showDecision(
					R.string.msg_offline_mode_go_to_wifi, new ICallback() {
						@Override
						public void callback() {
							// Request code 50 is the result code for the settings screen; the cast
							// needs the context to be an Activity.
							Intent intent = new Intent(
									Settings.ACTION_WIFI_SETTINGS);
							((Activity) getContext())
									.startActivityForResult(intent, 50);
						}
					});
		} else {
			raitingOperations.getRatingList(request,
					new DefaultCallback<JpaResponse<RatingListVO>>() {
						@Override
						public void receiveResult(Bundle resultData,
								JpaResponse<RatingListVO> resp) {
							// Results are appended and the list is never cleared here, so the
							// caller decides when to start fresh. Entries with a null or empty
							// description are skipped: for descriptions "Nice", "" and null, only
							// "Nice" is added.
							if (resp.getData() != null
									&& resp.getData().size() != 0) {
								for (int i = 0; i < resp.getData().size(); i++) {
									if(resp.getData().get(i).getDescription()!=null && !resp.getData().get(i).getDescription().equals("")){
										model.getRatingsVoList().add(
												resp.getData().get(i));	
									}
									
								}
								// The view may be gone by the time the answer arrives, so
								// refreshing is skipped then.
								if (view != null) {
									view.refreshView();
								}
							}
						}
						
						@Override
						public boolean handleUserError(String userError, String action) {
							// The error is matched by its localized text, so it only works while
							// the server message equals this string resource.
							if (userError.equals(getContext().getResources().getString(R.string.ServerError_rating_need_login))) {
								DialogUtil.showConfirmWarningNotification(getContext(),
										R.string.need_login_title,
										R.string.ServerError_rating_need_login,
										R.string.btn_login, -1,
										new ICallback() {
											@Override
											public void callback() {

												// The login screen class is resolved through the
												// view's injection mapping for ILoginView.
												Class<?> clazz = view.getInjectedClassName(ILoginView.class);
												Intent intent = new Intent(
														getContext(), clazz);
												((Activity) getContext())
														.startActivity(intent);
											}
										}, null);
							} else {
								Toast.makeText(getContext(),
										getContext().getText(R.string.msg_rating_faild),
										Toast.LENGTH_LONG).show();
								
							}
							// Returns true in both branches, after either the login prompt or the
							// failure toast has been shown.
							return true;
						}
					});
		}
	}

	/**
	 * Sends the user's stars; the answer carries the recomputed rating, handled like a fresh read.
	 */
	@Override
	public void updateRating(Long poiId, Integer ratingValue) {
		// The third argument is passed as null. On a success response readAsyncDataFinish is
		// reused, so the local database sync and the valueChanged flag apply here too. A response
		// that is not successful causes no visible change.
		raitingOperations.updatePoiRating(poiId, ratingValue, null,
				new DefaultCallback<RatingUpdateResponseVO>() {
					@Override
					public void receiveResult(Bundle resultData, RatingUpdateResponseVO resp) {
						if (resp.isSuccess()) {
							readAsyncDataFinish(null, resp.getRatingVo());
						}
					}
				});
	}

}
