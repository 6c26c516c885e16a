/*
 * Reads Event rows from the local database and converts them into event view objects: a detail
 * object with its institution resolved through InstitutionAndroidHelper, or lightweight list items
 * carrying id, name and date.
 */
package hu.obratix.modules.db.event;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.modules.db.institution.InstitutionAndroidHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EventAndroidHelper {
	public static EventDetailsVO getEventById(ILocalDb localDb, Long eventId) throws SQLException {
		EventDetailsVO result;
		Event event = localDb.getDaoImpl(Event.class).queryForId(eventId);
		if (event == null) {
			result = null;
		} else {
			result = new EventDetailsVO();
			result.setAddress(event.getAddress());
			// getEventDate must not be null here; the Date becomes epoch milliseconds via getTime.
			result.setEventDate(event.getEventDate().getTime());
			result.setInformation(event.getInformation());
			result.setName(event.getName());
			// The institution reference is resolved against the same localDb.
			result.setInstitution(InstitutionAndroidHelper.getInstitutionVO(localDb, event.getInstitution()));
		}
		
		return result;
	}

	public static List<EventListItem> getEventListByCategory(ILocalDb localDb, String category) throws SQLException {
		
		// Builds one list item per row returned by queryForAll, keeping that order.
		List<Event> allEvents = localDb.getDaoImpl(Event.class).queryForAll();
		
		List<EventListItem> result = new ArrayList<>();
		for (Event event : allEvents) {
			EventListItem eventVO = new EventListItem();
			eventVO.setId(event.getId());
			eventVO.setName(event.getName());
			eventVO.setEventDate(event.getEventDate().getTime());
			result.add(eventVO );
		}
		return result ;
	}
}
