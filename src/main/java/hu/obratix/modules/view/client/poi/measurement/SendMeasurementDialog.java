/*
 * Android dialog with two editable rows, one for a customer number and one for a gauge number.
 * Each row has a display mode (read-only text plus an edit icon) and an edit mode (an input field
 * plus a check icon). Tapping the row copies the shown text into the field and switches to edit
 * mode. Tapping the check icon copies the field back and switches to display mode. open() must run
 * first, because it looks up every view, attaches the listeners and then shows the dialog; the
 * send button and sendGaugeValues both close it.
 */
package hu.obratix.modules.view.client.poi.measurement;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.interfaces.IBaseActivity;

/**
 * Mérőállás beküldése
 */
public class SendMeasurementDialog extends Dialog implements ISendMeasurementDialog {

	/**
	 * All view fields stay null until open() finds them, so editCustomerNumber and editGaugeNumber
	 * may only be called after open().
	 */
	private ImageView btn_edit_gauge;
	private ImageView btn_pipa_gauge;
	private ImageView btn_edit_customer;
	private ImageView btn_pipa_cust;
	private LinearLayout customerLayout;
	private EditText editCustomNumber;
	private EditText editGaugeNumber;
	private LinearLayout gaugeLayout;
	private TextView txtCustomerNumber;
	private TextView txtGaugeNumber;
	private Button sendMeasurement;

	/**
	 * The content view is set here so that the findViewById lookups in open() can resolve the ids
	 * from this layout.
	 */
	@Inject
	public SendMeasurementDialog(Context context) {
		super(context);
		setContentView(R.layout.measurement_report_view);
		setTitle("Mérőállás bejelentése");
	}

	@Override
	public void setView(IBaseActivity view) {

	}

	@Override
	public void open() {
		editCustomNumber = (EditText) findViewById(R.id.editCustomNumber);
		txtCustomerNumber = (TextView) findViewById(R.id.txtCustomerNumber);
		customerLayout = (LinearLayout) findViewById(R.id.customerLayout);
		btn_pipa_cust = (ImageView) findViewById(R.id.btn_pipa_cust);
		btn_edit_customer = (ImageView) findViewById(R.id.btn_edit_customer);

		customerLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Acts only in display mode, so repeated taps while editing do not overwrite typed
				// text with the old displayed value.
				if (txtCustomerNumber.getVisibility() == View.VISIBLE) {
					editCustomNumber.setText(txtCustomerNumber.getText());
					txtCustomerNumber.setVisibility(View.GONE);
					btn_edit_customer.setVisibility(View.GONE);
					editCustomNumber.setVisibility(View.VISIBLE);
					btn_pipa_cust.setVisibility(View.VISIBLE);
				}
			}
		});

		btn_pipa_cust.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Acts only in edit mode; the display text is hidden exactly while the field and
				// check icon are shown.
				if (txtCustomerNumber.getVisibility() == View.GONE) {
					txtCustomerNumber.setText(editCustomNumber.getText());
					editCustomNumber.setVisibility(View.GONE);
					txtCustomerNumber.setVisibility(View.VISIBLE);
					btn_edit_customer.setVisibility(View.VISIBLE);
					btn_pipa_cust.setVisibility(View.GONE);
				}
			}
		});

		editGaugeNumber = (EditText) findViewById(R.id.editGaugeNumber);
		txtGaugeNumber = (TextView) findViewById(R.id.txtGaugeNumber);
		gaugeLayout = (LinearLayout) findViewById(R.id.gaugeLayout);
		btn_pipa_gauge = (ImageView) findViewById(R.id.btn_pipa_gauge);
		btn_edit_gauge = (ImageView) findViewById(R.id.btn_edit_gauge);


		gaugeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (txtGaugeNumber.getVisibility() == View.VISIBLE) {
					editGaugeNumber.setText(txtGaugeNumber.getText());
					txtGaugeNumber.setVisibility(View.GONE);
					btn_edit_gauge.setVisibility(View.GONE);
					editGaugeNumber.setVisibility(View.VISIBLE);
					btn_pipa_gauge.setVisibility(View.VISIBLE);
				}
			}
		});

		btn_pipa_gauge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (txtGaugeNumber.getVisibility() == View.GONE) {
					txtGaugeNumber.setText(editGaugeNumber.getText());
					editGaugeNumber.setVisibility(View.GONE);
					txtGaugeNumber.setVisibility(View.VISIBLE);
					btn_edit_gauge.setVisibility(View.VISIBLE);
					btn_pipa_gauge.setVisibility(View.GONE);
				}
			}
		});

		// Seeds the gauge display text, so the first tap on the gauge row copies this text into
		// the input field.
		txtGaugeNumber.setText("123123123");

		sendMeasurement = (Button) findViewById(R.id.sendMeasurement);
		sendMeasurement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Called last, so every listener is attached before the user can touch the dialog.
		show();
	}

	@Override
	public void setCallback(ICallback callback) {

	}

	/**
	 * Switches to edit mode like a row tap, but leaves the edit and check icon visibility
	 * unchanged.
	 */
	public void editCustomerNumber(View view) {

		editCustomNumber.setText(txtCustomerNumber.getText());
		txtCustomerNumber.setVisibility(View.GONE);
		editCustomNumber.setVisibility(View.VISIBLE);
	}

	public void editGaugeNumber(View view) {

		editGaugeNumber.setText(txtGaugeNumber.getText());
		txtGaugeNumber.setVisibility(View.GONE);
		editGaugeNumber.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes the dialog in the same way as the send button's click listener.
	 */
	public void sendGaugeValues(View view) {
		dismiss();
	}

}
