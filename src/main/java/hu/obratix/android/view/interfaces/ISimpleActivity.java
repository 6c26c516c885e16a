package hu.obratix.android.view.interfaces;

import hu.obratix.android.http.HttpClientContext;

/**
 * Base contract for screens. IBaseActivity extends it with access to the model and presenter.
 */
public interface ISimpleActivity {

	/** Ezzel a http kliensel végezzük el a http kérelmeket */
	HttpClientContext getHttpClient();

	/** Jelzi a szülőnek, hogy az adatok frissítve lettek */
	void onDataChanged();

	/** Értesítés arról, hogy a progress status listája frissült */
	void notifyProgressStatusChanged();

	/** Visszaadja a rá injektált Class leírót */
	Class getInjectedClassName(Class parentClass);

	/**
	 * Visszaadja a hozzátartozó DialógusParent objektumot
	 * 
	 * @return
	 */
	IDialogParent getDialogParent();

}
