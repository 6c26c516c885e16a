/*
 * Shows the rear of the card as a barcode. Once the activity exists, the fragment hands itself to
 * the injected presenter and asks it to fetch the card data. The presenter then calls refreshView
 * with the result. That method draws the barcode number as an Interleaved 2 of 5 symbol through
 * barcode4j and an Android canvas provider, and shows the same number as text under it. The two
 * views are looked up in onCreateView, so refreshView depends on that having run first.
 */
package hu.obratix.unidebstudent.modules.menu.client.deka;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.modules.view.client.education.DekaCardVo;
import hu.obratix.unidebstudent.modules.util.AndroidBitmapCanvasProvider;
import hu.obratix.unidebstudentapp.R;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.impl.int2of5.Interleaved2Of5Bean;

import roboguice.fragment.RoboFragment;

/**
 * The Class DekaCardBackFragment.
 */
public class DekaCardBackFragment extends RoboFragment implements IDekaCardFragment {

	/** The barcode. */
	private ImageView barcode;

	/** The barcode data. */
	private TextView barcodeData;

	/** The presenter. */
	@Inject
	private DekaCardPresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.deka_card_rear_view, container, false);
		barcode = (ImageView) view.findViewById(R.id.barcode);
		barcodeData = (TextView) view.findViewById(R.id.barcode_data);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init has to come first: it stores this fragment and builds the operations object from
		// getParentActivity, which returns an activity only once the fragment is attached.
		presenter.init(this);
		presenter.getDekaCardInfo();
	}

	@Override
	public void refreshView(DekaCardVo resp) {

		// The presenter only calls this with a non-null response. When the barcode number is null,
		// both views keep what the layout gave them.
		if (resp.getBarcodeNumber() != null) {
			Bitmap bm = generateBarcode(resp.getBarcodeNumber());
			barcode.setImageBitmap(bm);
			barcodeData.setText(resp.getBarcodeNumber());
		}
	}

	@Override
	public DekaCardView getParentActivity() {
		return (DekaCardView) getActivity();
	}

	/**
	 * Generate barcode.
	 *
	 * @param code
	 *            the code
	 * @return Bitmap
	 */
	private Bitmap generateBarcode(String code) {

		Interleaved2Of5Bean ib = new Interleaved2Of5Bean();
		final int dpi = 200;

		// Configure the barcode generator
		ib.setHeight(dpi);
		ib.setModuleWidth(8);
		ib.setQuietZone(8);
		AndroidBitmapCanvasProvider abCanvasProvider = new AndroidBitmapCanvasProvider(0);

		// calcDimensions sizes the symbol from the code, the module width and the quiet zones. The
		// canvas provider must get that size before generateBarcode draws into it.
		BarcodeDimension dim = ib.calcDimensions(code);

		// Generate the barcode
		abCanvasProvider.establishDimensions(dim);
		ib.generateBarcode(abCanvasProvider, code);

		return abCanvasProvider.getBitmap();
	}
}
