package hu.obratix.android.view.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.inject.Inject;

import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.fragment.FragmentWrapper;
import hu.obratix.android.view.interfaces.IBaseActivity;
import hu.obratix.android.view.interfaces.IBaseDialog;
import hu.obratix.android.view.model.BaseModel;
import hu.obratix.android.view.util.interfaces.IViewManager;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import roboguice.RoboGuice;

/**
 * Navigation helper. Every activity, action, dialog and finish goes through the injected current
 * Activity.
 */
public class AndroidViewManager<M extends BaseModel> implements IViewManager {

    /**
     * Extra key for the Serializable payload; the started screen reads its data under this key.
     */
    public static final String ACTIVITY_DATA = "ACTIVITY_DATA";

    @Inject
    private Activity currentContext;

    /**
     * Opens a Dialog that is specified in its parameter, without a callback.
     *
     * @param clazz Class of the Dialog class, that will be opened.
     * @param view Reference of the calling view.
     */
    @Override
    public void forwardToDialog(Class<? extends IBaseDialog<?>> clazz, IBaseActivity<?> view) {
        forwardToDialog(clazz, view, null);
    }

    /**
     * Opens a Dialog that is specified in its parameter.
     *
     * @param clazz Class of the Dialog class, that will be opened.
     * @param view Reference of the calling view.
     * @param callback Callback handed to the dialog (if not null)
     */
    @Override
    public void forwardToDialog(Class<? extends IBaseDialog<?>> clazz, IBaseActivity<?> view,
                                ICallback callback) {
        // The waiting indicator is hidden before the dialog opens, even if opening then fails.
        DialogUtil.hideWaitingForOperation();

        try {
            if (callback != null) {
                startDialog(clazz, view, callback);
            } else {
                startDialog(clazz, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures, such as a missing implementation class or constructor, are shown as a
            // notification instead of being thrown.
            DialogUtil.showNotificationOnError(currentContext, e.toString());
        }
    }

    @Override
    public void forwardToView(Class<? extends IBaseActivity<?>> clazz) {
        forwardToView(clazz, null, null);
    }

    @Override
    public void forwardToView(Class<? extends IBaseActivity<?>> clazz, Integer requestCode) {
        forwardToView(clazz, requestCode, null);
    }

    @Override
    public void forwardToView(Class<? extends IBaseActivity<?>> clazz, Serializable data) {
        forwardToView(clazz, null, data);
    }

    @Override
    public void forwardToView(Class<? extends IBaseActivity<?>> clazz, Integer requestCode,
	    Serializable data) {
        Class<Activity> c = Activity.class;
        // The type is resolved through the RoboGuice injector, so the bound implementation decides
        // which screen starts. An instance is created just to get its class.
        Class implementationClass = RoboGuice.getInjector(currentContext).getInstance(clazz)
                .getClass();
        if (!c.isAssignableFrom(implementationClass)) {
            if (Fragment.class.isAssignableFrom(implementationClass)) {
                // Fragments get no Activity of their own; FragmentWrapper hosts them and receives
                // the class under "fragment_class".
                startActivity(FragmentWrapper.class, requestCode, data, implementationClass);
                DialogUtil.hideWaitingForOperation();
            } else {
                // Types that are neither Activity nor Fragment are rejected, and the waiting
                // indicator stays visible.
                throw new IllegalArgumentException("View must be an Activity!");
            }
        } else {
            startActivity(implementationClass, requestCode, data, null);
            DialogUtil.hideWaitingForOperation();
        }
    }

    @Override
    public void forwardToActivity(Class<?> clazz) {

        Class<Activity> c = Activity.class;
        Class implementationClass = RoboGuice.getInjector(currentContext).getInstance(clazz)
                .getClass();
        if (!c.isAssignableFrom(implementationClass)) {
            throw new IllegalArgumentException("View must be an Activity!");
        } else {
            startActivity(implementationClass, null, null, null);
            DialogUtil.hideWaitingForOperation();
        }
    }

    @Override
    public void forwardToActivity(Class<?> clazz, Serializable data) {

        Class<Activity> c = Activity.class;
        Class implementationClass = RoboGuice.getInjector(currentContext).getInstance(clazz)
                .getClass();
        if (!c.isAssignableFrom(implementationClass)) {
            throw new IllegalArgumentException("View must be an Activity!");
        } else {
            startActivity(implementationClass, null, data, null);
            DialogUtil.hideWaitingForOperation();
        }
    }

    @Override
    public void forwardToAction(String action, Serializable data) {
        startAction(action, null, data, null);
        DialogUtil.hideWaitingForOperation();
    }

    private void startActivity(Class<?> clazz, Integer requestCode, Serializable data,
	    Class<?> fragmentClass) {
        Intent intent = new Intent(currentContext, clazz);
        if (data != null) {
            intent.putExtra(ACTIVITY_DATA, data);
        }

        if (fragmentClass != null) {
            intent.putExtra("fragment_class", fragmentClass);
	}

        // Without a request code no result comes back; with one, the result goes to the current
        // Activity.
        if (requestCode == null) {
            currentContext.startActivity(intent);
        } else {
            currentContext.startActivityForResult(intent, requestCode);
        }
    }

    private void startAction(String action, Integer requestCode, Serializable data,
	    Class<?> fragmentClass) {
        // Implicit intent resolved by action name; forwardToAction never passes a request code or
        // fragment class.
        Intent intent = new Intent(action);
        if (data != null) {
            intent.putExtra(ACTIVITY_DATA, data);
        }

        if (fragmentClass != null) {
            intent.putExtra("fragment_class", fragmentClass);
        }

        if (requestCode == null) {
            currentContext.startActivity(intent);
        } else {
            currentContext.startActivityForResult(intent, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private void startDialog(Class<?> clazz, IBaseActivity view, ICallback callback)
            throws Exception {
        // The implementation class name is derived from the dialog interface name:
        // the first character of the simple name (the 'I' prefix) is dropped and the
        // '.common.' package part is replaced with '.android.'

        // Getting the canonical name of the class
        String cn = clazz.getCanonicalName();

        // Stripping the first character of the simple class name
        int i = cn.lastIndexOf(".");
        // Example: "a.common.IFooDialog" becomes "a.common.FooDialog", then "a.android.FooDialog"
        // after the replace below.
        String cn2 = cn.substring(0, i + 1) + cn.substring(i + 2);

        cn2 = cn2.replaceAll(".common.", ".android.");

        Class<?> implClass = Class.forName(cn2);
        // The implementation must have a public constructor that takes a Context, or the lookup
        // throws.
        Constructor<?> constructor = implClass.getConstructor(Context.class);
        IBaseDialog<BaseModel> dialog = (IBaseDialog<BaseModel>) constructor
                .newInstance(currentContext);

        // The callback is set before open so the dialog has it from the start.
        dialog.setCallback(callback);
        dialog.setView(view);
        dialog.open();
    }

    @SuppressWarnings("unchecked")
    private void startDialog(Class<?> clazz, IBaseActivity view) throws Exception {

        // The implementation class name is derived from the dialog interface name:
        // the first character of the simple name (the 'I' prefix) is dropped and the
        // '.common.' package part is replaced with '.android.'

        // Getting the canonical name of the class
        String cn = clazz.getCanonicalName();

        // Stripping the first character of the simple class name
        int i = cn.lastIndexOf(".");
        String cn2 = cn.substring(0, i + 1) + cn.substring(i + 2);

        cn2 = cn2.replaceAll(".common.", ".android.");

        Class<?> implClass = Class.forName(cn2);
        Constructor<?> constructor = implClass.getConstructor(Context.class);
        IBaseDialog<BaseModel> dialog = (IBaseDialog<BaseModel>) constructor
                .newInstance(currentContext);

        // This variant never calls setCallback.
        dialog.setView(view);
        dialog.open();
    }

    @Override
    public void finishActual() {
        // Finishes the current Activity, then hides the waiting indicator.
        currentContext.finish();
        DialogUtil.hideWaitingForOperation();
    }

    @Override
    public Context getContext() {
        return currentContext;
    }
}
