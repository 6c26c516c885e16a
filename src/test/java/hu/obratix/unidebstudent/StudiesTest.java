/*
 * Robolectric tests of the Neptun study screens, which check the values they show from the test
 * data. The open helper logs in and taps through the main menu, Oktatás and Neptun. The pick
 * helper changes the semester by calling the picker's change listener, then the done button. The
 * text and row helpers read a TextView from the screen or from a list row. The timetable test
 * turns a lesson time into a touch position on the week view, and the logout test checks that
 * Neptun then asks for a login.
 */
package hu.obratix.unidebstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.modules.view.client.education.EducationUtil;
import hu.obratix.modules.view.client.titlebar.TitleBarFragmentWithButtons;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.unidebstudent.modules.drawer.UnidebDrawerItem;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.Constants.Period;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.UnidebTimeTableListFragment;
import hu.obratix.unidebstudentapp.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudiesTest {

    /**
     * Set by each call to open, so the logout test can reach the drawer and the started intents of
     * the Oktatás screen.
     */
    private Activity education;

    /** Main menu → Oktatás → Neptun → the given item, logged in. */
    private Activity open(int item) throws Exception {
        // Login comes right after start and before any tap. Each Host.next call follows the tap
        // that should open that screen.
        Activity main = Host.start();
        Host.login();
        Host.tap(main, R.string.menu_oktatas);
        education = Host.next(main);
        Host.tap(education, R.string.menu_neptun);
        Activity neptun = Host.next(education);
        Host.tap(neptun, item);
        return Host.next(neptun);
    }

    /** Opens the semester picker, turns it to the semester and taps Kész. */
    private static void pick(Activity a, String semester) {
        a.findViewById(R.id.choose_semester).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker p = d.findViewById(R.id.picker);
        // The change listener is called directly, as if the wheel had turned from the current
        // value to the semester's index in the displayed values. If the semester is the second
        // entry, newValue is 1; if it is not listed, indexOf gives -1.
        shadowOf(p).getOnValueChangeListener().onValueChange(p, p.getValue(), Arrays.asList(p.getDisplayedValues()).indexOf(semester));
        d.findViewById(R.id.done).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(Activity a, int list, int pos, int id) {
        ListView l = a.findViewById(list);
        // A fresh row view is built from the adapter with no recycled view, so the row does not
        // have to be laid out on screen to be read.
        return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
    }

    @Test
    public void studyDataListsProgrammes() throws Exception {
        Activity data = open(R.string.menu_tanulmanyi_adatok);
        assertEquals("ABC123", text(data, R.id.neptun_code));
        assertEquals(2, ((ListView) data.findViewById(R.id.main_list)).getCount());
        assertEquals("Programtervező informatikus BSc", row(data, R.id.main_list, 0, R.id.deka_name));
        assertEquals("megszűnt", row(data, R.id.main_list, 1, R.id.statusz));
    }

    @Test
    public void coursesBySemester() throws Exception {
        Activity courses = open(R.string.menu_felvett_targyak);
        // The course list opens on semester 2024/25/1. After picking 2024/25/2 it holds one
        // course.
        assertEquals("2024/25/1", text(courses, R.id.semester));
        assertEquals("Gyakorlat", row(courses, R.id.main_list, 1, R.id.type));
        pick(courses, "2024/25/2");
        assertEquals(1, ((ListView) courses.findViewById(R.id.main_list)).getCount());
        assertEquals("Programozás II", row(courses, R.id.main_list, 0, R.id.name));
    }

    @Test
    public void examsBySemester() throws Exception {
        Activity exams = open(R.string.menu_vizsgainformaciok);
        assertEquals("Programozás II", row(exams, R.id.main_list, 0, R.id.targy));
        // The exam list first shows Programozás II, then switches to 2024/25/1 after the pick.
        pick(exams, "2024/25/1");
        assertEquals("2024/25/1", text(exams, R.id.semester));
        assertEquals("Analízis I", row(exams, R.id.main_list, 0, R.id.targy));
        assertEquals("Megjelent", row(exams, R.id.main_list, 0, R.id.megjelent));
    }

    @Test
    public void timetableDayViewAndList() throws Exception {
        // The period is a static field, so it is set before the screen opens and set back to DAILY
        // at the end for other tests.
        UnidebTimeTableListFragment.period = Period.DAILY;
        Activity table = open(R.string.menu_orarend);
        // The day view opens on the last lesson so far (120 days ago, 08:00-09:40 in Budapest): tap it at 08:50.
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("Europe/Budapest"));
        at.add(Calendar.DATE, -120);
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 50);
        // The Budapest time is moved into the JVM's default zone, because the y position is worked
        // out from local hours and minutes. If the default zone is one hour behind Budapest, 08:50
        // becomes 07:50.
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(at.getTimeInMillis());
        float d = table.getResources().getDisplayMetrics().density;
        // The y position is density times (24 + 50 per hour). At density 1 and 08:50 this is 24 +
        // 50 × 8.833 ≈ 465.7 px.
        float y = d * (24 + 50 * (local.get(Calendar.HOUR_OF_DAY) + local.get(Calendar.MINUTE) / 60f));
        // 1300 dp covers 24 + 50 × 24 = 1224 dp, so every hour of the day fits in the laid-out
        // height.
        int h = (int) (1300 * d);
        View week = table.findViewById(R.id.weekView);
        // The week view is measured, laid out and drawn by hand at 480 px wide before any touch is
        // sent.
        week.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        week.layout(0, 0, 480, h);
        week.draw(new Canvas(Bitmap.createBitmap(480, h, Bitmap.Config.ARGB_8888)));
        // A down and an up event at the same point, 50 ms apart, make a tap. x = 240 is the middle
        // of the 480 px width.
        week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, y, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 240, y, 0));
        Host.idle(Duration.ofSeconds(1));
        // The tap should show the extended details, whose description starts with the subject
        // line.
        assertEquals(View.VISIBLE, table.findViewById(R.id.extended_layout).getVisibility());
        assertTrue(text(table, R.id.textViewDescription).startsWith("Tárgy: Analízis I\n"));

        // The title bar's add action switches to the list of the last semester.
        ((TitleBarFragmentWithButtons) ((FragmentActivity) table).getSupportFragmentManager()
                .findFragmentById(hu.obratix.android.R.id.fragment_title_bar)).getButton(FragmentEvent.action_add).performClick();
        // After the add action the week layout is gone and the list opens on semester 2024/25/1.
        assertEquals(View.GONE, table.findViewById(R.id.weekLayout).getVisibility());
        assertEquals("2024/25/1", text(table, R.id.semester));
        pick(table, "2024/25/2");
        assertEquals(4, ((ListView) table.findViewById(R.id.listView)).getCount());
        // After picking 2024/25/2 the list must hold 4 rows, and the fourth row (position 3) is
        // the Programozás II practical.
        assertEquals("Programozás II gyakorlat", row(table, R.id.listView, 3, R.id.label));
        UnidebTimeTableListFragment.period = Period.DAILY;
    }

    @Test
    public void logoutClearsNeptunDataAndNeptunAsksForLogin() throws Exception {
        open(R.string.menu_tanulmanyi_adatok);
        ListView drawer = education.findViewById(R.id.left_drawer);
        // Every drawer item whose id is 1036 is clicked. The test expects the confirmation dialog
        // that follows to clear the Neptun data once accepted.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((UnidebDrawerItem) drawer.getItemAtPosition(i)).getId() == 1036) {
                drawer.performItemClick(null, i, i);
            }
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ZERO);
        assertNull(EducationUtil.getNeptunDataVo());

        Host.tap(education, R.string.menu_neptun);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // With no Neptun data, tapping Neptun must show the must-login message. Accepting it must
        // start OAuthLoginWebView.
        assertEquals(education.getString(hu.obratix.android.R.string.ServerError_must_login_for_this_function), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ZERO);
        assertEquals(OAuthLoginWebView.class.getName(), shadowOf(education).getNextStartedActivity().getComponent().getClassName());
    }
}
