/*
 * Supplies the tab definitions that the search screen builds its tabs from.
 */
package hu.obratix.modules.view.client.search;

import android.content.Context;

public interface ISearchScreenProvider {
    public SearchDefinition[] getSearchDefinitions(Context c);
}
