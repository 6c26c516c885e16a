/*
 * A Guice module base that collects interface-to-implementation pairs in a static map and binds
 * them in one pass. configure fills the map through bindGenerals, bindPreference and the abstract
 * bindProjectSpecific, in that order, then resolveBindMap checks each pair and binds it. The map
 * is static, so every instance and subclass writes into one shared map whose entries outlive a
 * single configure run.
 */
package hu.obratix.robo;

import com.google.inject.AbstractModule;

import hu.obratix.android.exception.handler.ObratixUserErrorHandler;
import hu.obratix.android.exception.interfaces.IGeneralErrorListener;
import hu.obratix.android.http.HttpClientWrapper;
import hu.obratix.android.http.ServerAccessManager;
import hu.obratix.android.http.interfaces.IHttpClientWrapper;
import hu.obratix.android.http.interfaces.IServerAccesManager;
import hu.obratix.android.view.preferences.PreferencesWithHeader;
import hu.obratix.android.view.preferences.interfaces.IPreferenceView;
import hu.obratix.android.view.util.AndroidViewManager;
import hu.obratix.android.view.util.interfaces.IViewManager;

import java.util.HashMap;
import java.util.Map;

public abstract class ObratixGeneralAndroidModule extends AbstractModule {

    /**
     * Raw Class keys and values give one implementation per interface; a second put for the same
     * key replaces the first.
     */
    protected static Map<Class, Class> bindMap = new HashMap<Class, Class>();

    public ObratixGeneralAndroidModule() {
        super();
    }

    /**
     * Returns the map itself, so a caller's changes alter what resolveBindMap binds.
     */
    public static Map<Class, Class> getBindMap() {
        return bindMap;
    }

    @Override
    protected void configure() {
        bindGenerals();
        bindPreference();
        // Runs after the general and preference entries, so a project put for a key already used
        // there overrides it.
        bindProjectSpecific();

        resolveBindMap();
    }

    private final void resolveBindMap() {
        for (Map.Entry<Class, Class> entry : getBindMap().entrySet()) {
            Class interfaceName = entry.getKey();
            Class className = entry.getValue();

            // This runtime check stands in for the type check the raw map skips; a value class not
            // implementing its key stops configure with ClassCastException.
            if (!interfaceName.isAssignableFrom(className)) {
                throw new ClassCastException(className + " must implements "
                        + interfaceName);
            }
            bind(interfaceName).to(className);
        }
    }

    protected void bindGenerals() {
        getBindMap().put(IHttpClientWrapper.class, HttpClientWrapper.class);
    }

    protected void bindPreference() {
        getBindMap().put(IPreferenceView.class, PreferencesWithHeader.class);

        getBindMap().put(IServerAccesManager.class, ServerAccessManager.class);

        getBindMap().put(IViewManager.class, AndroidViewManager.class);

        getBindMap().put(IGeneralErrorListener.class,
                ObratixUserErrorHandler.class);
    }

    protected abstract void bindProjectSpecific();
}
