/*
 * Declares navigation that a view layer calls to open activities or dialogs by class, or to run a
 * string action id, optionally carrying a Serializable payload, an Integer view id, a parent
 * activity or an ICallback. finishActual and getContext give access to the current screen.
 */
package hu.obratix.android.view.util.interfaces;

import android.content.Context;

import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.interfaces.IBaseDialog;

import java.io.Serializable;

public interface IViewManager {
	
	public void forwardToView(final Class<? extends IBaseActivity<?>> view);
	
	public void forwardToDialog(final Class<? extends IBaseDialog<?>> dialog, final IBaseActivity<?> parrentActivity);
	
	public void forwardToActivity(final Class<?> clazz);

	public void forwardToActivity(final Class<?> clazz, final Serializable relatedItem);

	public void forwardToDialog(final Class<? extends IBaseDialog<?>> dialog, final IBaseActivity<?> parrentActivity,
			final ICallback cb);

	/**
	 * Navigates by a string id rather than a target class.
	 */
	public void forwardToAction(final String actionId, Serializable data);

	public void forwardToView(final Class<? extends IBaseActivity<?>> view, final Serializable data);

	public void finishActual();

	public void forwardToView(final Class<? extends IBaseActivity<?>> view, final Integer viewId);
	
	public void forwardToView(final Class<? extends IBaseActivity<?>> view, final Integer viewId,  final Serializable data);

	public Context getContext();
}
