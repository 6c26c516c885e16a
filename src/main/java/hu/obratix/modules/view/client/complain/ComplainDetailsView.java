package hu.obratix.modules.view.client.complain;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.util.SpinnerVO;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.complain.vo.ComplainVO;

/**
 * Complaint details screen and the view of ComplainDetailsPresenter. With a "complainID" extra it
 * shows an existing complaint, where only a comment can be added; otherwise it composes a new one,
 * preset to the "complainType" category. The options menu item sends either.
 */
public class ComplainDetailsView extends BaseFragmentActivity<IComplainDetailsPresenter, ComplainDetailsModel>
		implements IComplainDetailsView {

	@Inject
	private IComplainDetailsPresenter presenter;

	@Inject
	private IComplainUtil complainUtil;

	/**
	 * Read by the presenter, which geocodes the typed address.
	 */
	public EditText txtComplainAddress;

	private EditText complainDetailsText;

	private EditText senderEmail;

	private Spinner complainTypeSpinner;

	private ArrayAdapter<SpinnerVO<String>> complainTypesAdapter;

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) throws Throwable {
		super.afterOnCreate(R.layout.complain_details_view, presenter, new ComplainDetailsModel());
		txtComplainAddress = (EditText) findViewById(R.id.txtComplainAddress);
		complainDetailsText = (EditText) findViewById(R.id.complainDetailsText);
		senderEmail = (EditText) findViewById(R.id.senderEmail);
		senderEmail.setText(new LoginPrefs().getActualUserEmail(this));
		complainTypeSpinner = (Spinner) findViewById(R.id.complainTypeSpinner);
		complainTypesAdapter = complainUtil.getSpinnerAdapter(this);
		complainTypeSpinner.setAdapter(complainTypesAdapter);
		complainTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
				model.setCategoryCode(complainTypesAdapter.getItem(pos).code);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		Intent intent = getIntent();
		if (intent.hasExtra("complainID")) {
			model.setComplainID(intent.getLongExtra("complainID", 0));
			model.setNewComplain(false);
			presenter.onRemoteFilterChange();
		} else {
			ComplainVO details = new ComplainVO();
			details.setCategory(intent.getStringExtra("complainType"));
			model.setDetails(details);
			model.setNewComplain(true);
			selectCategory(details.getCategory());
		}
	}

	private void selectCategory(String categoryCode) {
		for (int i = 0; i < complainTypesAdapter.getCount(); i++) {
			if (complainTypesAdapter.getItem(i).code.equals(categoryCode)) {
				complainTypeSpinner.setSelection(i);
			}
		}
	}

	@Override
	public void refreshView() {
		ComplainVO details = model.getDetails();
		if (details != null && !model.isNewComplain()) {
			findViewById(R.id.layoutComplainComments).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.lblComplainDetails)).setText(R.string.lbl_add_comment);
			complainTypeSpinner.setEnabled(false);
			selectCategory(details.getCategory());
			txtComplainAddress.setEnabled(false);
			txtComplainAddress.setText(details.getAddress());
			complainDetailsText.setText("");
			if (details.getComments() != null) {
				ListView comments = (ListView) findViewById(R.id.complainCommentsList);
				comments.setAdapter(new ComplainCommentListAdapter(this, details.getComments()));
				ViewUtil.setListViewHeightBasedOnChildren(this, comments);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Küldés");
		return true;
	}

	/**
	 * Text is required, and so is the address of a new complaint.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ("".equals(complainDetailsText.getText().toString().trim())) {
			complainDetailsText.setError(getText(R.string.msg_empty_field));
		} else if (model.isNewComplain() && "".equals(txtComplainAddress.getText().toString().trim())) {
			txtComplainAddress.setError(getText(R.string.msg_empty_field));
		} else {
			model.setCommentText(complainDetailsText.getText().toString());
			model.setAddress(txtComplainAddress.getText().toString());
			model.setSenderEmail(senderEmail.getText().toString());
			presenter.sendComplain();
		}
		return true;
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	public void notifyProgressStatusChanged() {
	}

	@Override
	protected void refreshStatusDisplay(String from) {
	}

	@Override
	public String getScreenCode() {
		return "complain_details";
	}
}
