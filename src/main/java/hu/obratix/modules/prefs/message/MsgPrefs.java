package hu.obratix.modules.prefs.message;

import android.content.Context;

import hu.obratix.android.sharedprefs.ClientData;

/**
 * Üzenettel kapcsolatos paraméterek kezelése, tárolása.
 *
 */
public class MsgPrefs extends ClientData<MsgData> {

  /**
   * Utolsó GCM kérés időbélyeg.
   * 
   * @param context 
   *          Kontextus.
   * 
   * @return {@link Long} 
   *          Utolsó kérés időbélyeg.
   */
  public Long getLastGcmTime(final Context context) {
    // Returns -1 until setLastGcmTime has run once; otherwise wall-clock milliseconds.
    final Long ret = getLong(context, MsgData.LAST_GCM_RECEIVED, -1L);
    return ret;
  }
  
  /**
   * Utolsó üzenet olvasás időbélyeg.
   * 
   * @param context 
   *          Kontextus.
   * 
   * @return {@link Long} 
   *          Utolsó olvasás időbélyeg.
   */
  public Long getLastMsgReadTime(final Context context) {
    // Returns -1 until setLastMsgReadTime has run once.
    final Long ret = getLong(context, MsgData.LAST_MSG_READ, -1L);
    return ret;
  }
  
  /**
   * Utolsó üzenet olvasás időbélyeg beállitása.
   * 
   * @param context 
   *          Kontextus.
   * 
   */
  public void setLastMsgReadTime(final Context context) {
    // Always stores the current time; callers cannot pass a time of their own.
    setLong(context, MsgData.LAST_MSG_READ, System.currentTimeMillis());
  }
  
  /**
   * Utolsó GCM kérés időbélyeg beállitása.
   * 
   * @param context 
   *          Kontextus.
   */
  public void setLastGcmTime(final Context context) {
    setLong(context, MsgData.LAST_GCM_RECEIVED, System.currentTimeMillis());
  }


  
}
