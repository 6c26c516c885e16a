package hu.obratix.unidebstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hu.obratix.android.view.ObratixGeneralFragmentScreen;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.poll.vo.PollListItem;
import hu.obratix.poll.vo.PollGroupVo;
import hu.obratix.poll.vo.PollOptionVO;
import hu.obratix.poll.vo.PollVO;
import hu.obratix.modules.view.client.poll.polloption.PollOptionDetailView;
import hu.obratix.modules.view.client.poll.pollgroup.PollGroupListScreen;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.QuizView;
import hu.obratix.modules.view.client.poll.pollgroup.quiz.show.ShowQuizView;
import hu.obratix.modules.view.client.rank.rankgroup.RankGroupListScreen;
import hu.obratix.modules.view.client.rank.ranklist.RankListScreen;
import hu.obratix.unidebstudent.modules.menu.client.UnidebMenuGridFragment;
import hu.obratix.unidebstudent.modules.menu.client.poll.UnidebPollListFragment;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PollsTest {

    static void ok() throws Exception {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("DLG " + shadowOf(d).getMessage() + " / " + shadowOf(d).getTitle());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runServices();
    }

    static void rows(ListView l) {
        for (int i = 0; i < l.getCount(); i++) System.out.println("  " + StartApp.texts(l.getAdapter().getView(i, null, l), new ArrayList<String>()));
    }

    static ObratixGeneralFragmentScreen details(long id) throws Exception {
        ObratixGeneralFragmentScreen main = (ObratixGeneralFragmentScreen) Host.start();
        Host.login();
        UnidebMenuGridFragment grid = main.getFragments(UnidebMenuGridFragment.class).get(0);
        List<MenuNodeVO> tiles = grid.getModel().getSubList();
        int pos = 0;
        while (tiles.get(pos).getId() != R.string.menu_szavazas) pos++;
        grid.getListView().performItemClick(null, pos, 0);
        ObratixGeneralFragmentScreen polls = Host.next(main);
        UnidebPollListFragment f = polls.getFragments(UnidebPollListFragment.class).get(0);
        List<PollListItem> l = f.getModel().getSubList();
        int p = 0;
        while (l.get(p).getId() != id) p++;
        f.getListView().performItemClick(null, p, 0);
        return Host.next(polls);
    }

    @Test
    public void optionDetail() throws Exception {
        ObratixGeneralFragmentScreen det = details(701);
        ListView opts = (ListView) det.findViewById(R.id.optionsList);
        rows(opts);
        opts.getAdapter().getView(0, null, opts).findViewById(R.id.profile_image).performClick();
        Intent started = shadowOf(det).getNextStartedActivityForResult().intent;
        System.out.println("OPT " + started);
        PollOptionDetailView od = Robolectric.buildActivity(PollOptionDetailView.class, started).setup().get();
        System.out.println("OD " + StartApp.texts(od.getWindow().getDecorView(), new ArrayList<String>()));
        od.onVote(null);
        ok();
        ok();
        System.out.println("RES " + shadowOf(od).getResultCode() + " fin " + od.isFinishing());
        shadowOf(det).receiveResult(started, shadowOf(od).getResultCode(), shadowOf(od).getResultIntent());
        rows(opts);
        det.findViewById(R.id.jatekSzabalyzatText).performClick();
        System.out.println("POLICY " + shadowOf(det).getNextStartedActivity());
    }

    @Test
    public void sms() throws Exception {
        ObratixGeneralFragmentScreen det = details(707);
        ListView opts = (ListView) det.findViewById(R.id.optionsList);
        rows(opts);
        opts.getAdapter().getView(0, null, opts).findViewById(R.id.option).performClick();
        ok();
        System.out.println("SMS " + shadowOf(det).getNextStartedActivity());
        opts.getAdapter().getView(2, null, opts).findViewById(R.id.option).performClick();
        ok();
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusals() throws Exception {
        Host.start();
        PollOptionVO o = new PollOptionVO();
        o.setId(7021L);
        o.setText("Igen");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PollOptionDetailView.class).putExtra("valid", 2).putExtra("detail_vo", o);
        PollOptionDetailView od = Robolectric.buildActivity(PollOptionDetailView.class, i).setup().get();
        od.onVote(null);
        ok();
        ok();
        System.out.println("LOGIN " + shadowOf(od).getNextStartedActivity());
        Host.login();
        o.setId(7051L);
        od = Robolectric.buildActivity(PollOptionDetailView.class, i.putExtra("detail_vo", o)).setup().get();
        od.onVote(null);
        ok();
        ok();
        System.out.println("NICK " + shadowOf(od).getNextStartedActivity());
    }

    @Test
    public void quiz() throws Exception {
        Host.start();
        Host.loginForm(Robolectric.buildActivity(hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView.class).setup().get(), "oktato@example.org", "jelszo456");
        PollGroupListScreen gl = Robolectric.buildActivity(PollGroupListScreen.class).setup().get();
        Host.runServices();
        ListView l = (ListView) gl.findViewById(R.id.main_list);
        rows(l);
        l.getAdapter().getView(0, null, l).performClick();
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        ((android.widget.CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.policy_checkbox)).setChecked(true);
        Host.runServices();
        System.out.println("AFTER " + shadowOf(gl).getNextStartedActivity());
        l.getAdapter().getView(0, null, l).performClick();
        Intent qi = shadowOf(gl).getNextStartedActivity();
        System.out.println("QUIZ " + qi);
        QuizView q = Robolectric.buildActivity(QuizView.class, qi).setup().get();
        Host.runServices();
        System.out.println("Q " + q.getTitle() + " " + ((TextView) q.findViewById(R.id.KerdesText)).getText());
        ListView ol = (ListView) q.findViewById(R.id.optionsList);
        rows(ol);
        ol.getAdapter().getView(1, null, ol).findViewById(R.id.option).performClick();
        Host.runServices();
        System.out.println("Q2 " + q.getTitle() + " " + StartApp.texts(q.getWindow().getDecorView(), new ArrayList<String>()));
        gl.onFragmentEvent(null, hu.obratix.android.view.enumeration.FragmentEvent.action_rank_list);
        RankGroupListScreen rg = Host.next(gl);
        ListView rl = (ListView) rg.findViewById(R.id.main_list);
        rows(rl);
        rl.getAdapter().getView(0, null, rl).performClick();
        RankListScreen rk = Host.next(rg);
        System.out.println("RANK " + StartApp.texts(rk.getWindow().getDecorView(), new ArrayList<String>()));
        PollGroupVo g = (PollGroupVo) qi.getSerializableExtra("group");
        ShowQuizView sq = Robolectric.buildActivity(ShowQuizView.class, new Intent(gl, ShowQuizView.class).putExtra("group", g)).setup().get();
        Host.runServices();
        System.out.println("SHOW " + sq.getTitle() + " " + StartApp.texts(sq.getWindow().getDecorView(), new ArrayList<String>()));
    }
}
