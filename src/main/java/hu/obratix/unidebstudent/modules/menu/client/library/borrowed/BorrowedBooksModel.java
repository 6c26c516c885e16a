/*
 * Holds the borrowed-book list that the presenter fills and the fragment reads. It is null until a
 * load succeeds, and the fragment treats null the same as an empty list.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.borrowed;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.corvina.CorvinaLoanedBookVO;

import java.util.List;

/**
 * Borrowed books model.
 */
public class BorrowedBooksModel
        extends
        BaseModel {

    /** Serial Version UID. */
    private static final long serialVersionUID = -3703123318212523362L;

    /**
     * Replaced wholesale by setBooks; the list is neither copied nor merged.
     */
    private List<CorvinaLoanedBookVO> books;

    public List<CorvinaLoanedBookVO> getBooks() {

        return books;
    }

    public void setBooks(List<CorvinaLoanedBookVO> books) {

        this.books = books;
    }

}
