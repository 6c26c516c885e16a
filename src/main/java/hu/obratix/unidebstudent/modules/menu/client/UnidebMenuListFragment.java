/*
 * List menu fragment that draws each row and routes selections. A row keeps its icon only when its
 * name matches one of six transport-related menu names; other rows hide the icon and are painted
 * on a black background. itemSelected maps specific menu ids to login-gated screens, city pickers,
 * a parking PDF, a document-backed web view and the contact map screen, and sends anything else to
 * the base handler. A city picker re-dispatches the chosen city's menu node through the menu
 * handler. The injected menu util and the document service are both created on first use and then
 * reused.
 */
package hu.obratix.unidebstudent.modules.menu.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.list.ListAndFilterFragment;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.rest.document.DocumentServiceOperations;
import hu.obratix.modules.view.client.menu.IMenuUtil;
import hu.obratix.modules.view.client.menu.MenuFilter;
import hu.obratix.modules.view.client.menu.MenuListFragment;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.unidebstudent.modules.client.dialog.StringPickerDialog;
import hu.obratix.unidebstudent.modules.client.place.UnidebPlaceListOnMapScreen;
import hu.obratix.unidebstudent.modules.client.webview.UnidebWebview;
import hu.obratix.unidebstudent.modules.menu.UnidebMenuUtil;
import hu.obratix.unidebstudent.modules.menu.client.education.EducationDataScreen;
import hu.obratix.unidebstudent.modules.menu.client.education.course.CourseListScreen;
import hu.obratix.unidebstudent.modules.menu.client.education.exam.ExamListScreen;
import hu.obratix.unidebstudent.modules.menu.client.neptun.UnidebNeptunMenuView;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.UnidebTimeTableListView;
import hu.obratix.unidebstudentapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

public class UnidebMenuListFragment extends MenuListFragment {

	/**
	 * Created on first use in getDocumentAndStartWebView and reused for later requests.
	 */
	private DocumentServiceOperations docOperation;
	/**
	 * Resolved through the RoboGuice injector at the start of itemSelected. The picker callbacks
	 * and the parking branch read it, so it is always set before they run.
	 */
	private IMenuUtil menuUtil = null;

	@Override
	public boolean isDisplayRowImage() {
		return true;
	}

	@Override
	public List<FragmentEvent> getSupportedActionTypes() {
		return new ArrayList<FragmentEvent>();
	}

	@Override
	public View getView(int position, MenuNodeVO item, View convertView, ViewGroup parent, ImageDownloader imageDownloader) {
		View v = super.getView(position, item, convertView, parent, imageDownloader);
		// Relies on the base getView having stored a ViewHolder as the row's tag.
		ListAndFilterFragment<MenuNodeVO, MenuFilter>.ViewHolder viewHolder = (ListAndFilterFragment.ViewHolder) v.getTag();
		// Names are matched against localized strings, so changing one of these string resources
		// changes which rows keep their icon; a null name always takes the icon-less black branch.
		if ((item.getName() != null)
				&& ((item.getName().equals(parent.getResources().getString(R.string.menu_jegyvasarlas_info))
						|| item.getName().equals(parent.getResources().getString(R.string.menu_tomegkozlekedes))
						|| item.getName().equals(parent.getResources().getString(R.string.menu_vonatkozlekedes))
						|| item.getName().equals(parent.getResources().getString(R.string.menu_autobusz_menetrend))
						|| item.getName().equals(parent.getResources().getString(R.string.menu_kerekparutak)) || item.getName().equals(
						parent.getResources().getString(R.string.menu_parkolasi_info)))))
			viewHolder.itemIcon.setImageResource(item.getImageResId());
		else {
			// Rows that do not match hide the icon and paint the name, icon and arrow backgrounds
			// black.
			viewHolder.itemIcon.setVisibility(View.GONE);
			viewHolder.itemName.setBackgroundColor(getResources().getColor(android.R.color.black));
			viewHolder.itemIcon.setBackgroundColor(getResources().getColor(android.R.color.black));
			viewHolder.itemArrow.setBackgroundColor(getResources().getColor(android.R.color.black));
		}
		return v;
	}

