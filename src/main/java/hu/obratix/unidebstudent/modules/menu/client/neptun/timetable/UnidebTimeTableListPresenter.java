/*
 * Loads the timetable entries for a Neptun-style student timetable screen and turns them into
 * shapes the views can show: a flat list, per-day groups, calendar week-view events and a diary
 * list of date headers and time rows. fillEventList fetches entries asynchronously into the model,
 * merges same-slot entries taught by different lecturers, collects the semesters and picks a
 * current one, then refreshes the view. getTimeSubListBySelectedSemester narrows the model's
 * entries to that semester, and getDiaryItems reads from that sub list. getDate parses the
 * timestamp strings that every formatting and filtering step depends on.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.event.vo.PerformerVo;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters.WeekViewEvent;
import hu.obratix.unidebstudent.modules.util.KeyValueObject;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.KurzusOrarendiInformacioAdat;
import hu.obratix.university.service.UnidebKurzusOrarendInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UnidebTimeTableListPresenter extends BasePresenter<UnidebTimeTableListModel, PerformerVo> {

    /**
     * Created in initAfterAssign, so fillEventList works only after the presenter has been
     * assigned its context.
     */
    private UniversityOperations universtyOperations;
    /**
     * Read by both prepare methods; it is null until fillEventList runs, and fillEventList sets it
     * to an empty list.
     */
    private List<KurzusOrarendiInformacioAdat> eventLista;

    /**
     * Returns with a list contains data lists for day
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public List<List<KurzusOrarendiInformacioAdat>> prepareExpandedListData(Date startDate, Date endDate) {
        // Groups entries whose datum string equals that of the previous kept entry, so the result
        // is per-day only if the entries arrive sorted by datum. For example, datums D1, D1, D2,
        // D1 give [[a, b], [c], [d]], and the last D1 starts a new group. Both range bounds are
        // inclusive.
        List<List<KurzusOrarendiInformacioAdat>> kulsoLista = new ArrayList<List<KurzusOrarendiInformacioAdat>>();

        for (KurzusOrarendiInformacioAdat e : eventLista) {
            if ((getDate(e.getDatum()).compareTo(startDate) >= 0) &&
                    (getDate(e.getDatum()).compareTo(endDate) <= 0)) {
                List<KurzusOrarendiInformacioAdat> belsoLista = new ArrayList<KurzusOrarendiInformacioAdat>();

                KurzusOrarendiInformacioAdat subE = null;
                if (kulsoLista.size() > 0) {
                    // Takes the last entry of the last group. This is the only entry a new one is
                    // compared with.
                    subE = kulsoLista.get(kulsoLista.size() - 1).get(kulsoLista.get(kulsoLista.size() - 1).size() - 1);
                }

                // The match is exact string equality on the whole datum, so two entries on the
                // same day with different time parts or zone offsets land in separate groups.
                if (subE != null && e.getDatum().equals(subE.getDatum())) {
                    kulsoLista.get(kulsoLista.size() - 1).add(e);
                }
                else {
                    belsoLista.add(e);
                    kulsoLista.add(belsoLista);
                }
            }
        }
        return kulsoLista;
    }

    /**
     * Returns with a simple list of the elements between the given dates
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public List<KurzusOrarendiInformacioAdat> prepareListData(Date startDate, Date endDate) {
        // Same inclusive date range as prepareExpandedListData, but keeps the source order with no
        // grouping.
        List<KurzusOrarendiInformacioAdat> kulsoLista = new ArrayList<KurzusOrarendiInformacioAdat>();

        for (KurzusOrarendiInformacioAdat e : eventLista) {
            if ((getDate(e.getDatum()).compareTo(startDate) >= 0) &&
                    (getDate(e.getDatum()).compareTo(endDate) <= 0)) {
                kulsoLista.add(e);
            }
        }
        return kulsoLista;
    }


    /**
     * Resets the event list and loads the timetable into the model
     */
    public void fillEventList() {
        // The field is reset synchronously, while the model is filled later in the callback.
        eventLista = new ArrayList<>();

        universtyOperations.getUnidebTimeTable(new DefaultCallback<JpaResponse<UnidebKurzusOrarendInfo>>() {
            @Override
            public void receiveResult(Bundle resultData, JpaResponse<UnidebKurzusOrarendInfo> resp) {
                // A null or empty response leaves the model untouched and does not refresh the
                // view.
                if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
                    model.setTimeList(resp.getData());
                    setSemesterListAndActualSemester();
                    view.refreshView();
                }
            }
        });
    }

    /**
     * fill the semesterList and set the actualSemester parameter to the last item of the list
     */
    private void setSemesterListAndActualSemester() {
        // Semesters are stored in first-seen order with no nulls or duplicates. The last one
        // becomes the current semester: for entries in 2015/16/2 and then 2016/17/1, the current
        // semester is 2016/17/1. The loop reads size() on every pass because listFilter removes
        // items from the same list.
        for (int i = 0; i < model.getTimeList().size(); i++) {
            UnidebKurzusOrarendInfo e = model.getTimeList().get(i);
            if ((e.getSemester() != null) && !model.getSemesterList().contains(e.getSemester())) {
                model.getSemesterList().add(e.getSemester());
            }
            listFilter(e);
        }
        if ((model.getSemesterList() != null) && (model.getSemesterList().size() > 0)) {
            model.setAcutalSemester(model.getSemesterList().get(model.getSemesterList().size() - 1));
        }

    }

    /**
     * Concatenate the elements that has same start-, end-time, course-code -es different lecturer names
     * @param e
     */
    private void listFilter(UnidebKurzusOrarendInfo e) {
        // Scans the whole list for entries with the same start, end and course code but a
        // different lecturer. Each match's lecturer is appended to e, and the match is removed.
        // For example, two 10:00–11:00 entries of one course with lecturers A and B become one
        // entry with "A, B". e never matches itself, and an exact duplicate with the same lecturer
        // is kept.
        for (int j = 0; j < model.getTimeList().size(); j++) {
            UnidebKurzusOrarendInfo a = model.getTimeList().get(j);

            if (e.getStart_time() != null
                    && a.getStart_time() != null
                    && e.getStart_time().equals(a.getStart_time())

                    && e.getEnd_time() != null
                    && a.getEnd_time() != null
                    && e.getEnd_time().equals(a.getEnd_time())

                    && e.getCourse_code() != null
                    && a.getCourse_code() != null
                    && e.getCourse_code().equals(a.getCourse_code())

                    && e.getLecturer_displayName() != null
                    && a.getLecturer_displayName() != null
                    && !e.getLecturer_displayName().equals(a.getLecturer_displayName())
                    ) {

                String teachersName = e.getLecturer_displayName();
                teachersName += ", "+a.getLecturer_displayName();
                e.setLecturer_displayName(teachersName);
                // Decrementing j after the removal makes the next pass re-read this index, so the
                // item that shifted into it is not skipped.
                model.getTimeList().remove(j--);
            }
        }
    }

    /**
     * Returns with event events list for the view
     *
     * @param newYear year
     * @param newMonth month (1-based)
     * @return
     */
    public List<WeekViewEvent> getWeekViewEventList(int newYear, int newMonth) {
        List<WeekViewEvent> events = new ArrayList<>();

        if ((model.getTimeList() != null) && (model.getTimeList().size() > 0)) {

            for (UnidebKurzusOrarendInfo e : model.getTimeList()) {

                // Entries with no start or end time produce no event.
                if (e.getStart_time() == null || e.getStart_time().equals("") || e.getEnd_time() == null || e.getEnd_time().equals("")) {
                    Log.d("","");
                }
                else {
                    // Each Calendar starts from the current time, and the entry's hour, minute,
                    // month, year and day are then copied over it. Date.getMonth and
                    // Calendar.MONTH are both zero-based, so the month copies directly.
                    Calendar startTime = Calendar.getInstance();
                    startTime.set(Calendar.HOUR_OF_DAY, getDate(e.getStart_time()).getHours());
                    startTime.set(Calendar.MINUTE, getDate(e.getStart_time()).getMinutes());
                    startTime.set(Calendar.MONTH, getDate(e.getStart_time()).getMonth());
                    Calendar startDate = Calendar.getInstance();
                    startDate.setTime(getDate(e.getStart_time()));
                    startTime.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
                    startTime.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));

                    Calendar endTime = Calendar.getInstance();
                    endTime.set(Calendar.HOUR_OF_DAY, getDate(e.getEnd_time()).getHours());
                    // The end minute is one less than the real one. A 16:00 end becomes 15:59
                    // because the lenient Calendar rolls minute -1 back into the previous hour.
                    endTime.set(Calendar.MINUTE, getDate(e.getEnd_time()).getMinutes() - 1);
                    endTime.set(Calendar.MONTH, getDate(e.getEnd_time()).getMonth());
                    Calendar endDate = Calendar.getInstance();
                    endDate.setTime(getDate(e.getEnd_time()));
                    endTime.set(Calendar.YEAR, endDate.get(Calendar.YEAR));
                    endTime.set(Calendar.DAY_OF_MONTH, endDate.get(Calendar.DAY_OF_MONTH));

                    WeekViewEvent event = new WeekViewEvent(
                            events.indexOf(e),
                            getWeekViewItemBodyString(
                                    e.getSubject_name(),
                                    e.getSubject_code(),
                                    e.getCourse_code(),
                                    e.getLecturer_displayName(),
                                    e.getClassroom_code()
                            ),
                            startTime,
                            endTime);

                    /* fill the view */
                    if (eventMatches(event, newYear, newMonth)) {
                        events.add(event);
                    }
                }
            }
        }

        return events;
    }

    /**
     * Returns with a string that contains all data. Concatenates these prameters
     *
     * @param subjectName
     * @param subjectCode
     * @param courseCode
     * @param lecturerName
     * @param classRoomCode
     * @return
     */
    public String getWeekViewItemBodyString(String subjectName, String subjectCode, String courseCode, String lecturerName, String classRoomCode) {
        // Each non-empty field adds a localized label, a space and the value, and every field
        // after the subject name starts on a new line. If the subject name is empty, the result
        // begins with a newline. If all fields are empty, it is "".
        String concatString = "";

        if ((subjectName != null) && !subjectName.equals("")) {
            concatString += getContext().getResources().getString(R.string.exam_targy) + " " + subjectName;
        }
        if ((subjectCode != null) && !subjectCode.equals("")) {
            concatString += "\n" + getContext().getResources().getString(R.string.exam_targykod) + " " + subjectCode;
        }
        if ((courseCode != null) && !courseCode.equals("")) {
            concatString += "\n" + getContext().getResources().getString(R.string.exam_kuruzs) + " " + courseCode;
        }
        if ((lecturerName != null) && !lecturerName.equals("")) {
            concatString += "\n" + getContext().getResources().getString(R.string.exam_oktatok) + " " + lecturerName;
        }
        if ((classRoomCode != null) && !classRoomCode.equals("")) {
            concatString += "\n" + getContext().getResources().getString(R.string.exam_termek) + " " + classRoomCode;
        }

        return concatString;
    }

    /**
     * Collects the items of the selected semester into the sub list
     *
     */
    public void getTimeSubListBySelectedSemester() {
        // With no current semester, the sub list keeps its previous contents, but the view is
        // still refreshed.
        if ((model.getAcutalSemester() != null)) {
            model.getTimeSubList().clear();
            for (UnidebKurzusOrarendInfo i : model.getTimeList()) {
                if ((i.getSemester() != null) && (i.getSemester().equals(model.getAcutalSemester()))) {
                    model.getTimeSubList().add(i);
                }
            }
        }
        view.refreshView();
    }


    public ArrayList<KeyValueObject> getDiaryItems(Context parent) {
        // Builds a flat list in which a "diaryHeader" entry with the formatted date precedes the
        // rows of that date. Each row's key is its time range and its value is the subject name.
        // Example: 14:00–16:05 gives the key " 14:00 - 16:05".
        ArrayList<KeyValueObject> list = new ArrayList<>();

        for (int i = 0; i < model.getTimeSubList().size(); i++) {
            KeyValueObject kvo = new KeyValueObject();
            kvo.setKey("diaryHeader");
            kvo.setValue(getHeaderDateString(getDate(model.getTimeSubList().get(i).getStart_time())));

            // A header is added only if no entry already in the list, header or row, has the same
            // value. Items with unparsable start times all format to "---" and share one header.
            if (!listContainsDate(list, kvo)) {
                list.add(kvo);
            }

            KeyValueObject kvo2 = new KeyValueObject();

            /* time range of the item */
            kvo2.setKey(
                    getHourOrMinuteString(getDate(model.getTimeSubList().get(i).getStart_time()), true)
                            + ":"
                            + getHourOrMinuteString(getDate(model.getTimeSubList().get(i).getStart_time()), false)
                            + " -"
                            + getHourOrMinuteString(getDate(model.getTimeSubList().get(i).getEnd_time()), true)
                            + ":"
                            + getHourOrMinuteString(getDate(model.getTimeSubList().get(i).getEnd_time()), false)
            );
            kvo2.setValue(model.getTimeSubList().get(i).getSubject_name());
            list.add(kvo2);
        }
        return list;
    }

    private boolean listContainsDate(ArrayList<KeyValueObject> list, KeyValueObject kvo) {
        // Compares values only, across the whole list, with no early exit.
        boolean b = false;

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (kvo.getValue().equals(list.get(i).getValue())) {
                    b = true;
                }
            }
        }
        return b;
    }

    @Override
    protected void initAfterAssign() {
        // Needs the context that becomes available once the presenter is assigned.
        universtyOperations = new UniversityOperations(getContext());
    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewPaused() {

    }

    public void search(String filterInformation) {

    }

    /**
     * checks wheter the program can be add the current event to the list according to the searched year and month
     *
     * @param event
     * @param year
     * @param month
     * @return
     */
    private boolean eventMatches(WeekViewEvent event, int year, int month) {
        // month is 1-based and Calendar.MONTH is 0-based, so April (4) matches MONTH 3.
        return (event.getStartTime().get(Calendar.YEAR) == year && event.getStartTime().get(Calendar.MONTH) == month - 1) || (event.getEndTime().get(Calendar.YEAR) == year && event.getEndTime().get(Calendar.MONTH) == month - 1);
    }

    /**
     * parse a string which dateformat is: yyyy-MM-dd'T'HH:mm:ssZ
     *
     * @param date
     * @return
     */
    public Date getDate(String date) {
        // Returns null for null or empty input. A ParseException is printed and also yields null.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date d = null;

        try {
            if (date != null && !date.equals("")) {
                d = formatter.parse(date);
            }
            else {
                return null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public String getHourOrMinuteString(Date date, boolean isHour) {
        String hourOrMinute;

        if (date != null && !date.equals("")) {
            // Hours get a leading space and are zero-padded to two digits, and minutes are only
            // zero-padded. For example, 9:05 gives " 09" and "05". A null date gives "---".
            hourOrMinute = ((isHour) ? ((date.getHours() < 10) ? " 0" : " ") : ((date.getMinutes() < 10) ? "0" : "")) + ((isHour) ? date.getHours() : date.getMinutes());
        }
        else {
            hourOrMinute = "---";
        }

        return hourOrMinute;
    }

    public int getHourOrMinute(String time, boolean isStartDate, boolean isHour) {
        // Expects "HH:mm-HH:mm". The dash chooses start or end, and the colon chooses hour or
        // minute: for "08:30-10:15", start minute gives 30 and end hour gives 10. A null input
        // gives 0. A missing part throws ArrayIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        int hourOrMinute = 0;

        if (time != null) {
            String[] hourAndMinutes = time.split("-");

            if (isStartDate) {
                String start = hourAndMinutes[0].split(":")[0];
                if (!isHour) {
                    start = hourAndMinutes[0].split(":")[1];
                }
                hourOrMinute = Integer.valueOf(start);
            }
            else {
                String end = hourAndMinutes[1].split(":")[0];
                if (!isHour) {
                    end = hourAndMinutes[1].split(":")[1];
                }
                hourOrMinute = Integer.valueOf(end);
            }
        }
        return hourOrMinute;
    }

    /**
     * Get a calendar set to the first day of the given caledar's week.
     */
    public Calendar firstDayOfWeek(Calendar calendar){

        // The calendar is cloned so the caller's calendar is left unchanged. The week always
        // starts on Monday, whatever the locale. At January 1, stepping back a day moves into the
        // previous year.
        Calendar cal = (Calendar)calendar.clone();

        int day;
        day = cal.get(Calendar.DAY_OF_YEAR);
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            day--;
            cal.add(Calendar.DAY_OF_YEAR, -1);
        }

        // Milliseconds are not reset and stay as they were in the given calendar.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal;
    }

    /**
     * Get a calendar set to the last day of the given caledar's week.
     */
    public Calendar lastDayOfWeek(Calendar calendar){

        // Works on a clone, stepping forward to Sunday. Paired with firstDayOfWeek, it bounds a
        // Monday 00:00:00 to Sunday 23:59:59 week.
        Calendar cal = (Calendar)calendar.clone();

        int day;
        day = cal.get(Calendar.DAY_OF_YEAR);
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            day++;
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        return cal;
    }

    /**
     * Return a string that contains the date of a header item
     *
     * @param date
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String getHeaderDateString(Date date) {
        String s;
        if(date != null)
        {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 59);

            // The pattern gives, for example, "2016. Apr 29, Friday", with month and day names
            // from the default locale. A null date gives "---".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MMM dd, EEEE");
            s = ""+sdf.format(date);
        }
        else
        {
            s = "---";
        }
        return s;
    }

    public void getTestData() {
        // Adds fixed sample entries from three semesters straight to the model. The last entry is
        // added twice, and listFilter does not merge those two copies because their lecturers are
        // equal.
        UnidebKurzusOrarendInfo info = new UnidebKurzusOrarendInfo();
        info.setCourse_code("TGBG0680-K1-01");
        info.setStart_time("2011-03-15T14:00:00+01:00");
        info.setEnd_time("2011-03-15T16:00:00+01:00");
        info.setSemester("2010/11/2");
        info.setSubject_code("TGBG0680-K1");
        info.setSubject_name("Geoinformatika alkalmazása a környezetvédelemben");
        info.setLecturer_displayName("Dr.Minta Béla");
        info.setClassroom_code("TT_FOI_407");
        model.getTimeList().add(info);

        UnidebKurzusOrarendInfo info1 = new UnidebKurzusOrarendInfo();
        info1.setCourse_code("TKBE0542-01");
        info1.setStart_time("2012-11-29T16:00:00+01:00");
        info1.setEnd_time("2012-11-29T18:00:00+01:00");
        info1.setSemester("2012/13/1");
        info1.setSubject_code("TKBE0542");
        info1.setSubject_name("Körny. anal. kémia");
        info1.setLecturer_displayName("Dr.Minta Béla");
        info1.setClassroom_code("TT_K1");
        model.getTimeList().add(info1);

        UnidebKurzusOrarendInfo info2 = new UnidebKurzusOrarendInfo();
        info2.setCourse_code("THME4030-K1");
        info2.setStart_time("2016-04-29T10:00:00+02:00");
        info2.setEnd_time("2016-04-29T11:00:00+02:00");
        info2.setSemester("2015/16/2");
        info2.setSubject_code("THME4030-K1");
        info2.setSubject_name("Halpopulációk dinamikája");
        info2.setLecturer_displayName("Dr.Teszt Ágnes");
        info2.setClassroom_code("TT_BOI_Szervezettani gyakorló (01)");
        model.getTimeList().add(info2);

        UnidebKurzusOrarendInfo info3 = new UnidebKurzusOrarendInfo();
        info3.setCourse_code("THME4030-K1");
        info3.setStart_time("2016-04-29T13:00:00+02:00");
        info3.setEnd_time("2016-04-29T15:00:00+02:00");
        info3.setSemester("2015/16/2");
        info3.setSubject_code("THME4030-K1");
        info3.setSubject_name("Hidroprotozoológia");
        info3.setLecturer_displayName("Dr.Teszt Ágnes");
        info3.setClassroom_code("TT_BOI_Szervezettani gyakorló (01)");
        model.getTimeList().add(info3);

        UnidebKurzusOrarendInfo info4 = new UnidebKurzusOrarendInfo();
        info4.setCourse_code("THME4030-K1");
        info4.setStart_time("2016-08-24T13:00:00+02:00");
        info4.setEnd_time("2016-08-24T15:00:00+02:00");
        info4.setSemester("2015/16/2");
        info4.setSubject_code("THME4030-K1");
        info4.setSubject_name("Környezetkémia");
        info4.setLecturer_displayName("Dr.Teszt Ágnes");
        info4.setClassroom_code("TT_BOI_Szervezettani gyakorló (01)");
        model.getTimeList().add(info4);
        model.getTimeList().add(info4);
    }

}
