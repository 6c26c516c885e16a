package hu.obratix.modules.prefs.message;

import hu.obratix.android.sharedprefs.SharedPrefProps;

/**
 * Üzenettel kapcsolatos paraméterek.
 * 
 */
public enum MsgData implements SharedPrefProps {

  /**
   * Utolsó GCM kérés. 
   */
  LAST_GCM_RECEIVED,
  /**
   * Utolsó olvasás ideje.
   */
  LAST_MSG_READ;

  /**
   * Keys are "msg." plus the constant name, e.g. "msg.LAST_MSG_READ". Renaming a constant loses
   * its stored timestamp.
   */
  @Override
  public String propName() {
    return "msg." + name();
  }
  

}
