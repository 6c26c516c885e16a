/*
 * Carries either a list of borrowed books or an error code held by the inherited ResponseVO.
 */
package hu.obratix.university.service;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

public class BorrowedBooksResponseVO extends ResponseVO {
    private static final long serialVersionUID = -7082507711935307685L;

    private List<BorrowedBookVO> borrowedBooks;

    public BorrowedBooksResponseVO() {
        super();
    }

    /**
     * Error responses leave borrowedBooks null, so consumers must check for null before iterating.
     */
    public BorrowedBooksResponseVO(String errorCode) {
        super(errorCode);
        this.borrowedBooks = null;
    }

    /**
     * Relies on the implicit no-argument super constructor for the inherited state.
     */
    public BorrowedBooksResponseVO(List<BorrowedBookVO> borrowedBooks) {
        this.borrowedBooks = borrowedBooks;
    }

    public List<BorrowedBookVO> getBorrowedBooks() {
        return borrowedBooks;
    }

    public void setBorrowedBooks(List<BorrowedBookVO> borrowedBooks) {
        this.borrowedBooks = borrowedBooks;
    }
}
