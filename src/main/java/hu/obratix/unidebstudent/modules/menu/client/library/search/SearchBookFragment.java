/*
 * Drives the library book search screen: the search button reads the typed term, resets paging to
 * rows 0 to 9 and asks the presenter to search. The presenter writes the result into the model and
 * calls refreshView, which rebuilds the list adapter and the footer. The footer shows how many
 * results are loaded out of the total and offers a "more" link that raises the end row by 10 and
 * searches again. The header also shows the logged-in user's name and code, read from login prefs.
 */
package hu.obratix.unidebstudent.modules.menu.client.library.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.view.BaseFragment;
import hu.obratix.unidebstudent.modules.UnidebLoginPrefs;
import hu.obratix.unidebstudentapp.R;

/**
 * Konyvtari lista kereses fragment
 */
public class SearchBookFragment extends BaseFragment<SearchBookPresenter, SearchBookModel> {

	/** {@link SearchBookPresenter}. */
	@Inject
	private SearchBookPresenter presenter;

	/** Keresett konyvek szama megjelenitese */
	private TextView bookNumber;

	/** Keresett szerzo megadasa */
	private EditText searchEditText;

	/** Talalati lista */
	private ListView bookList;

	/** Kereses gomb */
	private Button search;

	/**
	 * Footer label in the form "N ... ( total )", comparing loaded results with the total count.
	 */
	private TextView actualBookListSize;

	/**
	 * Footer link that asks for ten more rows; it is hidden once every result is loaded.
	 */
	private TextView moreText;

	/**
	 * Created on the first onCreateView and reused by later view creations.
	 */
	private UnidebLoginPrefs prefs = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		// Each onCreate hands the base class a fresh SearchBookModel, so paging state does not
		// survive re-creation.
		afterOnCreate(R.layout.search_book_fragment, presenter, new SearchBookModel());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initComponentFromIntent(Intent intent) {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initComponentFromArgs(Bundle args) {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		parent.setTitle(parent.getResources().getString(hu.obratix.R.string.btn_search));

		bookNumber = (TextView) view.findViewById(R.id.searched_books);

		searchEditText = (EditText) view.findViewById(R.id.book_author);

		bookList = (ListView) view.findViewById(R.id.book_list);

		search = (Button) view.findViewById(R.id.search);

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) parent.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before searching, using the window of the clicked button.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// A new search always asks for rows 0 to 9 and resets the saved list position to
				// 0, so refreshView scrolls back to the top.
				model.setTerm(searchEditText.getText().toString());
				model.setStartRow(0l);
				model.setEndRow(9l);
				model.setListLastPosition(0);

				presenter.searchBook();

			}
		});

		// The prefs are created on the first view creation; the name and code are filled in on
		// every view creation.
		if (prefs == null) {
			prefs = new UnidebLoginPrefs();
		}

		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(prefs.getUserName(parent));

		TextView neptunCode = (TextView) view.findViewById(R.id.neptun_code);
		neptunCode.setText(prefs.getNeptunCode(parent));

		LayoutInflater layoutInflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = layoutInflater.inflate(R.layout.search_book_list_footer_view, null, false);

		actualBookListSize = (TextView) footerView.findViewById(R.id.footerText);
		moreText = (TextView) footerView.findViewById(R.id.moreText);
		moreText.setText(parent.getResources().getString(R.string.lbl_tovabbiak));

		// The footer is added here, before refreshView ever sets an adapter on the list.
		bookList.addFooterView(footerView);

		return view;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refreshView() {

		// Results exist only when the book list is non-null and non-empty; otherwise the
		// empty-filter message is shown instead.
		if (model.getBooks() != null && model.getBooks().size() != 0) {

			SearchBookAdapter adapter = new SearchBookAdapter(parent, model.getBooks());
			bookList.setAdapter(adapter);

			// When the loaded count equals the total, for example 10 of 10, there is nothing more
			// to fetch.
			if (model.getActualListSize() == model.getTotalRows()) {
				moreText.setVisibility(View.GONE);
			} else {
				moreText.setVisibility(View.VISIBLE);
			}

			actualBookListSize.setVisibility(View.VISIBLE);
			actualBookListSize.setText(model.getActualListSize() + " "
					+ parent.getResources().getString(R.string.lbl_talalat_az_osszesbol) + " ( "
					+ model.getTotalRows() + " )");

			moreText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The old end row becomes the scroll position, and the end row grows by 10
					// while the start row stays 0. For example, end row 9 gives position 9 and end
					// row 19, and the presenter then replaces the whole list with up to twenty
					// books.
					model.setListLastPosition(model.getEndRow().intValue());

					Long newEndRow = model.getEndRow() + 10;
					model.setEndRow(newEndRow);

					presenter.searchBook();

				}
			});

			// After "more", this returns the view to where the previous page ended; after a new
			// search it is 0.
			bookList.setSelection(model.getListLastPosition());

			bookNumber.setVisibility(View.GONE);

		} else {
			// Removing the adapter keeps earlier results from staying visible when a search finds
			// nothing.
			if (bookList.getAdapter() != null) {
				bookList.setAdapter(null);
			}
			bookNumber.setVisibility(View.VISIBLE);
			actualBookListSize.setVisibility(View.GONE);
			moreText.setVisibility(View.GONE);
			bookNumber.setText(parent.getResources().getString(hu.obratix.R.string.list_filtered_empty));
		}

	}

}
