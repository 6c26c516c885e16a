/*
 * Connects a card fragment to the backend. init stores the fragment and builds a
 * UniversityOperations bound to its activity; getDekaCardInfo, which needs init first, then
 * requests the card data. A non-null result goes to the fragment's refreshView. A null result or a
 * user error opens a decision dialog: one choice opens the configured card link in a browser, the
 * other just closes, and both finish the activity. A flag on the activity keeps a second dialog
 * from opening while one is up.
 */
package hu.obratix.unidebstudent.modules.menu.client.deka;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.modules.view.client.education.DekaCardVo;
import hu.obratix.unidebstudentapp.R;

/**
 * The Class DekaCardPresenter.
 */
public class DekaCardPresenter {

	/** The fragment. */
	private IDekaCardFragment fragment;

	/** The operations. */
	private UniversityOperations operations;

	/**
	 * Inits the presenter.
	 * 
	 * @param dekacardfragment
	 *            the dekacardfragment
	 */
	public void init(IDekaCardFragment dekacardfragment) {
		this.fragment = dekacardfragment;
		// The operations object is bound to the fragment's activity, so init must be called after
		// the fragment is attached.
		this.operations = new UniversityOperations(fragment.getParentActivity());
	}

	/**
	 * Requests the DEKA card data and refreshes the fragment with it, or shows
	 * the claim dialog if there is none.
	 */
	public void getDekaCardInfo() {
		operations.getDekaCardData(new DefaultCallback<DekaCardVo>() {

			@Override
			public void receiveResult(Bundle resultData, DekaCardVo resp) {
				// A successful call with no card data is treated the same as an error: the user is
				// offered the claim dialog instead of an empty card.
				if (resp == null) {
					showClaimDialog();
				} else {
					fragment.refreshView(resp);
				}
			}

			@Override
			public boolean handleUserError(String userError, String action) {
				// The waiting indicator is hidden first so it does not stay over the dialog.
				DialogUtil.hideWaitingForOperation();
				showClaimDialog();
				return true;
			}
		});
	}

	/**
	 * Show claim dialog.
	 */
	private void showClaimDialog() {
		// The flag is kept on the activity rather than in the presenter, so every presenter
		// attached to that activity sees it. Repeated null results or errors therefore do not
		// stack dialogs.
		if (!fragment.getParentActivity().isDialogShowing()) {
			fragment.getParentActivity().setDialogShowing(true);
			DialogUtil.showDecision(fragment.getParentActivity(), R.string.deka_not_available, new ICallback() {

				@Override
				public void callback() {

					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(fragment.getParentActivity().getResources().getString(R.string.config_deka_link)));
					fragment.getParentActivity().startActivity(browserIntent);
					// The flag is cleared before finishing in both branches, so a later dialog on
					// the same activity instance is not blocked.
					fragment.getParentActivity().setDialogShowing(false);
					fragment.getParentActivity().finish();

				}
			}, new ICallback() {
				@Override
				public void callback() {
					fragment.getParentActivity().setDialogShowing(false);
					fragment.getParentActivity().finish();

				}
			});
		}
	}
}
