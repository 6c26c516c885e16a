/*
 * Holds the state of the book detail screen: a flag choosing which book is shown, plus a searched
 * book and a loaned book. Both books start as empty objects, so the getters return non-null values
 * until a setter stores null. The fragment reads only the book that the flag selects.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.detail;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;
import hu.obratix.university.service.corvina.CorvinaSearchedBookVO;

public class BookDetailModel extends BaseModel{
    private static final long serialVersionUID = 3090837407402932988L;

    private CorvinaSearchedBookVO searchedBook = new CorvinaSearchedBookVO();
    private CorvinaLoanedBookVO loanedBook = new CorvinaLoanedBookVO();

    /**
     * false means the loaned-book view; the fragment overwrites this from the intent.
     */
    private boolean isSearchedBookDetail=false;

    public CorvinaSearchedBookVO getSearchedBook() {
        return searchedBook;
    }

    public void setSearchedBook(CorvinaSearchedBookVO searchedBook) {
        this.searchedBook = searchedBook;
    }

    public CorvinaLoanedBookVO getLoanedBook() {
        return loanedBook;
    }

    public void setLoanedBook(CorvinaLoanedBookVO loanedBook) {
        this.loanedBook = loanedBook;
    }

    public boolean isSearchedBookDetail() {
        return isSearchedBookDetail;
    }

    public void setSearchedBookDetail(boolean isSearchedBookDetail) {
        this.isSearchedBookDetail = isSearchedBookDetail;
    }
}
