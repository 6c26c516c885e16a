/*
 * Response of a book search: a ResponseVO that also carries the list of found books, built either
 * with an error code or with the list.
 */
package hu.obratix.university.service;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

/**
 * Könyvkeresés válasza.
 */
public class BooksResponseVO extends ResponseVO {

    private static final long serialVersionUID = 2261779764378921398L;

    private List<BookVO> books;

    public BooksResponseVO() {
    }

    public BooksResponseVO(String errCode) {
        super(errCode);
    }

    /**
     * Only the list is set; with the error-code constructor, books stays null.
     */
    public BooksResponseVO(List<BookVO> books) {
        this.books = books;
    }

    public List<BookVO> getBooks() {
        return books;
    }

    public void setBooks(List<BookVO> books) {
        this.books = books;
    }
}
