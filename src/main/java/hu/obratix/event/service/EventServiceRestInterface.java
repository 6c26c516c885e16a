package hu.obratix.event.service;

import hu.obratix.core.intf.IDocument;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.event.vo.EventDetailsVO;
import hu.obratix.event.vo.EventListItem;
import hu.obratix.event.vo.EventUserPrefVO;
import hu.obratix.event.vo.PerformerVo;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

import java.util.List;

/**
 * Only the methods returning JpaResponse report status and error codes; those returning plain
 * lists or VOs carry no failure field.
 */
public interface EventServiceRestInterface {

    /**
     * Esemény listájának lekérése, az alap adatokkal együtt (id, esemény neve,
     * leírás, lezárt, visszajelzés kell, lezárás ideje, jelntkazettek létesége,...)
     *
     * @param userId azonosítja a felhasználó
     * @return az események listája.
     */
    List<EventListItem> getEventList2(String deviceId, Long userId, Long lastModTime);

    /**
     * Esemény detail adatainak lekérése: (idő, resztvevők, jelentkezések, szervező, leírás, az esemény hosszú leírása, dokumentációja, lemondhatóság, ...)
     *
     * @param eventId az esemény azonosítója
     * @return az esemény details
     */
    EventDetailsVO getEventDetails(Long eventId);

    /**
     * Az eszközhöz tartozó események lekérdezése.
     */
    JpaResponse<EventListItem> getEventUserList(String deviceId);

    /**
     * Returns details for one user as a plain List, with no status wrapper.
     */
    List<EventDetailsVO> getAllActiveEvent(Long userId);

    List<EventDetailsVO> getAllEvent(Long userId);

    /**
     * Takes a list of category ids, whereas getEventListByCategory takes a single one plus a user
     * id.
     */
    List<EventDetailsVO> getAllActiveEventByCategories(Long userId, List<Long> categoryIds);

    /**
     * Esemeny kategória lekérdezés kerdezés
     *
     * @param categoryId      kategória ID-ja
     * @param carrentUserId
     * @return kategoria esemény.
     */
    List<EventListItem> getEventListByCategory(Long categoryId, Long carrentUserId);

    /**
     * Esemeny kategória lekérdezés kerdezés
     *
     * @param categoryId      kategória ID-ja
     * @param carrentUserIds
     * @return kategoria esemény.
     */
    List<EventListItem> getEventListByCategory2(Long categoryId, List<Long> carrentUserIds);

    // USER PREF
    /**
     * Az eszközhöz tartozó esemény preferenciák lekérdezése.
     *
     * @param deviceId az eszköz azonosítója
     *
     * @return Az UserPrefek felsorolás
     */
    JpaResponse<EventUserPrefVO> getEventUserPreferences(String deviceId);

    /**
     * Az esemény preferenciák frissítése.
     *
     * @param data az esemény preferenciák listája
     * @return a szerver válasza
     */
    JpaResponse<EventUserPrefVO> updateEventUserPreferences(List<EventUserPrefVO> data);

    //RATING

    /**
     * Az esemény értékelésének lekérése.
     *
     * @param eventId a lekérdezen kell event azonositója
     * @return the rating service response vo
     */
    RatingVO getEventRating(Long eventId);

    /**
     * Elküldeni az eesmény értékelést a szerver felé.
     *
     * @param eventId  az értékelt event azonosítója
     * @param rating   az értékelés érték
     * @param ratingDescription a rating megnevezése
     * @return a kérdés válasza
     */
    RatingUpdateResponseVO updateEventRating(Long eventId, Integer rating, String ratingDescription);

    /**
     * Az eseményekhez tartozó dokumentumok listája.
     *
     * @param fetchRequest a kérdés paraméteri.
     * @return a szerver válasza.
     */
    FetchResponse<IDocument> listDocument(FetchRequest fetchRequest);

    // PERFORMER
    JpaResponse<PerformerVo> getPerformerData(Long performerId);

    /**
     * Takes no argument; getPerformerData is the lookup by a single id.
     */
    JpaResponse<PerformerVo> listPerformers();

    //RATING
    /**
     * Az esemény értékelések listája.
     *
     * @param fetchRequest a kérdés paraméteri.
     * @return a szerver válasza
     */
    JpaResponse<RatingListVO> getEventRatingList(FetchRequest fetchRequest);

    /**
     * Paging and filtering travel in the FetchRequest. Check isSuccess before reading getData,
     * since a failed response may hold null data.
     */
    JpaResponse<EventListItem> listEvent(FetchRequest fetchRequest);
}
