/*
 * Ties an Android activity to the presenter and a ComplainDetailsModel. onCreateImpl wires the
 * fields, reads the intent and stores the new-or-existing mode, which later calls read back.
 * Screen input reaches the model only on spinner changes and menu actions, after which the
 * presenter is asked to act; refreshView copies loaded details back onto the screen. The model
 * must already hold details when a map result arrives, since that result writes into them.
 */
package hu.obratix.modules.view.client.complain;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.util.SpinnerVO;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.complain.vo.ComplainVO;
import hu.obratix.modules.view.client.poi.SelectPlaceOnMapView;
import hu.obratix.modules.view.client.poi.SelectPlaceResultVO;

/**
 * Complaint details screen and the view of ComplainDetailsPresenter. With a "complainID" extra it
 * shows an existing complaint, where only a comment can be added; otherwise it composes a new one,
 * preset to the "complainType" category. The options menu sends either, attaches a photo from the
 * gallery, or shows the place on the map (a new complaint takes the place picked there).
 */
public class ComplainDetailsView extends BaseFragmentActivity<IComplainDetailsPresenter, ComplainDetailsModel>
		implements IComplainDetailsView {

	/**
	 * Must be injected by the time onCreateImpl uses it; this one instance handles loading, map
	 * display and sending.
	 */
	@Inject
	private IComplainDetailsPresenter presenter;

	/**
	 * Supplies the category spinner adapter, whose items carry the codes stored in the model.
	 */
	@Inject
	private IComplainUtil complainUtil;

	/**
	 * Read by the presenter, which geocodes the typed address.
	 */
	public EditText txtComplainAddress;

	/**
	 * Holds the complaint text for a new complaint and a new comment for an existing one; sending
	 * is refused while it is blank.
	 */
	private EditText complainDetailsText;

	/**
	 * Prefilled from the logged-in user's email and sent as typed, without validation.
	 */
	private EditText senderEmail;

	private Spinner complainTypeSpinner;

	/**
	 * Kept as a field so the listener and selectCategory can map spinner positions to category
	 * codes and back.
	 */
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
				// Android also calls this for the initial selection, so the first item's code
				// reaches the model even if the user never touches the spinner.
				model.setCategoryCode(complainTypesAdapter.getItem(pos).code);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		Intent intent = getIntent();
		// The presence of the extra alone picks the mode; an extra of another type yields ID 0
		// through the default.
		if (intent.hasExtra("complainID")) {
			model.setComplainID(intent.getLongExtra("complainID", 0));
			model.setNewComplain(false);
			// Called only after the ID and the mode are stored, so both are in place for the
			// presenter.
			presenter.onRemoteFilterChange();
		} else {
			ComplainVO details = new ComplainVO();
			// Without a "complainType" extra the category is null, selectCategory matches nothing,
			// and the spinner keeps its first item, whose code the listener stores.
			details.setCategory(intent.getStringExtra("complainType"));
			model.setDetails(details);
			model.setNewComplain(true);
			selectCategory(details.getCategory());
		}
	}

	private void selectCategory(String categoryCode) {
		for (int i = 0; i < complainTypesAdapter.getCount(); i++) {
			// There is no break, so with duplicate codes the last match wins; a null categoryCode
			// never matches.
			if (complainTypesAdapter.getItem(i).code.equals(categoryCode)) {
				complainTypeSpinner.setSelection(i);
			}
		}
	}

	@Override
	public void refreshView() {
		ComplainVO details = model.getDetails();
		// A new complaint is left alone so typed input survives a refresh; an existing one
		// switches to comment mode only once its details are loaded.
		if (details != null && !model.isNewComplain()) {
			findViewById(R.id.layoutComplainComments).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.lblComplainDetails)).setText(R.string.lbl_add_comment);
			// Category and address become read-only, which is why onOptionsItemSelected skips the
			// address check for existing complaints.
			complainTypeSpinner.setEnabled(false);
			selectCategory(details.getCategory());
			txtComplainAddress.setEnabled(false);
			txtComplainAddress.setText(details.getAddress());
			// Empties the box, which in this mode takes a new comment rather than the complaint
			// text.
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
		// onOptionsItemSelected matches 1 and 2 explicitly; every other ID, here 0, falls through
		// to validation and sending.
		menu.add(0, 0, 0, "Küldés");
		menu.add(0, 1, 0, "Fénykép");
		menu.add(0, 2, 0, "Térkép");
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the gallery request made in onOptionsItemSelected; a result
		// without data or a URI is ignored.
		if (requestCode == 1 && data != null && data.getData() != null) {
			model.setImage(CommonAndroidMethods.getRealPathFromURI(this, data.getData()));
			((ImageView) findViewById(R.id.uploadedImage)).setImageDrawable(new BitmapDrawable(getResources(), model.getImage()));
		} else if (requestCode == 11 && resultCode == SelectPlaceOnMapView.ACTIVITY_RESULT_PLACE_SELECTED) {
			SelectPlaceResultVO place = (SelectPlaceResultVO) data.getSerializableExtra(SelectPlaceOnMapView.SELECT_PLACE_VO);
			// Writes into the existing details object, so details must already be in the model;
			// for a new complaint onCreateImpl put them there.
			model.getDetails().setAddress(place.getAddress());
			model.getDetails().setLatitude(place.getLatitude());
			model.getDetails().setLongitude(place.getLongitude());
			// Mirrors the picked address in the field, because sending copies the field back into
			// the model.
			txtComplainAddress.setText(place.getAddress());
		}
	}

	/**
	 * Text is required, and so is the address of a new complaint.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Photo and map never validate; sending needs non-blank text first and then, for a new
		// complaint only, a non-blank address.
		if (item.getItemId() == 1) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
		} else if (item.getItemId() == 2) {
			// Copies the typed address first, so the model holds the current text when the
			// presenter is called.
			model.setAddress(txtComplainAddress.getText().toString());
			presenter.showPlaceOnMap();
		} else if ("".equals(complainDetailsText.getText().toString().trim())) {
			complainDetailsText.setError(getText(R.string.msg_empty_field));
		} else if (model.isNewComplain() && "".equals(txtComplainAddress.getText().toString().trim())) {
			txtComplainAddress.setError(getText(R.string.msg_empty_field));
		} else {
			model.setCommentText(complainDetailsText.getText().toString());
			model.setAddress(txtComplainAddress.getText().toString());
			model.setSenderEmail(senderEmail.getText().toString());
			presenter.sendComplain();
		}
		// Every item is reported as handled, including ones that failed validation.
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
