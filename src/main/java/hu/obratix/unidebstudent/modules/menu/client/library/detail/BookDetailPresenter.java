/*
 * Presenter for the book detail screen; all three of its lifecycle hooks are empty, so the
 * fragment does all the work.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.detail;

import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.university.service.BookVO;

public class BookDetailPresenter extends BasePresenter<BookDetailModel, BookVO> {

    @Override
    protected void initAfterAssign() {

    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {
    }

}
