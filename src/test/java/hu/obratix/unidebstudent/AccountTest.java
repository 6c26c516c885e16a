/*
 * Robolectric tests of the account flows: OAuth login from the drawer, the login form,
 * registration, password change, nickname, password reminder with a reset link, and profile
 * editing. Each test drives real screens by filling EditTexts, clicking a button and letting Host
 * run the queued service calls, then reads the latest alert dialog or LoginPrefs. E-mails,
 * nicknames and phone numbers are built from System.nanoTime so that a run never meets entries
 * left on the stub server by an earlier one.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.modules.view.client.user.edit.EditProfileView;
import hu.obratix.modules.view.client.user.login.LoginView;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.modules.view.client.user.nickname.AddNickNameView;
import hu.obratix.modules.view.client.user.password.ChangePasswordView;
import hu.obratix.stubs.server.StubServer;
import hu.obratix.unidebstudent.modules.drawer.UnidebDrawerItem;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Finds the drawer row whose UnidebDrawerItem id matches and clicks it; when no row matches it
     * does nothing, so a wrong id fails later in the test, not here. A row of any other item type
     * throws ClassCastException.
     */
    static void tap(Activity main, int id) {
        ListView d = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < d.getCount(); i++) {
            if (((UnidebDrawerItem) d.getItemAtPosition(i)).getId() == id) {
                d.performItemClick(null, i, 0);
                return;
            }
        }
    }

    /**
     * Message of the most recent alert dialog as text; String.valueOf gives the text "null" for a
     * null message instead of throwing.
     */
    static String dialog() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Opens the screen, fills its fields (id, text, ...), presses the button and runs the calls. */
    static Activity fill(Activity a, int button, Object... fields) throws Exception {
        // Fields come in pairs, a view id then its text, so the step is 2; an odd count throws
        // ArrayIndexOutOfBoundsException when it reads the missing text.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        a.findViewById(button).performClick();
        // Queued service calls run before returning, so the server's answer and the dialog it
        // brings are there when the caller asserts.
        Host.runServices();
        return a;
    }

    /**
     * Builds and sets up a fresh activity of the class, then fills and submits it exactly as fill
     * does.
     */
    static Activity open(Class<? extends Activity> c, int button, Object... fields) throws Exception {
        return fill(Robolectric.buildActivity(c).setup().get(), button, fields);
    }

    /** The login form's button (registration, password reminder) and the screen it opens. */
    static Activity fromLoginForm(int button) throws Exception {
        // A new LoginView each time, so the button starts its screen from a clean form; Host.next
        // hands back the screen that the click started.
        Activity login = Robolectric.buildActivity(LoginView.class).setup().get();
        login.findViewById(button).performClick();
        return Host.next(login);
    }

    /**
     * Read through whichever activity is at hand; the tests ask different activities of one run
     * and expect the same answer.
     */
    static boolean loggedIn(Activity a) {
        return new LoginPrefs().isUserLoggedIn(a);
    }

    /** The drawer's login, the login page refusing a wrong password, then the Neptun menu. */
    @Test
    public void oauthLoginFromDrawerShowsNameAndNeptunCode() throws Exception {
        // Drawer item 1035 opens the OAuth web login; a wrong password returns the page's error
        // text and leaves the user logged out, and the right one returns null and logs in.
        Activity main = Host.start();
        tap(main, 1035);
        Activity web = Host.next(main);
        assertTrue(Host.loginForm(web, "hallgato@example.org", "rossz").contains("Hibás e-mail cím vagy jelszó."));
        assertFalse(loggedIn(main));
        assertNull(Host.loginForm(web, "hallgato@example.org", "jelszo123"));
        assertTrue(loggedIn(main));
        // Item 1007 first, then 1009, whose tap starts the Neptun screen showing the stub user's
        // name and code.
        tap(main, 1007);
        tap(main, 1009);
        Activity neptun = Host.next(main);
        assertEquals("Minta Hallgató", ((TextView) neptun.findViewById(R.id.name)).getText().toString());
        assertEquals("ABC123", ((TextView) neptun.findViewById(R.id.neptun_code)).getText().toString());
    }

    @Test
    public void unreachableLoginServerShowsTheConnectionError() throws Exception {
        Activity main = Host.start();
        // Binding to port 0 takes a free port and closing it leaves a port nothing listens on, so
        // a request to it is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The server setting is changed before the login screen opens, so its first request fails
        // and the connection error dialog is shown.
        new ObratixPrefs().setHttpServer(main, "127.0.0.1:" + closed.getLocalPort());
        tap(main, 1035);
        Activity web = Host.next(main);
        assertEquals(web.getString(R.string.GeneralError_CONNECTION_PROBLEM), dialog());
    }

    @Test
    public void facebookBranchSignsNobodyIn() throws Exception {
        Host.start();
        // The web view is built on its own, without the drawer, and its client is handed a
        // callback URL that asks for Facebook.
        Activity web = Robolectric.buildActivity(OAuthLoginWebView.class).setup().get();
        WebView v = web.findViewById(R.id.helpWebView);
        shadowOf(v).getWebViewClient().onPageFinished(v, "x-oauthflow://callback?need_facebook=true");
        // Pending main-thread work runs before the checks that no screen was started and nobody is
        // logged in.
        Host.idle(Duration.ZERO);
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(loggedIn(web));
    }

    @Test
    public void loginFormChecksThePassword() throws Exception {
        Host.start();
        // Wrong password first: the dialog shows the wrong-name-or-password text and the user
        // stays logged out.
        Activity a = open(LoginView.class, R.id.loginButton, R.id.loginTextEmail, "oktato@example.org", R.id.loginTextPassword, "rossz");
        assertEquals(a.getString(R.string.msg_wrong_name_password), dialog());
        assertFalse(loggedIn(a));
        // The same form is filled again with the right password; success logs in, marks the
        // credentials validated and finishes the form.
        a = fill(a, R.id.loginButton, R.id.loginTextEmail, "oktato@example.org", R.id.loginTextPassword, "jelszo456");
        assertTrue(loggedIn(a) && new LoginPrefs().isCredentialsValidated(a) && a.isFinishing());
    }

    /** A new user registers (a taken e-mail is refused), signs in, changes the password and sets a nickname. */
    @Test
    public void registrationPasswordChangeAndNickname() throws Exception {
        Host.start();
        // A nanoTime-based address keeps the first registration new on every run.
        String mail = "uj" + System.nanoTime() + "@example.org";
        Object[] f = {R.id.nameText, "uj", R.id.emailText, mail, R.id.passwordText, "Jelszo1", R.id.passwordConfirmText, "Jelszo1"};
        Activity a = fill(fromLoginForm(R.id.registrationButton), R.id.registerButton, f);
        assertEquals(a.getString(R.string.msg_registration_success), dialog());
        // The same fields sent again must be refused with the server's duplicate e-mail message.
        fill(fromLoginForm(R.id.registrationButton), R.id.registerButton, f);
        assertEquals("Ezzel az e-mail címmel már regisztráltak.", dialog());
        // Logs in as the new user, which the password and nickname screens that follow need.
        open(LoginView.class, R.id.loginButton, R.id.loginTextEmail, mail, R.id.loginTextPassword, "Jelszo1");
        // Wrong old password first; the refill below sets only the old password, so the new
        // password fields still hold Jelszo2.
        Activity c = open(ChangePasswordView.class, R.id.changePasswordButton, R.id.editTextOldPassword, "rossz",
                R.id.editTextPassword, "Jelszo2", R.id.editTextPasswordConfirm, "Jelszo2");
        assertEquals(c.getString(R.string.msg_old_pass_failure), dialog());
        fill(c, R.id.changePasswordButton, R.id.editTextOldPassword, "Jelszo1");
        assertEquals(c.getString(R.string.msg_password_change_success), dialog());
        // the server now takes the new password
        Activity n = open(AddNickNameView.class, R.id.addNickNameButton, R.id.editTextNickName, "tanar");
        assertEquals("Ez a becenév már foglalt.", dialog());
        fill(n, R.id.addNickNameButton, R.id.editTextNickName, "becenev" + System.nanoTime());
        assertEquals(n.getString(R.string.msg_nick_name_change_success), dialog());
    }

    /** A link from an e-mail as the system opens it: resolved through the package manager to the app's screen. */
    static Activity link(String uri) throws Exception {
        // ACTION_VIEW with CATEGORY_BROWSABLE matches the app's link filters the way a link opened
        // from a mail or browser would.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest decides the target screen; if no filter matches, resolveActivity returns
        // null and reading activityInfo throws here.
        String to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        // The screen is started with the link intent, and its service calls run before it is
        // returned.
        Activity a = Robolectric.buildActivity(Class.forName(to).asSubclass(Activity.class), link).setup().get();
        Host.runServices();
        return a;
    }

    @SuppressWarnings("unchecked")
    static String resetToken(String mail) throws Exception {
        // Reads the stub server's private resetTokens map by reflection; it maps tokens to
        // e-mails, and the first token in iteration order whose e-mail equals mail is returned, or
        // null when none does.
        Field tokens = StubServer.class.getDeclaredField("resetTokens");
        tokens.setAccessible(true);
        for (Map.Entry<String, String> e : ((Map<String, String>) tokens.get(Host.server())).entrySet()) {
            if (e.getValue().equals(mail)) {
                return e.getKey();
            }
        }
        return null;
    }

    @Test
    public void passwordReminderAndResetLink() throws Exception {
        Host.start();
        // Registers a fresh user whose password is reset below.
        String mail = "felejto" + System.nanoTime() + "@example.org";
        fill(fromLoginForm(R.id.registrationButton), R.id.registerButton, R.id.nameText, "felejto", R.id.emailText, mail,
                R.id.passwordText, "Jelszo1", R.id.passwordConfirmText, "Jelszo1");
        // An unknown address is refused; the same screen, refilled with the registered address, is
        // accepted.
        Activity r = fill(fromLoginForm(R.id.passwordReminderButton), R.id.passwordReminderButton, R.id.oldEmail, "nincs@example.org");
        assertEquals("Ismeretlen e-mail cím.", dialog());
        fill(r, R.id.passwordReminderButton, R.id.oldEmail, mail);
        assertEquals(r.getString(R.string.msg_request_password_response), dialog());
        // Logs in before following links; a link with a bad token shows the server's invalid-token
        // text and leaves the user logged in.
        open(LoginView.class, R.id.loginButton, R.id.loginTextEmail, mail, R.id.loginTextPassword, "Jelszo1");
        link("debrecenapp://reset/rossz");
        assertEquals("Érvénytelen vagy lejárt azonosító.", dialog());
        assertTrue(loggedIn(r));
        // the e-mail's link: the token stands as the old password, the user sets a new one
        Activity c = link("http://example.org/citizencard/PasswordRecoveryServlet?uuid=" + resetToken(mail));
        fill(c, R.id.changePasswordButton, R.id.editTextPassword, "Jelszo3", R.id.editTextPasswordConfirm, "Jelszo3");
        assertEquals(c.getString(R.string.msg_password_change_success), dialog());
        // Clears the saved login so that the next login succeeds only if the server took the new
        // password.
        new LoginPrefs().resetUserPrefs(c);
        open(LoginView.class, R.id.loginButton, R.id.loginTextEmail, mail, R.id.loginTextPassword, "Jelszo3");
        assertTrue(loggedIn(c));
    }

    @Test
    public void editProfileShowsAndSavesTheProfile() throws Exception {
        Host.start();
        // The profile screen needs a login; after its service calls run its fields hold the
        // server's first user.
        Host.login();
        Activity a = Robolectric.buildActivity(EditProfileView.class).setup().get();
        Host.runServices();
        assertEquals("Minta", ((EditText) a.findViewById(R.id.editTextLastName)).getText().toString());
        // nanoTime modulo 1000000 gives a fresh number each run, e.g. 1234567890123 gives +36 52
        // 890123, so the stored value can only come from this save.
        String phone = "+36 52 " + System.nanoTime() % 1000000;
        fill(a, R.id.editProfileButton, R.id.editTextPhone, phone);
        // The server's first user must hold the new phone, and a successful save closes the
        // screen.
        assertEquals(phone, Host.server().data("users").get(0).path("phone").asText());
        assertTrue(a.isFinishing());
    }
}
