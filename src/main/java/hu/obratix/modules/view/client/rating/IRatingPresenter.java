/*
 * Presenter contract for the rating screen: fetch ratings by a request, and send a value for an
 * id.
 */
package hu.obratix.modules.view.client.rating;

import hu.obratix.android.view.presenter.interfaces.IPresenter;
import hu.obratix.core.vo.FetchRequest;

public interface IRatingPresenter extends IPresenter<RatingModel> {
    void getRatingList(FetchRequest vo);
    void updateRating(Long id, Integer value);
}
