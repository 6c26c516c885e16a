package hu.obratix.modules.prefs.news;

import hu.obratix.android.sharedprefs.SharedPrefProps;

/**
 * Hírekkel kapcsolatos beállitások kulcsa
 * 
 */
public enum NewsData implements SharedPrefProps {

  /**
   * Utoljára sikeresen szinkronizált idő
   */
  LAST_SYNC, 
  
  /**
   * A cache kiürítésének gyakorisága
   */
  CACHE_EXPIRING_MINUTES,
  PAGER_ITEM_POSITION;

  /**
   * Keys are "news." plus the constant name, e.g. "news.LAST_SYNC". Renaming one orphans the
   * stored value.
   */
  @Override
  public String propName() {
    return "news." + name();
  }
}
