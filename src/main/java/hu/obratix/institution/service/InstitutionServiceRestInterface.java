package hu.obratix.institution.service;

import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.institution.vo.InstitutionUserPrefVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.institution.vo.UpdateInstitutionUserPrefVO;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingUpdateResponseVO;
import hu.obratix.rating.vo.RatingVO;

import java.util.List;

public interface InstitutionServiceRestInterface {

    /**
     * A megváltozott intézmények lekérdezése.
     *
     * @param townId      települése ahol keresünk a user
     * @param lastModTime az utolsó adat ehtető adatok miota
     * @return a talált institutions listája.
     */
    List<InstitutionVO> getChangedInstitutions(Long lastModTime, Long townId);

    /**
     * Intézmények és intézményi kapcsolatok lekérdezése.
     *
     * @param townId      a településazonosító
     * @param districtId
     * @param lastModTime az utolsó adat ehtető adatok miota
     * @return a talált institutions listája.
     */
    List<InstitutionVO> getChangedInstitutions(Long lastModTime, Long townId, List<String> districtId);

    /**
     * Intézménelyek listájának lekérdezés minden típusából.
     *
     * @param dateFrom      az utolsó adat ehtető adatok miota
     * @return az intézmények listája.
     */
    List<InstitutionVO> getAllInstitution(Long dateFrom);

    /**
     * Értékelés lekérdezése
     *
     * @param poiId a POI azonosítója
     * @return the rating service response vo
     */
    RatingVO getPoiRating(Long poiId);

    /**
     * Értékelés küdlése
     *
     * @param poiId      a POI azonosítója
     * @param rating   az értékelés érték
     * @param ratingDescription a rating megnevezése
     * @return the rating service response vo
     */
    RatingUpdateResponseVO updatePoiRating(Long poiId, Integer rating, String ratingDescription);

    //USER PREF
    /**
     * Intézmény PREFERENCE lekérdezése
     *
     * @param deviceId az eszköz azonosítása, amihez tartozik
     * @return a preferenciák listája
     */
    List<InstitutionUserPrefVO> getInstitutionUserPreferences(String deviceId);

    /**
     * Intézmény PREFERENCE lekérdezése
     *
     * @param deviceId az eszköz azonosítása, amihez tartozik
     * @return a preferenciák listája
     */
    JpaResponse<InstitutionUserPrefVO> getInstitutionUserPreferences2(String deviceId);

    /**
     * @param userPrefList Az UserPref lista.
     * @return the server válasza.
     */
    UpdateInstitutionUserPrefVO updateInstitutionUserPreferences(List<InstitutionUserPrefVO> userPrefList);

    /**
     * Paging and filters travel in the FetchRequest; check isSuccess before reading the rating
     * list.
     */
    JpaResponse<RatingListVO> getRatingList(FetchRequest fetchRequest);
}
