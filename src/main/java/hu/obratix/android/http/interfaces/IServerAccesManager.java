/*
 * Contract for building a CRest client and getting typed REST interfaces from it, by default, for
 * a market build, or from a given client.
 */
package hu.obratix.android.http.interfaces;

import org.codegist.crest.CRest;

public interface IServerAccesManager {

    public CRest createCRestClient();


    public <T extends IRestAndroidInterface> T getRestMethods(Class<T> cls);

    public <T extends IRestAndroidInterface> T getRestMethods(Class<T> cls, boolean isMarketBuild);

    public <T extends IRestAndroidInterface> T getRestMethods(Class<T> cls, CRest cr);

}
