/*
 * Empty model for the search screen that relies entirely on BaseModel.
 */
package hu.obratix.modules.view.client.search;

import hu.obratix.android.view.model.BaseModel;

public class SearchModel extends BaseModel {

    private static final long serialVersionUID = 1038975959482010995L;

    public SearchModel() {
        super();

    }

}
