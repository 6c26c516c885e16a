package hu.obratix.modules.rest.alert;

import hu.obratix.alert.vo.AlertVO;
import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.modules.db.institution.Institution;
import hu.obratix.modules.db.institution.InstitutionUserPref;
import hu.obratix.modules.db.poi.Poi;
import hu.obratix.poi.vo.LocationVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * RestService, a hívások összekötése az Impl metódusaival:<br>
 * - getAlerts: alerts lekérdezés
 * 
 *
 */
public class AlertServiceAndroidImpl extends AlertServiceAndroid {

  /**
   * Helyi adatbázis szolgáltatás.
   */
  @Inject
  protected ILocalDb localDb;

  /**
   * Alerts lekérdezése
   * @param fromTime tól milisec
   * @return Lista 
   * @throws SQLException ha adatbázis hiba
   */
  @Override
  protected List<AlertVO> getAlerts(final Long fromTime) throws SQLException {
    // Felhasználói helyek lekérdezése
    List<InstitutionUserPref> addressList = localDb.getDaoImpl(InstitutionUserPref.class).queryForAll();
    // helyek koordinátákká konvertálása
    List<LocationVO> locationList = new ArrayList<LocationVO> ();
    // One location per saved user place, in query order; the Institution's poi gives the
    // coordinates. With no saved places, an empty list is still sent.
    for (InstitutionUserPref address : addressList) {
      Institution i = (Institution) localDb.getDaoImpl(Institution.class).queryForId(address.getInstitution());
      Poi p = (Poi) localDb.getDaoImpl(Poi.class).queryForId(i.getPoi());
      LocationVO location = new LocationVO();
      location.setLatitude(p.getLatitude());
      location.setLongitude(p.getLongitude());
      locationList.add(location);
    }
    List<AlertVO> result  = rmAlertService.getAlerts(fromTime, locationList);
    return result;
  }
}
