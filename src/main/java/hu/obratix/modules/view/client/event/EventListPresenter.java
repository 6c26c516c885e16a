/*
 * Drives the event list screen. readAsyncDataStart asks the event service for events by category
 * and date. readAsyncDataFinish puts either the reply or the stored favourites into the model, and
 * can narrow the reply by distance from a point. filterChain then cuts the items to the filter's
 * date window before passing them to the parent class's chain. All three read the EventFilter held
 * in the shared model, and the service object created in initAfterAssign is used by every request.
 */
package hu.obratix.modules.view.client.event;

import android.location.Location;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.modules.db.base.CategoryDao;
import hu.obratix.modules.rest.event.EventServiceOperations;
import hu.obratix.modules.view.list.ObratixListAndFilterPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventListPresenter extends ObratixListAndFilterPresenter<EventListItem, EventFilter, List<EventListItem>> {

    /**
     * Created in initAfterAssign; every list request in readAsyncDataStart goes through this
     * object.
     */
    private EventServiceOperations filterOperations;

    /**
     * Must run before readAsyncDataStart, which calls filterOperations directly.
     */
    @Override
    public void initAfterAssign() {
        // filter operations init
        filterOperations = new EventServiceOperations(getContext());
    }

    @Override
    public void readAsyncDataStart(final DefaultCallback<List<EventListItem>> callback) {
        // Carnevalhoz!
        Long time = -1L;
        // While time stays -1 and carnevalDays stays false, no fixed day has been taken from the
        // first category, so the filter's own event date is used.
        boolean carnevalDays = false;
        if (this.model.getFilter() != null) {
            if (((EventFilter) this.model.getFilter()).getCategories() != null && !((EventFilter) this.model.getFilter()).getCategories().isEmpty()) {
                // Only the first selected category is looked up in the local database, and its
                // code decides whether a fixed day replaces the filter date.
                if (((EventFilter) this.model.getFilter()).getCategories().get(0) != null && CategoryDao.toCategory(this.localDb, ((EventFilter) this.model.getFilter()).getCategories().get(0)) != null) {
                    Calendar c = Calendar.getInstance();
                    String categ = CategoryDao.toCategory(this.localDb, ((EventFilter) this.model.getFilter()).getCategories().get(0)).getCode();
                    // Each listed code maps to one hard-coded calendar day at 00:00, with months
                    // counting from 0 as Calendar expects; a code that matches no branch leaves
                    // time at -1.
                    if (categ.equals("aug15")) {
                        c.set(2014, 07, 15, 00, 00);
                        carnevalDays = true;
                        time = c.getTimeInMillis();
                    } else if (categ.equals("aug16")) {
                        c.set(2014, 07, 16, 00, 00);
                        carnevalDays = true;
                        time = c.getTimeInMillis();
                    } else if (categ.equals("aug17")) {
                        c.set(2014, 07, 17, 00, 00);
                        carnevalDays = true;
                        time = c.getTimeInMillis();
                    } else if (categ.equals("aug18")) {
                        c.set(2014, 07, 18, 00, 00);
                        carnevalDays = true;
                        time = c.getTimeInMillis();
                    } else if (categ.equals("aug19")) {
                        c.set(2014, 07, 19, 00, 00);
                        carnevalDays = true;
                        time = c.getTimeInMillis();
                    } else if (categ.equals("aug20")) {
                        c.set(2014, 07, 20, 00, 00);
                        carnevalDays = true;
                        time = c.getTimeInMillis();
                    } else if (categ.equals("aug21")) {
                        c.set(2014, 07, 21, 00, 00);
                        carnevalDays = true;
                        time = c.getTimeInMillis();
                    }
                }
            }
        }

        // A fixed day taken from the category wins over the filter's event date; otherwise the
        // filter's date is used, which may be null.
        Long eventDate = time.equals(-1L) ? ((EventFilter) this.model.getFilter()).getEventDate() : time;

        // -1 is what the service receives when no date is known at all.
        if (eventDate == null) {
            eventDate = -1L;
        }
        List<Long> categories = ((EventFilter) this.model.getFilter()).getCategories();

        // When a fixed day was picked, the category list is dropped and only the day is sent. An
        // empty or null list is also sent as null, so only non-empty lists reach the service
        // without a fixed day.
        if (!carnevalDays && categories != null && categories.size() > 0) {
            ((EventServiceOperations) filterOperations).getEventListByCategories(((EventFilter) this.model.getFilter()).getCategories(), eventDate, callback);
        } else {
            ((EventServiceOperations) filterOperations).getEventListByCategories(null, eventDate, callback);
        }

    }

    /**
     * On the favourites screen the server reply is ignored and the stored favourites are shown, or
     * an empty list if none are stored. Otherwise, with radius and both coordinates set and radius
     * above 0, events farther than the radius are dropped. With radius 0 or less, the reply is
     * shown unfiltered.
     */
    @Override
    public void readAsyncDataFinish(String result, List<EventListItem> resp) {
        List<EventListItem> items = new ArrayList<EventListItem>();
        if ((((EventFilter) this.model.getFilter()).getIsFavouriteScreen() != null) && (((EventFilter) this.model.getFilter()).getIsFavouriteScreen().equals(Boolean.TRUE))) {
            List<EventListItem> eventItems = EventsHelper.loadFavorites(getContext());
            if (eventItems != null) {
                ((ListAndFilterModel) this.model).setItems(eventItems);
            } else {
                ((ListAndFilterModel) this.model).setItems(items);
            }
        } else {
            Long radius = ((EventFilter) this.model.getFilter()).getRadius();
            Double latitude = ((EventFilter) this.model.getFilter()).getPoiLatitude();
            Double longitude = ((EventFilter) this.model.getFilter()).getPoiLongitude();
            if (radius == null || latitude == null || longitude == null) {
                ((ListAndFilterModel) this.model).setItems(resp);
            } else {
                // A radius of 0 or less turns the distance filter off, so the whole reply is
                // shown.
                if (radius.intValue() > 0) {
                    for (EventListItem event : resp) {
                        Location locationA = new Location("A");
                        locationA.setLatitude(latitude);
                        locationA.setLongitude(longitude);
                        Location locationB = new Location("B");
                        locationB.setLatitude(event.getLatitude());
                        locationB.setLongitude(event.getLongitude());

                        // distanceTo returns metres, so the radius is scaled from kilometres:
                        // radius 5 keeps events up to 5000 m away, so an event 4200 m from the
                        // point stays and one 5100 m away is dropped.
                        if (locationA.distanceTo(locationB) <= radius * 1000) {
                            items.add(event);
                        }
                    }
                    ((ListAndFilterModel) this.model).setItems(items);
                } else {
                    ((ListAndFilterModel) this.model).setItems(resp);
                }
            }
        }

    }

    @Override
    protected List<EventListItem> filterChain(List<EventListItem> items) {
        // Keeps items that overlap the filter's date window or, with only a start date, items
        // under way at it or starting after it. An event without an end date counts as ending at
        // its start.
        List<EventListItem> subList = new ArrayList<EventListItem>();
        // wanted item date range is there
        if (((EventFilter) this.model.getFilter()).getEventDateEnd() != null) {
            // from empty
            if (((EventFilter) this.model.getFilter()).getEventDate() == null) {
                // add current date
                Long now = new Date().getTime();
                ((EventFilter) this.model.getFilter()).setEventDate(now);
            }
            // list element timestamp max and wanted next >= or wanted last <= elemet timestamp max
            for (EventListItem event : items) {
                Long eventDateEnd = event.getEventDateEnd() == null ? event.getEventDate() : event.getEventDateEnd();
                // Dropped when the event ends before both bounds or starts after both. With a
                // window of 100–200, an event from 50 to 80 is dropped, one from 150 to 300 is
                // kept, and one at 250 with no end is dropped.
                if ((eventDateEnd < ((EventFilter) this.model.getFilter()).getEventDate() && eventDateEnd < ((EventFilter) this.model.getFilter()).getEventDateEnd()) || (event.getEventDate() > ((EventFilter) this.model.getFilter()).getEventDate() && event.getEventDate() > ((EventFilter) this.model.getFilter()).getEventDateEnd())) {
                    continue;
                }
                subList.add(event);
            }
        }
        // wanted item date range is not there
        else {
            if (((EventFilter) this.model.getFilter()).getEventDateEnd() == null) {
                if (((EventFilter) this.model.getFilter()).getEventDate() == null) {
                    // With no date limits, the input list itself is passed on unchanged.
                    subList = items;
                } else {

                    for (EventListItem event : items) {
                        Long l = event.getEventDateEnd() == null ? event.getEventDate() : event.getEventDateEnd();
                        // Kept if under way at the filter date or starting on or after it. With a
                        // filter date of 100, an event from 50 to 120 is kept, one at 130 is kept,
                        // and one at 50 with no end is dropped.
                        if ((event.getEventDate() <= ((EventFilter) this.model.getFilter()).getEventDate() && l >= ((EventFilter) this.model.getFilter()).getEventDate()) || (event.getEventDate() >= ((EventFilter) this.model.getFilter()).getEventDate())) {
                            subList.add(event);
                        }
                    }
                }
            }
        }

        // The parent chain applies its own filtering to whatever remains.
        return super.filterChain(subList);
    }

}
