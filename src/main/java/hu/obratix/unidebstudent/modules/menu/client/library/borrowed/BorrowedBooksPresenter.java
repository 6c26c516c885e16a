/*
 * Loads the user's loaned books through UniversityOperations and pushes them into the model.
 * initAfterAssign creates the operations object, so getBooks needs it to have run first. The
 * callback either replaces the model's list or shows the server's error, and then refreshes the
 * view in both cases.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.borrowed;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.unidebstudent.modules.menu.client.library.search.SearchBookListItem;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;

/**
 * Borrowed books presenter.
 */
public class BorrowedBooksPresenter
        extends
        BasePresenter<BorrowedBooksModel, SearchBookListItem> {

    private UniversityOperations operations;

    /** {@inheritDoc} */
    @Override
    protected void initAfterAssign() {

        // Built from the assigned context; it stays null before this runs.
        operations = new UniversityOperations(getContext());
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void viewResumed() {
        // Nothing to do here.
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void viewPaused() {
        // Nothing to do here.
    }

    public void getBooks() {

        operations.getLoanedBooks(new DefaultCallback<JpaResponse<CorvinaLoanedBookVO>>() {

            @Override
            public void receiveResult(Bundle resultData,
                    JpaResponse<CorvinaLoanedBookVO> resp) {

                // A non-empty result, or an empty one without an error message, replaces the
                // model's list; otherwise the previous list stays.
                if (resp != null && resp.getData() != null && (resp.getData().size() > 0
                        || resp.getErrorMessage() == null || resp.getErrorMessage().equals(""))) {

                    model.setBooks(resp.getData());

                } else {
                    // The dialog appears only for a non-blank error. For example, empty data with
                    // error "x" keeps the old list and shows "x", while a null response keeps the
                    // list and shows nothing.
                    if (resp != null && resp.getErrorMessage() != null && !resp.getErrorMessage().equals("")) {
                        DialogUtil.showCloseableInfo(
                                getContext(),
                                resp.getErrorMessage(),
                                new ICallback() {

                                    // Closing the dialog triggers nothing further.
                                    @Override
                                    public void callback() {

                                    }
                                });
                    }
                }

                // The refresh runs unconditionally, so the view redraws from the model even when
                // the load failed.
                view.refreshView();
            }

        });

    }
}
