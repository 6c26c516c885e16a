package hu.obratix.unidebstudent.modules.menu.client.library.search;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.university.service.BookVO;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

/**
 * Konyvtari lista kereses presenter
 */
public class SearchBookPresenter extends BasePresenter<SearchBookModel, BookVO> {

	/** Egyetemi rest muveletek */
	private UniversityOperations operations;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initAfterAssign() {
		// Created once the presenter has been assigned, because it needs the context.
		operations = new UniversityOperations(getContext());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void viewResumed() {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void viewPaused() {

	}

	/**
	 * Konyvtari konyvek listajanak lekerese a keresesi feltetel szerint
	 */
	public void searchBook() {

		// Requests the model's term and row range. The result arrives in the callback.
		operations.getSearchedBooks(model.getTerm(), model.getStartRow(), model.getEndRow(),
				new DefaultCallback<FetchResponse<CorvinaSearchedBookVO>>() {
					@Override
					public void receiveResult(Bundle resultData, FetchResponse<CorvinaSearchedBookVO> resp) {
						// A non-empty result replaces the model's books, size and total.
						// An empty result list without an error message clears them; otherwise the model
						// keeps what it holds.
						if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
							model.setBooks(resp.getData());
							model.setActualListSize(resp.getData().size());
							model.setTotalRows(resp.getTotalRows());
						} else {
							if (resp != null && resp.getData() != null
									&& (resp.getErrorMessage() == null || resp.getErrorMessage().equals(""))) {
								model.setBooks(resp.getData());
								model.setActualListSize(0);
								model.setTotalRows(resp.getTotalRows());
							}
							// The error dialog appears only when the response carries a non-empty
							// error message.
							if (resp != null && resp.getErrorMessage() != null && !resp.getErrorMessage().equals("")) {
								DialogUtil.showCloseableInfo(getContext(), getContext().getResources().getString(
										hu.obratix.R.string.dialog_title_error), new ICallback() {
									@Override
									public void callback() {

									}
								});
							}
						}
						// The view is refreshed in every case, including failures.
						view.refreshView();

					}
				});
	}
}
