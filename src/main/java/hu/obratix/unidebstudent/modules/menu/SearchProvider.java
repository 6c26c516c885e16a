/*
 * Declares no search definitions: getSearchDefinitions always returns a new empty array, whatever
 * the context.
 */
package hu.obratix.unidebstudent.modules.menu;

import android.content.Context;

import hu.obratix.modules.view.client.search.ISearchScreenProvider;
import hu.obratix.modules.view.client.search.SearchDefinition;

public class SearchProvider implements ISearchScreenProvider {

    @Override
    public SearchDefinition[] getSearchDefinitions(Context context) {
        return new SearchDefinition[0];
    }
}
