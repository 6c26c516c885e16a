/*
 * Fragment that lists the user's borrowed books under a header with the user's name and code.
 * Every start asks the presenter to load books. The presenter stores the result in the model and
 * calls refreshView, which either sets a new adapter with a count header or clears the list and
 * shows the empty message.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.borrowed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.view.BaseFragment;
import hu.obratix.unidebstudent.modules.UnidebLoginPrefs;
import hu.obratix.unidebstudentapp.R;

/**
 * Borrowed books fragment.
 */
public class BorrowedBooksFragment
        extends
        BaseFragment<BorrowedBooksPresenter, BorrowedBooksModel> {

    @Inject
    private BorrowedBooksPresenter presenter;

    private ListView bookList;

    private TextView bookListNumber;

    /**
     * Created lazily once per fragment instance and reused when the view is recreated.
     */
    private UnidebLoginPrefs prefs = null;

    @Override
    protected void onCreateImpl(final Bundle savedInstanceState) {

        afterOnCreate(R.layout.borrowed_books_fragment, presenter, new BorrowedBooksModel());
    }

    @Override
    protected void onStartImpl() {

        // Runs on every start, so returning to the screen reloads the list from the server.
        presenter.getBooks();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        bookList = (ListView) view.findViewById(R.id.book_list);
        bookListNumber = (TextView) view.findViewById(R.id.borrowed_books);

        if (prefs == null) {
            prefs = new UnidebLoginPrefs();
        }

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(prefs.getUserName(parent));

        TextView neptunCode = (TextView) view.findViewById(R.id.neptun_code);
        neptunCode.setText(prefs.getNeptunCode(parent));

        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void initComponentFromIntent(final Intent intent) {

    }

    /** {@inheritDoc} */
    @Override
    public void initComponentFromArgs(final Bundle bundle) {

    }

    /** {@inheritDoc} */
    @Override
    public void refreshView() {

        // A null or empty list changes the header to the empty-list message and removes the
        // current adapter.
        if (model.getBooks() != null && model.getBooks().size() > 0) {
            // A fresh adapter is built on each refresh. The adapter casts its context to Activity,
            // so parent must be one.
            BorrowedBookAdapter adapter = new BorrowedBookAdapter(parent, model.getBooks());
            // The header shows the label followed by the count, such as "<label> (3)" for three
            // books.
            bookListNumber
                    .setText(parent.getResources().getString(
                            R.string.konyvtar_kolcsonzott_konyveim)
                            + " ("
                            + model.getBooks().size()
                            + ")");
            bookList.setAdapter(adapter);

        } else {
            bookList.setAdapter(null);
            bookListNumber.setText(parent.getResources()
                    .getString(hu.obratix.R.string.list_filtered_empty));
        }
    }

}
