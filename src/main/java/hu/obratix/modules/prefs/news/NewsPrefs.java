package hu.obratix.modules.prefs.news;

import android.content.Context;

import hu.obratix.android.sharedprefs.ClientData;

/**
 * Az adatbázis állapotával kapcsolatos beállitások kezelése, pl: utolso frissítés időpontja
 *
 */
public class NewsPrefs extends ClientData<NewsData> {
  
  /**
   * Utolsó lekérdezés állapot ideje.
   * 
   * @param context
   *          Kontextus.
   */
  public void updateLastSyncTime(final Context context) {
    setLong(context, NewsData.LAST_SYNC, System.currentTimeMillis());
  }
  
  /**
   * Cache üríétése, tagadás.
   * 
   * @param context
   *          Kontextus.
   */
  public void dismissCacheData(final Context context) {
    // Writing -1 makes syncOlderThan return true for any non-negative age, forcing the next sync.
    setLong(context, NewsData.LAST_SYNC, -1L);
  }

  /**
   * Régebbi-e a cache, ha igen, lekérdezés szükséges.
   * @param context
   *          Kontextus.
   * @param seconds
   *          Idő másodpercben 
   * @return boolean, Régebbi e mint a paraméterben szereplő idő.
   */
  public boolean syncOlderThan(final Context context, final long seconds) {
    // -1 means never synced, so the check below is true for any realistic age.
    long lastSync = getLong(context, NewsData.LAST_SYNC, -1L);
    long now = System.currentTimeMillis();
    // Seconds are converted to milliseconds. E.g. lastSync = 1,000,000 and seconds = 600 gives
    // 1,600,000, so the cache is stale once now passes that.
    return (lastSync + seconds * 1000) < now;
  }
  
  /**
   * @param context      pt.
   * @param min     app: beállittot időintervallumot állitja be a cache ürités gyakoriságára
   *      */
  public void setCacheExpiringMinutes(final Context context, final int min) {
    setInt(context, NewsData.CACHE_EXPIRING_MINUTES, min);
  }

  /**
   * @param context    pt.
   * @return app: beállittot érvényesség 
   * */
  public int getCacheExpiringMinutes(final Context context) {
    // Ten minutes applies until setCacheExpiringMinutes has stored a value.
    int minutes = 10;
    int ret = getInt(context, NewsData.CACHE_EXPIRING_MINUTES, minutes);
    return ret;
  }
  
  /**
   * @param context    pt.
   * @param position    pt.
   * */
  public void setPosition(final Context context, final int position) {
    setInt(context, NewsData.PAGER_ITEM_POSITION, position);
  }

  /**
   * @param context    pt.
   * @return app: beállittot pozíció 
   * */
  public int getPosition(final Context context) {
    // -1 means no pager position has been saved yet.
    final int def = -1;
    int ret = getInt(context, NewsData.PAGER_ITEM_POSITION, def);
    return ret;
  }

  
}
