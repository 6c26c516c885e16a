/*
 * Presenter for event details that can show the event's place on a map.
 */
package hu.obratix.modules.view.client.event;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

public interface IEventDetailsPresenter extends IPresenter<EventDetailsModel> {

    void showPlaceOnMap();

}
