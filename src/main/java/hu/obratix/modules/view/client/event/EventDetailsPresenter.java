/*
 * Loads one event's details for the id held in the model and passes them to the view.
 * initAfterAssign creates the service operations object, so it must run before readAsyncDataStart,
 * which requests the event with the model's id using the base class callback. readAsyncDataFinish
 * stores the result in the model and then triggers the view refresh. showPlaceOnMap opens the map
 * screen with only the event's institution.
 */
package hu.obratix.modules.view.client.event;

import android.content.Intent;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.institution.vo.InstitutionListItemVO;
import hu.obratix.modules.rest.event.EventServiceOperations;
import hu.obratix.modules.view.client.places.IPlaceListOnMapView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventDetailsPresenter extends BasePresenter<EventDetailsModel,EventDetailsVO> implements IEventDetailsPresenter {

	/**
	 * Null until initAfterAssign builds it with the presenter's context.
	 */
	private EventServiceOperations institutionOperations;

    @Override
    public void initAfterAssign() {
    	institutionOperations = new EventServiceOperations(getContext());
    }

	@Override
	public void readAsyncDataFinish(String result, EventDetailsVO resp) {
		EventDetailsVO data = (EventDetailsVO)resp;
		// Set before refreshView, because refreshView reads everything from the model.
		model.setDetails(data);
		view.refreshView();
	}

	@Override
	public void readAsyncDataStart(DefaultCallback<EventDetailsVO> callback) {
		institutionOperations.getEventDetails(model.getEventId(), callback);
	}

	@Override
	public void viewResumed() {
		// DO NOTHING
	}

	@Override
	public void viewPaused() {
		// DO NOTHING
	}

	@Override
	public void showPlaceOnMap() {
		 // Does nothing without an institution. ArrayList is Serializable, so the cast selects the
		 // Serializable putExtra overload for the one-element list; the institution name goes
		 // along as the filter title.
		 if (model.getDetails().getInstitution()!= null) {
             List<InstitutionListItemVO> extraList = new ArrayList<InstitutionListItemVO>();
             extraList.add(model.getDetails().getInstitution());
             @SuppressWarnings("rawtypes")
			Class clazz = view.getInjectedClassName(IPlaceListOnMapView.class);
             Intent i = new Intent(getContext(), clazz);
             i.putExtra("ACTIVITY_DATA", (Serializable)extraList);
             i.putExtra("ItemsListView_FILTER_TITLE", model.getDetails().getInstitution().getName());
             getContext().startActivity(i);
		 }

	}
	
	
}
