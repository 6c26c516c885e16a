/*
 * Fetches and submits ratings for places and events, and feeds them to a comment list view through
 * a shared model. Each network-backed method first checks connectivity. When offline, it asks the
 * user through the view's dialog parent whether to open the Wi-Fi settings; otherwise it calls the
 * rating or event service operations with a callback. Successful list fetches append commented
 * ratings to the model's list and refresh the view, while successful submissions replace the
 * model's single rating. User errors either offer a login screen, when the message matches the
 * need-login text, or show a failure toast. The service operation fields are created in
 * initAfterAssign, so these methods rely on it having run first.
 */
package hu.obratix.modules.view.client.rating.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.db.institution.dao.InstitutionSyncUtil;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.rest.event.EventServiceOperations;
import hu.obratix.modules.rest.rating.RatingServiceOperations;
import hu.obratix.modules.view.client.user.login.ILoginView;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

import java.sql.SQLException;

public class CommentListPresenter extends BasePresenter<CommentListModel, RatingListVO> {

    /**
     * Client for place rating calls; it is null until initAfterAssign runs.
     */
    private RatingServiceOperations raitingOperations;

    /**
     * Client for event rating calls, built alongside raitingOperations.
     */
    private EventServiceOperations eventOperations;

    @Override
    protected void initAfterAssign() {

        // Both clients are built from the context that getContext returns at this point, and the
        // callbacks below cast that same context to an Activity.
        raitingOperations = new RatingServiceOperations(getContext());
        eventOperations = new EventServiceOperations(getContext());

    }

