/*
 * Builds a settings screen from preferences looked up by key, giving most of them the
 * preference_summary layout and a click handler. Clicking sync runs a server sync and refreshes
 * the last-sync summary once its callback returns. Help, terms of use and privacy policy each load
 * a document directory whose id comes from a string resource, then open UnidebWebview with the
 * documents found. The login entry is rebuilt on every onResume to offer login or logout from the
 * LoginPrefs state, and a confirmed logout clears the user data and rebuilds it again. Home button
 * settings stored under numbered keys in the default shared preferences can be compacted by
 * sortButton.
 */
package hu.obratix.unidebstudent.modules.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.preferences.PreferenceListFragment;
import hu.obratix.android.view.util.DateTimeUtil;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.modules.prefs.institution.InstitutionPrefs;
import hu.obratix.modules.rest.document.DocumentServiceOperations;
import hu.obratix.modules.rest.serversync.SyncServiceOperations;
import hu.obratix.modules.view.client.education.EducationUtil;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.modules.view.client.userfeedback.UserFeedbackView;
import hu.obratix.unidebstudent.modules.client.webview.UnidebWebview;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("deprecation")
public class PreferencesFragment extends PreferenceListFragment {

  /**
   * Read by refreshLoginPref to choose between login and logout, and reset when a logout is
   * confirmed.
   */
  private LoginPrefs prefs = new LoginPrefs();

  CheckBoxPreference askMenuPref;
  Preference addressPref;
  /**
   * Assigned in onCreate; sortButton reads and writes through it, so it can only run after
   * onCreate.
   */
  private SharedPreferences sharedPreferences;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getActivity().overridePendingTransition(hu.obratix.unidebstudentapp.R.anim.fentrol_le,
        hu.obratix.unidebstudentapp.R.anim.slide_left_out);

    // Numbered button keys used by sortButton live in this default preference file.
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

    // The sync entry may be missing from the preference hierarchy, so it is wired up only when
    // found.
    snycPref = findPreference("last_sync_time");
    if (snycPref != null) {
      snycPref.setOnPreferenceClickListener(onClickSync);
      snycPref.setLayoutResource(R.layout.preference_summary);
    }

    // Only the layout is set here; the title and click listener come from refreshLoginPref, which
    // onResume calls after onCreate.
    Preference loginPref = findPreference("login");
    loginPref.setLayoutResource(R.layout.preference_summary);

    findPreference("help").setLayoutResource(R.layout.preference_summary);
    findPreference("help").setOnPreferenceClickListener(onClickHelp);
    
    findPreference("reportToDeveloper").setOnPreferenceClickListener(onClickReportToDeveloper);
    findPreference("reportToDeveloper").setLayoutResource(R.layout.preference_summary);
    
    findPreference("useOfTerms").setLayoutResource(R.layout.preference_summary);
    findPreference("useOfTerms").setOnPreferenceClickListener(onTermsOfUse);
    
    findPreference("privacyPolicy").setLayoutResource(R.layout.preference_summary);
    findPreference("privacyPolicy").setOnPreferenceClickListener(onPrivacyPolicy);

