/*
 * Base presenter that binds to a view, shares a model with it and reloads that model when filters
 * change. Remote filter changes are routed by the model's async flag: either through a
 * DefaultCallback around readAsyncDataStart, or through readSyncDataIntoModel. Both paths end in
 * testableAfterModelDataChanged, which runs the local filter, clears the dirty flag and tells the
 * view to refresh. assignToView must run before any method that touches model or view. The two
 * progress flags are read back by the view after each notifyProgressStatusChanged call.
 */
package hu.obratix.android.view.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.inject.Inject;

import hu.obratix.android.exception.GeneralError;
import hu.obratix.android.exception.handler.ObratixUserErrorHandler;
import hu.obratix.android.exception.interfaces.IGeneralErrorListener;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.model.BaseModel;
import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.android.view.util.interfaces.IViewManager;

import java.sql.SQLException;

public abstract class BasePresenter<M extends BaseModel, R> implements IPresenter<M> {

	/**
	 * Filled in by Guice injection, and null until injection has run; viewDestroyed and
	 * handleError dereference their fields.
	 */
	@Inject
	protected ILocalDb localDb;

	@Inject
	protected IGeneralErrorListener errorHandler;

	@Inject
	protected IViewManager viewManager;

	/**
	 * Both model and view are set only by assignToView and stay null before it.
	 */
	protected M model;

	protected IBaseActivity<M> view;
	
	/**
	 * Toggled only through the private setters, which notify the view after every change so it
	 * reads the new value.
	 */
	private boolean asyncInProgress = false;
	
	private boolean localFilterInProgress = false;

	@Override
	public ILocalDb getLocalDb() {
		return localDb;
	}

	@Override
	public void viewDestroyed() {
		localDb.releaseHelper();
	}

	@Override
	public void handleError(GeneralError err) {
		// Reports through the injected handler with a null action.
		errorHandler.onError(getContext(), err, null);
	}

	@Override
	public final void assignToView(IBaseActivity<M> baseView) {
		// The view is stored first because the model is taken from it, and the initAfterAssign
		// hook then sees both fields set.
		view = baseView;
		model = view.getModel();
		initAfterAssign();
	}

	protected void initAfterAssign() {
		// NOT USED
	}

	@Override
	public final M getModel() {
		return model;
	}

	public Activity getViewForDialog() {
		// The view must be either a support Fragment, whose hosting Activity is returned, or an
		// Activity itself; otherwise the cast fails.
		return (Activity) (view instanceof Fragment ? ((Fragment) view).getActivity()
				: view);
	}

	public Context getContext() {
		return (Context) (view instanceof Fragment ? ((Fragment) view).getActivity()
				: view);
	}

	@Override
	public void initModel() {
		// NOT USED
	}

	@Override
	public final void onLocalFilterChange() {
		// Runs synchronously: the dirty and progress flags are raised around localFilterOnModel,
		// so the view gets two progress notifications before it refreshes.
		model.setDirty(true);
		setLocalFilterProgress(true);
		
		localFilterOnModel();
		
		model.setDirty(false);
		setLocalFilterProgress(false);
		
		view.onDataChanged();
		view.refreshView();
	}

	@Override
	public abstract void viewResumed();
	
	@Override
	public abstract void viewPaused();

	/**
	 * Chooses between the async and the sync path in onRemoteFilterChange.
	 */
	protected boolean isAsync() {
		return model.isAsync();
	}

	@Override
	public boolean isAsyncInProgress() {
		return asyncInProgress;
	}
	
	private void setAsyncInProgress(boolean inProgress) {
		asyncInProgress = inProgress;
		view.notifyProgressStatusChanged();
	}
	
	private void setLocalFilterProgress(boolean inProgress) {
		localFilterInProgress = inProgress;
		view.notifyProgressStatusChanged();
	}
	
	@Override
	public boolean isLocalFilterInProgress() {
		return localFilterInProgress;
	}

