/*
 * Activity with a title bar, a label naming the current link category and a WebView. Tapping the
 * chooser row opens a StringPickerDialog over the fixed category names, and the picked name is
 * written into the label.
 */
package hu.obratix.unidebstudent.modules.menu.client.links;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.modules.view.client.titlebar.TitleBarFragmentWithButtons;
import hu.obratix.unidebstudent.modules.client.dialog.StringPickerDialog;
import hu.obratix.unidebstudentapp.R;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.link_view)
public class LinkView extends RoboFragmentActivity {

	/** Kategoriak nevei */
	private static String[] linkCategories = { "Egyetem", "Étkezési lehetőségek", "Adminisztráció", "Taxi", "Repterek",
			"Jegyvásárlás, közlekedés" };

	@InjectView(R.id.choose_category)
	private LinearLayout chooseCategory;

	@InjectView(R.id.actual_category)
	private TextView actualCategory;

	/** Webview a linkek megjelniteshez */
	@InjectView(R.id.link_web_view)
	private WebView webview;

	/** Cim sav */
	private TitleBarFragmentWithButtons titleBar;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This has to run first, because RoboGuice sets the content view and fills the @InjectView
		// fields during it, and the views used below are null until then.
		super.onCreate(savedInstanceState);

		// The title bar is a fragment declared in the layout and found by its id.
		titleBar = (TitleBarFragmentWithButtons) getSupportFragmentManager().findFragmentById(
				hu.obratix.android.R.id.fragment_title_bar);

		titleBar.setScreenTitle(getResources().getString(R.string.menu_hasznos_linkek));

		actualCategory.setText(linkCategories[0]);

		chooseCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCategoryChooser();
			}
		});
	}

	/**
	 * Kategoria valaszto megjelenitese
	 */
	private void setCategoryChooser() {

		ICallbackWithParam<String> iCallbackWithParam = new ICallbackWithParam<String>() {

			@Override
			public void callback(String param) {
				// A pick only changes the label text.
				actualCategory.setText(param);
			}
		};

		// The dialog gets the full name array and, as its last argument, the same string as the
		// first category.
		StringPickerDialog categorychooser = new StringPickerDialog(this, iCallbackWithParam, linkCategories,
				"Egyetem");
		categorychooser.show();

	}
}