    // Currently this only fills in the last sync time.
    setSummaries();
    displayVersionName();
  }

  private void refreshLoginPref() {
    Preference loginPref = findPreference("login");
    loginPref.setLayoutResource(R.layout.preference_summary);

    if (prefs.isUserLoggedIn(getActivity())) {
      loginPref.setTitle(hu.obratix.unidebstudentapp.R.string.menu_kijelentkezes);
      loginPref.setOnPreferenceClickListener(onClickLogout);
    } else {
      loginPref.setTitle(hu.obratix.unidebstudentapp.R.string.menu_bejelentkezes);
      loginPref.setOnPreferenceClickListener(onClickLogin);
    }
  }

  /**
   * Turns the stored value back into its display text: it finds the index where entryValues equals
   * newValue and shows entries at that index. For example, entryValues {"0","1"}, entries
   * {"List","Grid"} and newValue "1" give the summary "Grid"; with no match the summary becomes
   * empty. Returning true lets the new value be saved.
   */
  Preference.OnPreferenceChangeListener onMenuModeChanged = new Preference.OnPreferenceChangeListener() {

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
      ListPreference lp = (ListPreference) preference;

      String textOfValue = "";
      CharSequence[] values = lp.getEntryValues();
      CharSequence[] entries = lp.getEntries();
      for (int i = 0; i < values.length; i++) {
        if (values[i].equals(newValue)) {
          textOfValue = (String) entries[i];
          break;
        }
      }
      lp.setSummary(textOfValue);
      return true;
    }

  };

  /**
   * Same lookup as onMenuModeChanged: the summary becomes the entry whose value matches newValue,
   * or empty text when none matches.
   */
  Preference.OnPreferenceChangeListener onDesignModeChanged = new Preference.OnPreferenceChangeListener() {

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
      ListPreference lp = (ListPreference) preference;

      String textOfValue = "";
      CharSequence[] values = lp.getEntryValues();
      CharSequence[] entries = lp.getEntries();
      for (int i = 0; i < values.length; i++) {
        if (values[i].equals(newValue)) {
          textOfValue = (String) entries[i];
          break;
        }
      }
      lp.setSummary(textOfValue);
      return true;
    }

  };

  /**
   * Assigned in onCreate and stays null when the "last_sync_time" key is absent.
   */
  Preference snycPref;

  Preference.OnPreferenceClickListener onClickSync = new Preference.OnPreferenceClickListener() {

    @Override
    public boolean onPreferenceClick(final Preference preference) {
      SyncServiceOperations oper = new SyncServiceOperations(getActivity());

      // The summary is refreshed whatever the result list holds, because displayLastSyncTime reads
      // the stored time again rather than using the result.
      oper.sync(null, new DefaultCallback<List<Boolean>>() {
        @Override
        public void receiveResult(final Bundle resultData, final List<Boolean> result) {
          displayLastSyncTime();
        }
      });

      return true;
    }

  };

  Preference.OnPreferenceClickListener onClickReportToDeveloper = new Preference.OnPreferenceClickListener() {

    @Override
    public boolean onPreferenceClick(final Preference preference) {
    	// Opens the feedback screen; returning false leaves the click unmarked as handled.
    	Intent intent = new Intent(getActivity(), UserFeedbackView.class);
    	startActivity(intent);
      return false;
    }

  };
  
  Preference.OnPreferenceClickListener onClickLogin = new Preference.OnPreferenceClickListener() {

    @Override
    public boolean onPreferenceClick(final Preference preference) {
      // Login happens in OAuthLoginWebView; the entry switches to logout when onResume runs on
      // return.
      Intent intent = new Intent(getActivity(), OAuthLoginWebView.class);
      startActivity(intent);
      return false;
    }

  };

  Preference.OnPreferenceClickListener onClickLogout = new Preference.OnPreferenceClickListener() {

    @Override
    public boolean onPreferenceClick(final Preference preference) {
      // The reset runs inside the callback handed to DialogUtil.showDecision together with the
      // logout confirmation message.
      DialogUtil.showDecision(getActivity(), R.string.msg_logout_confirm, new ICallback() {

        @Override
        public void callback() {
          EducationUtil.initNeptunDataVo();
          prefs.resetUserPrefs(getActivity());
          // Must follow resetUserPrefs, since it reads the login state to pick the new title and
          // listener.
          refreshLoginPref();
        }
      });
      return false;
    }

  };

  Preference.OnPreferenceClickListener onClickHelp = new Preference.OnPreferenceClickListener() {

    @Override
    public boolean onPreferenceClick(final Preference preference) {

      // The directory id is a string resource parsed as a long; a non-numeric value throws
      // NumberFormatException here.
      Long dirId = Long.parseLong(getActivity().getResources().getString(hu.obratix.unidebstudentapp.R.string.config_sugo_html_id));

      DocumentServiceOperations docOperation = new DocumentServiceOperations(getActivity());
      docOperation.listDocumentDir(dirId, new DefaultCallback<GetDocumentDirVO>() {

        @Override
        public void receiveResult(final Bundle resultData, final GetDocumentDirVO resp) {
          // The reply can arrive after the fragment has been detached, and an empty directory
          // opens nothing, so both cases return without feedback.
          if (getActivity() == null || resp == null || resp.getDocs() == null || resp.getDocs().isEmpty()) {
            return;
          }

          Intent i = new Intent(getActivity(), UnidebWebview.class);
          // The list is cast to Serializable to fit into the intent; a list type that isn't
          // serializable fails here with ClassCastException.
          i.putExtra("documents", (Serializable) resp.getDocs());
          getActivity().startActivity(i);

        }

      });

      return false;
    }
  };
  
      /**
       * Same flow as help, with the directory id from config_use_of_terms_html_id; this listener
       * returns true.
       */
      Preference.OnPreferenceClickListener onTermsOfUse = new Preference.OnPreferenceClickListener() {

        @Override
        public boolean onPreferenceClick(final Preference preference) {

          Long dirId = Long.parseLong(getActivity().getResources().getString(hu.obratix.unidebstudentapp.R.string.config_use_of_terms_html_id));

          DocumentServiceOperations docOperation = new DocumentServiceOperations(getActivity());
          docOperation.listDocumentDir(dirId, new DefaultCallback<GetDocumentDirVO>() {

            @Override
            public void receiveResult(final Bundle resultData, final GetDocumentDirVO resp) {
              if (getActivity() == null || resp == null || resp.getDocs() == null || resp.getDocs().isEmpty()) {
                return;
              }

              Intent i = new Intent(getActivity(), UnidebWebview.class);
              i.putExtra("documents", (Serializable) resp.getDocs());
              getActivity().startActivity(i);

            }

          });

          return true;
        }
      };
      
      /**
       * Same flow as help, with the directory id from config_privacy_policy_html_id; also returns
       * true.
       */
      Preference.OnPreferenceClickListener onPrivacyPolicy = new Preference.OnPreferenceClickListener() {

          @Override
          public boolean onPreferenceClick(final Preference preference) {

            Long dirId = Long.parseLong(getActivity().getResources().getString(hu.obratix.unidebstudentapp.R.string.config_privacy_policy_html_id));

            DocumentServiceOperations docOperation = new DocumentServiceOperations(getActivity());
            docOperation.listDocumentDir(dirId, new DefaultCallback<GetDocumentDirVO>() {

              @Override
              public void receiveResult(final Bundle resultData, final GetDocumentDirVO resp) {
                if (getActivity() == null || resp == null || resp.getDocs() == null || resp.getDocs().isEmpty()) {
                  return;
                }

                Intent i = new Intent(getActivity(), UnidebWebview.class);
                i.putExtra("documents", (Serializable) resp.getDocs());
                getActivity().startActivity(i);

              }

            });

            return true;
          }
        };
      
      
  /**
   * The dialog cannot be cancelled, so back or an outside tap will not close it; yes dismisses and
   * then runs the callback, and cancel only dismisses.
   */
  public void showDecision(final int msgId, final ICallback callback) {
    Activity activity = getActivity();

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(msgId);
    builder.setCancelable(false);
    builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
        callback.callback();
      }

    });
    builder.setNegativeButton(hu.obratix.unidebstudentapp.R.string.btn_cancel, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
      }

    });
    AlertDialog alert = builder.create();
    alert.show();

  }

  @Override
  public void onResume() {
    super.onResume();

    // Rebuilt on every resume so that coming back from the login web view or a logout shows the
    // current state.
    refreshLoginPref();
  }

  private void displayLastSyncTime() {
    FragmentActivity activity = getActivity();

    // Skipped when the fragment has no activity, since the preference lookup needs a context.
    if (activity != null) {
      // This local prefs hides the LoginPrefs field of the same name inside this method.
      InstitutionPrefs prefs = new InstitutionPrefs();
      long lastSyncTime = prefs.getLastSyncTime(getActivity());
      snycPref.setSummary(DateTimeUtil.formatDateTime(lastSyncTime));
    }
  }

  private void displayVersionName() {
    try {
      Context context = getActivity();
      String initDbVer = context.getResources().getString(hu.obratix.android.R.string.config_database_version);

      String serverUrl = context.getResources().getString(R.string.config_server_url);

      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // For example, versionName "1.2", versionCode 7 and database version "3" give "v 1.2
      // (build:7, db:3)" followed by a new line and the server URL.
      String versionName = "v " + packageInfo.versionName + " (build:" + packageInfo.versionCode + ", db:" + initDbVer + ")\n" + serverUrl;

      findPreference("app_version").setSummary(versionName);
      findPreference("app_version").setLayoutResource(R.layout.preference_summary);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setSummaries() {
    displayLastSyncTime();
  }

  // Shifts the stored button settings down by one slot from the deleted one and clears the last slot.
  private void sortButton(final int deleteButton) {
    // Slots run from deleteButton to 4; a value of 5 or more changes nothing. With deleteButton 2,
    // slot 2 takes slot 3's values, slot 3 takes slot 4's, and slot 4 is cleared.
    SharedPreferences.Editor editor = sharedPreferences.edit();

    // The ascending order matters: each slot reads the next one before that one is overwritten, so
    // going the other way would copy one slot's values into all of them.
    for (int button = deleteButton; button < 5; button++) {
      if (button < 4) {
        int nextButton = button + 1;

        // Values missing from the next slot fall back to empty strings and -1.
        editor.putString(button + "_activityParameter", sharedPreferences.getString(nextButton + "_activityParameter", ""));
        editor.putString(button + "_activityName", sharedPreferences.getString(nextButton + "_activityName", ""));
        editor.putString(button + "_url", sharedPreferences.getString(nextButton + "_url", ""));
        editor.putInt(button + "_buttonImageResource", sharedPreferences.getInt(nextButton + "_buttonImageResource", -1));
        editor.putLong(button + "_buttonImageBitmap", sharedPreferences.getLong(nextButton + "_buttonImageBitmap", -1));
        editor.commit();
      } else {
        editor.putString(button + "_activityParameter", "");
        editor.putString(button + "_activityName", "");
        editor.putString(button + "_url", "");
        // The cleared last slot gets the button_img drawable as its image rather than -1.
        editor.putInt(button + "_buttonImageResource", R.drawable.button_img);
        editor.putLong(button + "_buttonImageBitmap", -1);
        editor.commit();
      }
    }
  }
}