	public void handleAsyncReceiveError(GeneralError error, String action) {
		// Uses a new ObratixUserErrorHandler held in a local variable that shadows the injected
		// errorHandler field.
		ObratixUserErrorHandler errorHandler = new ObratixUserErrorHandler();
        errorHandler.onError(getContext(), error, action);
	}
	
	public void handleAsyncReceiveUserError(String userError, String action) {
		// The user error "insufficient_filter" is silently ignored, and every other user error is
		// shown.
		if (!"insufficient_filter".equals(userError)) {
			ObratixUserErrorHandler errorHandler = new ObratixUserErrorHandler();
            errorHandler.onError(getContext(), userError, action);
		}
	}

	public void testableReadAsyncDataFinish(String userError, R resp) {
		// readAsyncDataFinish runs while the progress flag is still true, and the flag is cleared
		// only afterwards.
		readAsyncDataFinish(userError, resp);
		setAsyncInProgress(false);
	}
	
	public void testableHandleAsyncReceiveUserError(String userError, String action) {
		handleAsyncReceiveUserError(userError, action);
	}

	public void testableHandleAsyncReceiveError(GeneralError error, String action) {
		// readAsyncDataFinish is not called on this path; only the error is shown and progress is
		// cleared.
		handleAsyncReceiveError(error, action);
		setAsyncInProgress(false);
	}
	
	@Override
	public final void onRemoteFilterChange() {
		// The dirty flag stays true until testableAfterModelDataChanged clears it, including on
		// the error paths.
		model.setDirty(true);

		if (isAsync()) {
			try {
				// Progress is raised before the request starts, so the view shows it even if the
				// callback fires immediately.
				setAsyncInProgress(true);
				readAsyncDataStart(new DefaultCallback<R>() {

					@Override
					public void receiveResult(Bundle resultData, R resp) {
						testableReadAsyncDataFinish(null, resp);
						testableAfterModelDataChanged();
						view.notifyProgressStatusChanged();
					}

					@Override
					public boolean handleUserError(String userError, String action) {
						// The user error is shown first, then readAsyncDataFinish is given the
						// error with a null response so the subclass can reset its data.
						testableHandleAsyncReceiveUserError(userError, action);
						testableReadAsyncDataFinish(userError, null);
						testableAfterModelDataChanged();
						view.notifyProgressStatusChanged();
						return true;
					}

					@Override
					public boolean handleError(GeneralError error, String action) {
						testableHandleAsyncReceiveError(error, action);
						testableAfterModelDataChanged();
						view.notifyProgressStatusChanged();
						return true;
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
				// A failed start clears progress, reports the error and refreshes the view.
				setAsyncInProgress(false);
				handleError(GeneralError.UNKNOWN_ERROR);
				testableAfterModelDataChanged();
			}
		} else {
			try {
				// The base version throws UnsupportedOperationException, which is not a
				// SQLException, so it escapes this handler.
				readSyncDataIntoModel();
				testableAfterModelDataChanged();				
			} catch (SQLException e) {
				// On a failed sync read the error is reported and the view is refreshed.
				e.printStackTrace();
				handleError(GeneralError.DATABASE_ERROR);
				testableAfterModelDataChanged();
			}
		}
	}

	/**
	 * Applies the same local-filter-and-refresh step to data placed into the model directly,
	 * without a read.
	 */
	public final void afterStaticDataSet() {
		testableAfterModelDataChanged();
	}

	public void testableAfterModelDataChanged() {
		// The local filter runs on the fresh data before the dirty flag clears and the view is
		// told to refresh.
		localFilterOnModel();
		
		model.setDirty(false);
		view.onDataChanged();
		view.refreshView();
	}

	public void readSyncDataIntoModel() throws SQLException {
		// Subclasses on the sync path must override this; async subclasses must override
		// readAsyncDataStart and readAsyncDataFinish instead.
		throw new UnsupportedOperationException();
	}
	
	public void readAsyncDataFinish(String userError, R resp) {
		throw new UnsupportedOperationException();
	}

	public void readAsyncDataStart(DefaultCallback<R> callback) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The default leaves the model unchanged.
	 */
	protected void localFilterOnModel() {
		// NOT USED	
	}
}
