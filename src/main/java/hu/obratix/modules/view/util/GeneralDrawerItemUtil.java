/*
 * Supplies the general navigation drawer entries and acts when one is selected. getGeneralItems
 * picks login, register, logout or change-password items from string resource flags and the stored
 * login state, then always appends settings and help. onGeneralNavigationDrawerItemSelected
 * matches the same numeric ids to start screens or to log out. init must run first, because both
 * methods and createDrawerItem use the stored context.
 */
package hu.obratix.modules.view.util;

import android.content.Context;
import android.content.Intent;

import com.google.inject.Singleton;

import hu.obratix.R;
import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IGeneralDrawerItemUtil;
import hu.obratix.android.view.interfaces.ISimpleActivity;
import hu.obratix.android.view.preferences.interfaces.IPreferenceView;
import hu.obratix.modules.view.client.help.IHelpView;
import hu.obratix.modules.view.client.user.login.ILoginView;
import hu.obratix.modules.view.client.user.login.IRegistrationView;
import hu.obratix.modules.view.client.user.password.IChangePasswordView;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

@Singleton
public class GeneralDrawerItemUtil implements IGeneralDrawerItemUtil {

    /**
     * The context is treated as an activity: the help and logout branches cast it to
     * BaseFragmentActivity and ISimpleActivity.
     */
    protected Context context;

    @Override
    public List<NavigationDrawerItem> getGeneralItems() {
        List<NavigationDrawerItem> ret = new ArrayList<NavigationDrawerItem>();
        // Flags are compared with the literal string "true", so any other text, such as "TRUE",
        // counts as off.
        if (context.getResources().getString(R.string.config_need_login).equals("true")) {
            LoginPrefs prefs = new LoginPrefs();
            // Logged-out users get login (1001) and, if the registration flag is on, register
            // (1000). Logged-in users get logout (1002) and, under that same flag, change password
            // (1004).
            if (!prefs.isUserLoggedIn(context)) {
                ret.add(createDrawerItem(1001, context.getString(R.string.btn_login), R.drawable.option_menu_login_uesr));
                if (context.getString(R.string.config_need_registrtation_menu).equals("true"))
                    ret.add(createDrawerItem(1000, context.getString(R.string.btn_register), R.drawable.option_menu_reg_uesr));
            } else {
                ret.add(createDrawerItem(1002, context.getString(R.string.btn_logout), R.drawable.option_menu_login_uesr));
                if (context.getString(R.string.config_need_registrtation_menu).equals("true"))
                    ret.add(createDrawerItem(1004, context.getString(R.string.btn_change_passwd), R.drawable.option_menu_login_uesr));
            }
        }
        // Settings (1005) and help (1006) appear in every case, after any account items.
        ret.add(createDrawerItem(1005, context.getString(R.string.dialog_settings), R.drawable.option_menu_settings));
        ret.add(createDrawerItem(1006, context.getString(R.string.dialog_help), R.drawable.option_menu_help));
        return ret;
    }

    @Override
    public boolean onGeneralNavigationDrawerItemSelected(NavigationDrawerItem item) {
        boolean ret = false;

        if (item.getId() == 1005) {
            // The injector resolves the interface to its bound implementation, and only that
            // object's class is used, as the activity to start.
            Class<?> clazz = RoboGuice.getInjector(context).getInstance(IPreferenceView.class).getClass();
            Intent intent = new Intent(context, clazz);
            context.startActivity(intent);
            ret = true;
        } else if (item.getId() == 1006) {
            Class<?> clazz = RoboGuice.getInjector(context).getInstance(IHelpView.class).getClass();
            Intent intent = new Intent(context, clazz);
            // The current screen code is passed to the help screen as the "anchor" extra.
            intent.putExtra("anchor", ((BaseFragmentActivity) context).getScreenCode());
            context.startActivity(intent);
            ret = true;
        } else if (item.getId() == 1001) {
            Class<?> clazz = RoboGuice.getInjector(context).getInstance(ILoginView.class).getClass();
            Intent intent = new Intent(context, clazz);
            context.startActivity(intent);
            ret = true;
        } else if (item.getId() == 1000) {
            Class<?> clazz = RoboGuice.getInjector(context).getInstance(IRegistrationView.class).getClass();
            Intent intent = new Intent(context, clazz);
            context.startActivity(intent);
            ret = true;
        } else if (item.getId() == 1002) {
            // Logout starts no screen. It clears the stored user preferences, drops the HTTP
            // client's credentials and deletes the user's stored document, and the drawer list is
            // not rebuilt here.
            LoginPrefs prefs = new LoginPrefs();
            prefs.resetUserPrefs(context);
            HttpClientContext httpClient = ((ISimpleActivity) context).getHttpClient();
            httpClient.clearCredentials();
            CommonAndroidMethods.deleteUserDocument(context);
            ret = true;
        } else if (item.getId() == 1004) {
            Class<?> clazz = RoboGuice.getInjector(context).getInstance(IChangePasswordView.class).getClass();
            Intent intent = new Intent(context, clazz);
            context.startActivity(intent);
            ret = true;
        }

        // Any id not handled above returns false.
        return ret;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Navigation dialog fastore tesze
     * 
     * @param id
     *            a menupont azonositoja
     * @param name
     *            a megjelenitett szoveg
     * @param image
     *            a megjelenitett kep resource azonositoja
     */
    @Override
    public NavigationDrawerItem createDrawerItem(int id, String name, int image) {
        NavigationDrawerItem item = new NavigationDrawerItem();
        item.setId(id);
        item.setName(name);
        // The drawable is loaded through the stored context, so this also needs init to have been
        // called.
        item.setImage(context.getResources().getDrawable(image));
        return item;
    }

}