    /**
     * Loads the rating list for the request and appends each entry with a non-empty description to
     * the model's list, then refreshes the view. Entries are added to whatever the list already
     * holds, so a second call adds to the entries of the first.
     */
    public void getRatingVoList(FetchRequest request) {
        // Without a network no request is sent; the user is only offered the Wi-Fi settings, and
        // nothing here retries the fetch afterwards.
        if (!ObratixHttpStatus.checkNetworkConnected(getContext())) {
            view.getDialogParent()
                    .showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                        // Runs when the user accepts the offline dialog; the cast requires the
                        // presenter context to be an Activity.
                        @Override
                        public void callback() {
                            // Show network setting screen
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_WIFI_SETTINGS);
                            ((Activity)CommentListPresenter.this.getContext()).startActivityForResult(intent, 50);
                        }
                    });
        } else raitingOperations.getRatingList(request, new DefaultCallback<JpaResponse<RatingListVO>>() {

            @Override
            public void receiveResult(Bundle resultData, final JpaResponse<RatingListVO> resp) {
                // A null or empty data list leaves the model unchanged and skips the refresh.
                if (resp.getData() != null && resp.getData().size() != 0) {
                    for (int i = 0; i < resp.getData().size(); i++) {
                        // Example: for three ratings with descriptions "Nice", null and "", only
                        // the first is appended.
                        if (resp.getData().get(i).getDescription() != null && !resp.getData().get(i).getDescription().equals("")) {
                            model.getRatingListVoList().add(resp.getData().get(i));
                        }
                    }
                    // The view may be gone when the response arrives, so the model is still
                    // updated but the refresh is skipped.
                    if (view != null) {
                        view.refreshView();
                    }
                }
            }

            @Override
            public boolean handleUserError(final String userError, String action) {
                // The error is recognised by comparing its text with the localized need-login
                // string, so it only matches when the message equals that resource exactly.
                if (userError.equals(CommentListPresenter.this.getContext().getResources().getString(R.string.ServerError_rating_need_login))) {
                    DialogUtil.showConfirmWarningNotification(CommentListPresenter.this.getContext(), R.string.need_login_title, R.string.ServerError_rating_need_login, R.string.btn_login, -1,
                            new ICallback() {

                                @Override
                                public void callback() {
                                    // The login screen class comes from the view's injection
                                    // lookup for ILoginView rather than being named here.
                                    Class<?> clazz = view.getInjectedClassName(ILoginView.class);
                                    Intent intent = new Intent(CommentListPresenter.this.getContext(), clazz);
                                    ((Activity)CommentListPresenter.this.getContext()).startActivity(intent);

                                }
                            }, null);
                } else {
                    // Any other user error gets the generic rating failure toast.
                    Toast.makeText(CommentListPresenter.this.getContext(), CommentListPresenter.this.getContext().getText(R.string.msg_rating_faild), Toast.LENGTH_LONG).show();
                }

                // Returns true in every branch.
                return true;
            }
        });

    }

    /**
     * Same flow as getRatingVoList but against the event service; results go into the same model
     * list, so place and event ratings mix if both are fetched without clearing.
     */
    public void getEventRatingVoList(FetchRequest request) {
        if (!ObratixHttpStatus.checkNetworkConnected(getContext())) {
            view.getDialogParent()
                    .showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                        @Override
                        public void callback() {
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_WIFI_SETTINGS);
                            ((Activity)CommentListPresenter.this.getContext()).startActivityForResult(intent, 50);
                        }
                    });
        } else eventOperations.getEventRatingList(request, new DefaultCallback<JpaResponse<RatingListVO>>() {

            @Override
            public void receiveResult(Bundle resultData, final JpaResponse<RatingListVO> resp) {
                if (resp.getData() != null && resp.getData().size() != 0) {
                    for (int i = 0; i < resp.getData().size(); i++) {
                        if (resp.getData().get(i).getDescription() != null &&
                                !resp.getData().get(i).getDescription().equals("")) {
                            model.getRatingListVoList().add(resp.getData().get(i));
                        }
                    }
                    if (view != null) {
                        view.refreshView();
                    }
                }
            }

            @Override
            public boolean handleUserError(final String userError, String action) {
                // Same need-login text match as in getRatingVoList.
                if (userError.equals(CommentListPresenter.this.getContext().getResources().getString(R.string.ServerError_rating_need_login))) {
                    DialogUtil.showConfirmWarningNotification(CommentListPresenter.this.getContext(), R.string.need_login_title, R.string.ServerError_rating_need_login, R.string.btn_login, -1,
                            new ICallback() {

                                @Override
                                public void callback() {
                                    Class<?> clazz = view.getInjectedClassName(ILoginView.class);
                                    Intent intent = new Intent(CommentListPresenter.this.getContext(), clazz);
                                    ((Activity)CommentListPresenter.this.getContext()).startActivity(intent);

                                }
                            }, null);
                } else {
                    Toast.makeText(CommentListPresenter.this.getContext(), CommentListPresenter.this.getContext().getText(R.string.msg_rating_faild), Toast.LENGTH_LONG).show();
                }

                return true;
            }
        });
    }

    /**
     * Submits a rating value and comment for a place. On success it stores the returned rating in
     * the model, refreshes the view, writes the new results into the local database and shows a
     * success toast.
     */
    public void updateRating(final Long poiId, Integer ratingValue, String comment) {
        if (!ObratixHttpStatus.checkNetworkConnected(getContext())) {
            view.getDialogParent()
                    .showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                        @Override
                        public void callback() {
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_WIFI_SETTINGS);
                            ((Activity)CommentListPresenter.this.getContext()).startActivityForResult(intent, 50);
                        }
                    });
        } else raitingOperations.updatePoiRating(poiId, ratingValue, comment, new DefaultCallback<RatingUpdateResponseVO>() {
            @Override
            public void receiveResult(Bundle resultData, RatingUpdateResponseVO resp) {
                // When isSuccess is false, nothing is updated and no message is shown.
                if (resp.isSuccess()) {
                    model.setRatingVo(resp.getRatingVo());
                    if (view != null) {
                        view.refreshView();
                    }
                    // Keep the locally stored rating of the POI in sync
                    InstitutionPrefs iprefs = new InstitutionPrefs();
                    // A fresh InstitutionPrefs and sync helper are built for each successful
                    // update.
                    InstitutionSyncUtil util = new InstitutionSyncUtil(CommentListPresenter.this.getContext(), iprefs);
                    try {
                        // The local record is keyed by the rated object id from the response, not
                        // by the poiId argument, and is written through the presenter's localDb.
                        util.updatePoiRating(resp.getRatingVo().getRatingedObjectId(), localDb, resp.getRatingVo().getRatingsResults());
                    } catch (SQLException e) {
                        // A database failure is only logged; the model, the view and the success
                        // toast still reflect the server result.
                        e.printStackTrace();
                    }

                    Toast.makeText(CommentListPresenter.this.getContext(), CommentListPresenter.this.getContext().getText(R.string.msg_rating_success), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public boolean handleUserError(final String userError, String action) {
                // Same need-login text match as in getRatingVoList.
                if (userError.equals(CommentListPresenter.this.getContext().getResources().getString(R.string.ServerError_rating_need_login))) {
                    DialogUtil.showConfirmWarningNotification(CommentListPresenter.this.getContext(), R.string.need_login_title, R.string.ServerError_rating_need_login, R.string.btn_login, -1,
                            new ICallback() {

                                @Override
                                public void callback() {
                                    Class<?> clazz2 = view.getInjectedClassName(ILoginView.class);
                                    Intent intent = new Intent(CommentListPresenter.this.getContext(), clazz2);
                                    ((Activity)CommentListPresenter.this.getContext()).startActivity(intent);

                                }
                            }, null);
                } else {
                    Toast.makeText(CommentListPresenter.this.getContext(), CommentListPresenter.this.getContext().getText(R.string.msg_rating_faild), Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

    }

    /**
     * Event counterpart of updateRating. On success it updates the model and refreshes the view,
     * but it writes nothing locally and shows no success toast.
     */
    public void updateEventRating(final Long poiId, Integer ratingValue, String comment) {
        if (!ObratixHttpStatus.checkNetworkConnected(getContext())) {
            view.getDialogParent()
                    .showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
                        @Override
                        public void callback() {
                            // Show network setting screen
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_WIFI_SETTINGS);
                            ((Activity)CommentListPresenter.this.getContext()).startActivityForResult(intent, 50);
                        }
                    });
        } else eventOperations.updateEventRating(poiId, ratingValue, comment, new DefaultCallback<RatingUpdateResponseVO>() {
            @Override
            public void receiveResult(Bundle resultData, RatingUpdateResponseVO resp) {
                // When isSuccess is false, nothing is updated and no message is shown.
                if (resp.isSuccess()) {
                    model.setRatingVo(resp.getRatingVo());
                    if (view != null) {
                        view.refreshView();
                    }
                }

            }

            @Override
            public boolean handleUserError(final String userError, String action) {
                if (userError.equals(CommentListPresenter.this.getContext().getResources().getString(R.string.ServerError_rating_need_login))) {
                    DialogUtil.showConfirmWarningNotification(CommentListPresenter.this.getContext(), R.string.need_login_title, R.string.ServerError_rating_need_login, R.string.btn_login, -1,
                            new ICallback() {

                                @Override
                                public void callback() {
                                    Class<?> clazz = view.getInjectedClassName(ILoginView.class);
                                    Intent intent = new Intent(CommentListPresenter.this.getContext(), clazz);
                                    ((Activity)CommentListPresenter.this.getContext()).startActivity(intent);

                                }
                            }, null);
                } else {
                    Toast.makeText(CommentListPresenter.this.getContext(), CommentListPresenter.this.getContext().getText(R.string.msg_rating_faild), Toast.LENGTH_LONG).show();
                }

                return true;
            }
        });

    }

    /**
     * Fetches the current rating of one event and stores it in the model without refreshing the
     * view; a null response keeps the previous rating.
     */
    public void getEventRating(final Long poiId) {
        // No connectivity check or user-error handling is set up here, unlike the list and update
        // methods.
        eventOperations.getEventRating(poiId, new DefaultCallback<RatingVO>() {
            @Override
            public void receiveResult(Bundle resultData, RatingVO resp) {
                if (resp != null) {
                    model.setRatingVo(resp);
                }

            }

        });
    }

    /**
     * Place counterpart of getEventRating: stores the fetched rating without a view refresh and
     * ignores a null response.
     */
    public void getRating(final Long poiId) {
        raitingOperations.getRatingOfPoi(poiId, new DefaultCallback<RatingVO>() {
            @Override
            public void receiveResult(Bundle resultData, RatingVO resp) {
                if (resp != null) {
                    model.setRatingVo(resp);
                }

            }

        });
    }

    /**
     * Resume and pause do nothing for this presenter.
     */
    @Override
    public void viewResumed() {
    }

    @Override
    public void viewPaused() {
    }

}
