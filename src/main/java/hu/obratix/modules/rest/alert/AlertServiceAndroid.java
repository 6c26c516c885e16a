/*
 * Background REST service that answers the getAlerts action: it reads fromTime from the intent,
 * asks getAlerts for the alerts and sends them back under CB_DATA in the same extras bundle. The
 * REST client is fetched in onCreate, so handleIntent relies on onCreate having run first.
 */
package hu.obratix.modules.rest.alert;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.alert.vo.AlertVO;
import hu.obratix.android.service.RestService;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.HttpException;

/**
 * RestService, bejövő értékek feldolgozása:<br>
 * - getAlerts: alerts lekérdezés
 * 
 *
 */
public class AlertServiceAndroid extends RestService implements IAlertServiceAndroid {

  /**
   * RestMethods elérhetőség rm= RestMethods.
   */
  protected AlertServiceRestMethods rmAlertService;

  /**
   * konstruktor.
   */
  public AlertServiceAndroid() {
    super("AlertService");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    this.rmAlertService = serverAccessManager.getRestMethods(AlertServiceRestMethods.class);
  }

  @Override
  public Bundle handleIntent(final Intent intent) throws HttpException, SQLException {
    final String action = intent.getAction();
    Bundle resultData = intent.getExtras();
    if ("getAlerts".equals(action)) {
      // A missing fromTime extra becomes -1.
      final Long fromTime = resultData.getLong("fromTime", -1L);
      resultData.putSerializable("CB_DATA", (Serializable) getAlerts(fromTime));
    }
    return resultData;
  }
  
  /**
   * Alerts lekérdezése
   * @param fromTime tól milisec
   * @return Lista 
   * @throws SQLException ha adatbázis hiba
   */
  protected List<AlertVO> getAlerts(final Long fromTime) throws SQLException {
    // AlertServiceAndroidImpl overrides this to query the server; this base version only throws.
    throw new UnsupportedOperationException("getAlerts");
  }
  
}
