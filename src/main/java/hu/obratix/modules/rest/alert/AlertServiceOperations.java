package hu.obratix.modules.rest.alert;

import android.content.Context;
import android.content.Intent;

import hu.obratix.alert.vo.AlertVO;
import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.poi.vo.LocationVO;

import java.io.Serializable;
import java.util.List;

/**
 * Az AlertService táv-objektuma.
 * 
 * 
 */
public class AlertServiceOperations extends AndroidOperations {

  /**
   * konstruktor.
   * @param context 
   *          Kontextus.
   */
  public AlertServiceOperations(final Context context) {
    // Intents built here are addressed through IAlertServiceAndroid.
    super(context, IAlertServiceAndroid.class);
  }

  /**
   * Alerts lekérdezés indítása.
   * @param fromTime tól milisec
   * @param locationList felhasználói helyek
   * @param callback
   *          Visszaírás.
   */
  public void getAlerts(final Long fromTime, final List<LocationVO> locationList, 
      final DefaultCallback<List<AlertVO>> callback) {
    // "getAlerts" must match the action string checked in AlertServiceAndroid.handleIntent.
    final Intent intent = createIntent("getAlerts", callback);
    intent.putExtra("fromTime", fromTime);
    // The cast requires callers to pass a Serializable List implementation.
    intent.putExtra("locationList", (Serializable) locationList);
    startService(intent);
  }
  
}
