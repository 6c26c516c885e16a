/*
 * Tests of polls and quizzes that drive the app's screens and confirm its dialogs. `open` walks
 * from the Szavazás tile to one poll, either logging in first or going through the list's login
 * prompt. `ok` confirms the topmost alert dialog and returns its message. `rows` and `row` render
 * the option list's rows through `StartApp.texts`. Some tests build the detail, quiz and result
 * screens themselves from the intents the app started, and hand results back by hand.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.modules.view.client.poll.pollgroup.PollGroupListScreen;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.QuizView;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.show.ShowQuizView;
import hu.obratix.modules.view.client.poll.polloption.PollOptionDetailView;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.poll.vo.PollListItem;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.unidebstudent.modules.menu.client.UnidebMenuGridFragment;
import hu.obratix.unidebstudent.modules.menu.client.poll.UnidebPollListFragment;
import hu.obratix.unidebstudentapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PollsTest {

    /** Answers the dialog on top with OK; returns its message. */
    static String ok() throws Exception {
        // The message is read from the dialog that was clicked, even after services have run, so
        // two `ok` calls in a row first confirm the vote and then return the result dialog's text.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runServices();
        // `String.valueOf` turns a dialog without a message into "null" instead of throwing.
        return String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * Each row is built fresh with `getView(i, null, l)`, and its visible texts are joined with
     * spaces, so a row with the texts "Igen" and "75 %" reads "Igen 75 %".
     */
    static List<String> rows(Activity a, int id) {
        ListView l = a.findViewById(id);
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < l.getCount(); i++) {
            ret.add(String.join(" ", StartApp.texts(l.getAdapter().getView(i, null, l), new ArrayList<String>())));
        }
        return ret;
    }

    /**
     * Always reads the options list. `id` picks a child of the freshly built row `i`, which can
     * then be clicked or inspected.
     */
    static View row(Activity a, int i, int id) {
        ListView l = a.findViewById(R.id.optionsList);
        return l.getAdapter().getView(i, null, l).findViewById(id);
    }

    static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    /** Szavazás tile → poll list → the poll; logged out, the list asks for the login first. */
    static Activity open(long poll, boolean loggedOut) throws Exception {
        // The cast gives access to `getFragments`, which the grid and poll-list lookups need.
        ObratixGeneralFragmentScreen main = (ObratixGeneralFragmentScreen) Host.start();
        if (!loggedOut) {
            Host.login();
        }
        UnidebMenuGridFragment grid = main.getFragments(UnidebMenuGridFragment.class).get(0);
        int pos = 0;
        // Linear search for the Szavazás tile; if the tile is missing, `get` runs past the end and
        // throws.
        while (grid.getModel().getSubList().get(pos).getId() != R.string.menu_szavazas) {
            pos++;
        }
        grid.getListView().performItemClick(null, pos, 0);
        ObratixGeneralFragmentScreen polls = Host.next(main);
        UnidebPollListFragment list = polls.getFragments(UnidebPollListFragment.class).get(0);
        List<Long> ids = new ArrayList<Long>();
        for (PollListItem p : list.getModel().getSubList()) {
            ids.add(p.getId());
        }
        assertFalse(ids.contains(704L)); // no longer visible
        if (loggedOut) {
            list.getListView().performItemClick(null, ids.indexOf(poll), 0);
            assertEquals("Ehhez a funkcióhoz be kell jelentkezni. Bejelentkezik most?", ok());
            Host.loginForm(Host.next(polls), "hallgato@example.org", "jelszo123");
        }
        list.getListView().performItemClick(null, ids.indexOf(poll), 0);
        return Host.next(polls);
    }

    @Test
    public void listLoginAndVote() throws Exception {
        Activity poll = open(702, true);
        assertEquals("HÖK-javaslat: hosszabb könyvtári nyitvatartás", text(poll, R.id.KerdesText));
        // Before the vote the poll shows percentages only, here 75/25.
        assertEquals("[Igen 75 %, Nem 25 %]", rows(poll, R.id.optionsList).toString());
        row(poll, 0, R.id.option).performClick();
        ok();
        // One more vote for Igen moves the split from 75/25 to 76/24 %.
        assertEquals("[Igen 76 %, Nem 24 %]", rows(poll, R.id.optionsList).toString());
    }

    @Test
    public void optionDetailVoteReturnsPoll() throws Exception {
        Activity poll = open(701, false);
        // On poll 701 the option's vote count stays hidden until the user has voted.
        assertEquals(View.GONE, row(poll, 0, R.id.count).getVisibility());
        row(poll, 0, R.id.profile_image).performClick();
        // The profile image starts the detail screen for a result. The test builds that activity
        // from the intent itself and later feeds its result back with `receiveResult`.
        Intent started = shadowOf(poll).getNextStartedActivityForResult().intent;
        PollOptionDetailView detail = Robolectric.buildActivity(PollOptionDetailView.class, started).setup().get();
        assertEquals("Rövid és modern.", text(detail, R.id.description));
        detail.onVote(null);
        ok();
        assertEquals("Köszönjük a szavazatát.", ok());
        assertTrue(detail.isFinishing());
        shadowOf(poll).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Once the detail's result is delivered, the first row shows the percentage together with
        // the count, 50 % (13).
        assertEquals("Campus Bisztró 50 % (13)", rows(poll, R.id.optionsList).get(0));
        poll.findViewById(R.id.jatekSzabalyzatText).performClick();
        assertEquals("https://www.unideb.hu/jatekszabalyzat", shadowOf(poll).getNextStartedActivity().getStringExtra("html_file_name"));
    }

    @Test
    public void smsVoteAndIncompleteSmsOption() throws Exception {
        Activity poll = open(707, false);
        assertEquals("Egyetemi Napok 1.", rows(poll, R.id.optionsList).get(0));
        row(poll, 0, R.id.option).performClick();
        ok();
        Intent sms = shadowOf(poll).getNextStartedActivity();
        // The SMS intent's data URI and its `sms_body` extra are joined with a space, so the
        // number and the vote code are checked together.
        assertEquals("sms:+36301234567 UNI 1", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
        // Row 2 is an SMS option without enough data, so confirming it only shows a toast and
        // starts nothing.
        row(poll, 2, R.id.option).performClick();
        ok();
        assertEquals("Erre a lehetőségre itt nem lehet szavazni.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalsAskForLoginOrNickname() throws Exception {
        Host.start();
        PollOptionVO option = new PollOptionVO();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PollOptionDetailView.class).putExtra("valid", 2);
        String[] asked = {"A szavazáshoz be kell jelentkezni. .LoginView", "A szavazáshoz adjon meg egy becenevet. .AddNickNameView"};
        // The same intent and option object are reused. `putExtra` replaces `detail_vo` with the
        // option carrying the new id, 7021 in the first pass and 7051 in the second.
        for (int k = 0; k < 2; k++) {
            option.setId(k == 0 ? 7021L : 7051L);
            PollOptionDetailView detail = Robolectric.buildActivity(PollOptionDetailView.class, i.putExtra("detail_vo", option)).setup().get();
            detail.onVote(null);
            ok();
            String msg = ok();
            String screen = shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
            // `substring` from the last '.' keeps the dot, so the started screen's class shows as
            // ".LoginView" or ".AddNickNameView".
            assertEquals(asked[k], msg + " " + screen.substring(screen.lastIndexOf('.')));
            // The first pass runs logged out and gets the login refusal. Logging in here makes the
            // second pass reach the nickname refusal instead.
            Host.login();
        }
    }

    @Test
    public void quizTimerAndRanking() throws Exception {
        Host.start();
        Host.loginForm(Robolectric.buildActivity(OAuthLoginWebView.class).setup().get(), "oktato@example.org", "jelszo456");
        PollGroupListScreen groups = Robolectric.buildActivity(PollGroupListScreen.class).setup().get();
        Host.runServices();
        // The first quiz group's row ends with its progress, 0% of 2 questions done.
        assertTrue(rows(groups, R.id.main_list).get(0).endsWith("pontokat! 0% (0/2)"));
        ListView l = groups.findViewById(R.id.main_list);
        // The first click only shows the rules dialog. Once its checkbox is ticked, the second
        // click on a fresh row view starts the quiz.
        l.getAdapter().getView(0, null, l).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.policy_checkbox)).setChecked(true);
        l.getAdapter().getView(0, null, l).performClick();
        Intent started = shadowOf(groups).getNextStartedActivity();
        Activity quiz = Robolectric.buildActivity(QuizView.class, started).setup().get();
        Host.runServices();
        assertEquals("Egyetemi kvíz (1/2)", quiz.getTitle());
        // Answering option 1 and tapping next moves the quiz to its second question.
        row(quiz, 1, R.id.option).performClick();
        Host.runServices();
        quiz.findViewById(R.id.nextText).performClick();
        assertEquals("Hány kara van az egyetemnek?", text(quiz, R.id.KerdesText));
        // On the timed question, next stays hidden until the timer runs out.
        assertEquals(View.GONE, quiz.findViewById(R.id.nextText).getVisibility());
        // Advancing 32 seconds runs the timer down: `timeValue` reads "0" and next becomes
        // visible.
        Host.idle(Duration.ofSeconds(32));
        Host.runServices();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.nextText).getVisibility());
        assertEquals("0", text(quiz, R.id.timeValue));
        // The ranking is opened through the rank-list fragment event, not a view tap.
        groups.onFragmentEvent(null, FragmentEvent.action_rank_list);
        Activity ranks = Host.next(groups);
        ListView rl = ranks.findViewById(R.id.main_list);
        rl.getAdapter().getView(0, null, rl).performClick();
        assertTrue(rows(Host.next(ranks), R.id.main_list).contains("1. tanar 1"));
        // `setClass` retargets the quiz's own intent, with its extras, to the result view. This
        // changes `started` in place.
        Activity show = Robolectric.buildActivity(ShowQuizView.class, started.setClass(groups, ShowQuizView.class)).setup().get();
        Host.runServices();
        assertEquals("Melyik évben alapították az egyetemet?", text(show, R.id.KerdesText));
    }
}