	@Override
	public void itemSelected() {
		LoginPrefs prefs = new LoginPrefs();
		// Fetched once per fragment instance from the parent activity's injector.
		if (menuUtil == null)
			menuUtil = RoboGuice.getInjector(parent).getInstance(IMenuUtil.class);
		MenuNodeVO menu = model.getSelectedItem();
		// Each login-gated branch opens its screen with the menu extras when the user is logged
		// in, and otherwise shows the login prompt instead.
		if (menu.getId().longValue() == 2131165628L) {
			if (prefs.isUserLoggedIn(parent)) {
				Intent i = new Intent(parent, UnidebNeptunMenuView.class);
				menuHandler.fillIntentWithMenuExtras(i, menu, null);
				parent.startActivity(i);
			} else
				startLoginWebViewWithDialog();
		} else if (menu.getId().longValue() == 2131165644L) {
			if (prefs.isUserLoggedIn(parent)) {
				Intent i = new Intent(parent, EducationDataScreen.class);
				menuHandler.fillIntentWithMenuExtras(i, menu, null);
				parent.startActivity(i);
			} else
				startLoginWebViewWithDialog();
		} else if (menu.getId().longValue() == 2131165594L) {
			if (prefs.isUserLoggedIn(parent)) {
				Intent i = new Intent(parent, CourseListScreen.class);
				menuHandler.fillIntentWithMenuExtras(i, menu, null);
				parent.startActivity(i);
			} else
				startLoginWebViewWithDialog();
		} else if (menu.getId().longValue() == 2131165649L) {
			if (prefs.isUserLoggedIn(parent)) {
				Intent i = new Intent(parent, ExamListScreen.class);
				menuHandler.fillIntentWithMenuExtras(i, menu, null);
				parent.startActivity(i);
			} else
				startLoginWebViewWithDialog();
		} else if (menu.getId().longValue() == 2131165636L) {
			if (prefs.isUserLoggedIn(parent)) {
				Intent i = new Intent(parent, UnidebTimeTableListView.class);
				menuHandler.fillIntentWithMenuExtras(i, menu, null);
				parent.startActivity(i);
			} else
				startLoginWebViewWithDialog();
		} else if (menu.getId().longValue() == 2131165647L) {
			// The picker starts on Debrecen. Its callback looks up the chosen city's node in the
			// util's menu map by string resource key and hands it to menuHandler, so any value
			// other than "Debrecen" resolves to the Nyíregyháza node.
			StringPickerDialog picker = new StringPickerDialog(parent, new ICallbackWithParam<String>() {
				@Override
				public void callback(String param) {
					if (param.equals("Debrecen"))
						menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_debrecen_tomegkozlekedes));
					else
						menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_nyiregyhaza_tomegkozlekedes));
				}
			}, new String[] { "Debrecen", "Nyíregyháza" }, "Debrecen");
			picker.show();
		} else if (menu.getId().longValue() == 2131165613L) {
			StringPickerDialog picker = new StringPickerDialog(parent, new ICallbackWithParam<String>() {
				@Override
				public void callback(String param) {
					// Three options: "Debrecen" and "Hajdúböszörmény" are matched explicitly, and
					// every other value, here "Nyíregyháza", falls through to the last lookup.
					if (param.equals("Debrecen"))
						menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_debrecen_kerekparutak));
					else if (param.equals("Hajdúböszörmény"))
						menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_hajduboszormeny_kerekparutak));
					else
						menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_nyiregyhaza_kerekparutak));
				}
			}, new String[] { "Debrecen", "Hajdúböszörmény", "Nyíregyháza" }, "Debrecen");
			picker.show();
		} else if (menu.getId().longValue() == 2131165609L) {
			// Same two-city pattern as public transport; the returned string must equal an option
			// exactly for the Debrecen branch to match.
			StringPickerDialog picker = new StringPickerDialog(parent, new ICallbackWithParam<String>() {
				@Override
				public void callback(String param) {
					if (param.equals("Debrecen"))
						menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_debrecen_jegyvasarlas));
					else
						menuHandler.handleMenu((MenuNodeVO) menuUtil.getMenuMap().get(R.string.menu_nyiregy_jegyvasarlas));
				}
			}, new String[] { "Debrecen", "Nyíregyháza" }, "Debrecen");
			picker.show();
		} else if (menu.getId().longValue() == 2131165639L) {
			((UnidebMenuUtil) menuUtil).openParkingInfoPDF();
		} else if (menu.getId().longValue() == 2131165598L) {
			// The directory id comes from a config string resource parsed as a long; a non-numeric
			// value throws NumberFormatException here.
			getDocumentAndStartWebView(Long.parseLong(parent.getResources().getString(R.string.config_linktar_html_id)));
		} else if (menu.getId().longValue() == 2131165591L) {
			// This item uses the base handling, but only after a login check.
			if (!prefs.isUserLoggedIn(parent))
				startLoginWebViewWithDialog();
			else
				super.itemSelected();
		} else if (menu.getId().longValue() == 2131165610L) {
			// Opens the same map screen with the same extras as the contact item in the grid
			// fragment.
			Intent i = new Intent(parent, UnidebPlaceListOnMapScreen.class);
			i.putExtra("parent_category_code", "tanulmanyi_osztaly");
			i.putExtra("show_search_panel", true);
			i.putExtra("placeListOnMapView", R.string.menu_kapcsolat);
			i.putExtra("extra_zoom_param", 7f);
			parent.startActivity(i);
		} else
			super.itemSelected();
	}

	/**
	 * Requests the directory listing with a callback. The web view starts only from that callback,
	 * and only when the response has a non-empty document list; a null response or an empty list
	 * opens nothing.
	 */
	private void getDocumentAndStartWebView(Long dirId) {
		if (docOperation == null)
			docOperation = new DocumentServiceOperations(parent);
		docOperation.listDocumentDir(dirId, new DefaultCallback<GetDocumentDirVO>() {
			@Override
			public void receiveResult(Bundle resultData, GetDocumentDirVO resp) {
				if ((resp != null) && (resp.getDocs() != null) && !resp.getDocs().isEmpty()) {
					Intent i = new Intent(parent, UnidebWebview.class);
					// The list is put into the intent as a Serializable extra, so the list
					// returned by getDocs must be serializable at runtime.
					i.putExtra("documents", (Serializable) resp.getDocs());
					parent.startActivity(i);
				}
			}
		});
	}

	/**
	 * Shared login prompt: OK opens the OAuth login web view without keeping it in history, and
	 * Cancel leaves the user on the list.
	 */
	private void startLoginWebViewWithDialog() {
		DialogUtil.showDecisionWithStrings(parent, hu.obratix.android.R.string.ServerError_must_login_for_this_function, R.string.btn_ok,
				R.string.btn_cancel, new ICallback() {
					@Override
					public void callback() {
						Intent i = new Intent(parent, OAuthLoginWebView.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
						parent.startActivity(i);
					}
				}, new ICallback() {
					@Override
					public void callback() {
					}
				});
	}

}
