/*
 * Shows a student's course timetable in one of two modes, picked by the static period field: a
 * one-day calendar grid (WeekView) or a list filtered by semester. onCreateView binds the views,
 * sets up the grid, shows a waiting dialog and asks the presenter to fill the event list.
 * refreshView then rebuilds whichever mode is active. The title bar's action_add button switches
 * modes through onFragmentEvent. State is kept in the shared model: all courses, the filtered
 * sublist, the semester names, the chosen semester and the date the grid opens on.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.modules.view.client.titlebar.TitleBarFragmentWithButtons;
import hu.obratix.unidebstudent.modules.client.dialog.StringPickerDialog;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.Constants.Period;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters.MonthLoader;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters.UnidebTimeTableDiaryAdapter;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters.ViewPagerAdaapter;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters.WeekView;
import hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters.WeekViewEvent;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.UnidebKurzusOrarendInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class UnidebTimeTableListFragment
        extends
        BaseFragment<UnidebTimeTableListPresenter, UnidebTimeTableListModel> implements ISubjectOfActions {

    @Inject
    private UnidebTimeTableListPresenter presenter;

    private ListView listView;

    private LinearLayout actualSemesterLayout;

    private TextView actualSemester;

    private TextView listEmpty;

    private ViewPagerAdaapter adapterViewPager;

    private RelativeLayout extendedView;

    private WeekView mWeekView;

    private TextView textViewDescription;

    private TextView textViewTitle;

    private RelativeLayout weekLayout;

    /**
     * Static, so the chosen mode lasts beyond this fragment instance, and a recreated fragment
     * opens in the mode last used.
     */
    public static Period period = Period.DAILY;

    private TitleBarFragmentWithButtons fragment;

    /**
     * Semester names for the picker dialog. Built once in setListView and reused for as long as it
     * is non-null.
     */
    private String[] displayedStrings = null;

    @Override
    protected void onCreateImpl(final Bundle savedInstanceState) {
        afterOnCreate(R.layout.menu_time_table_fragment, presenter, new UnidebTimeTableListModel());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // The lookups must run before setWeekLayout, because it uses mWeekView, extendedView and
        // both text views. It does not use weekLayout, so weekLayout can be looked up afterwards.
        listView = (ListView) view.findViewById(R.id.listView);
        actualSemesterLayout = (LinearLayout) view.findViewById(R.id.choose_semester);
        actualSemester = (TextView) view.findViewById(R.id.semester);
        listEmpty = (TextView) view.findViewById(R.id.list_filtered_empty);
        adapterViewPager = new ViewPagerAdaapter(parent, presenter);
        extendedView = (RelativeLayout) view.findViewById(R.id.extended_layout);
        mWeekView = (WeekView) view.findViewById(R.id.weekView);
        textViewDescription = (TextView) view.findViewById(R.id.textViewDescription);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        setWeekLayout();
        weekLayout = (RelativeLayout) view.findViewById(R.id.weekLayout);
        // Daily mode shows only the grid; any other period shows the semester picker and the list.
        // onFragmentEvent swaps the same four views.
        if (period.equals(Period.DAILY)) {
            weekLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            actualSemesterLayout.setVisibility(View.GONE);
            actualSemester.setVisibility(View.GONE);
        } else {
            weekLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            actualSemesterLayout.setVisibility(View.VISIBLE);
            actualSemester.setVisibility(View.VISIBLE);
        }
        fragment = (TitleBarFragmentWithButtons) parent.getSupportFragmentManager().findFragmentById(
                hu.obratix.android.R.id.fragment_title_bar);

        // The dialog is hidden again in setWeekLayout, but only when the model already holds a
        // non-empty time list.
        DialogUtil.showWaitingForOperation(parent);
        presenter.fillEventList();

        return view;
    }

    /**
     * Also called from refreshView on every switch back to daily mode, so the grid settings,
     * listeners and target date are applied again each time.
     */
    private void setWeekLayout() {
        mWeekView.setNumberOfVisibleDays(1);
        mWeekView.setShowNowLine(true);
        // Scrolls the grid so the day view opens at 7:00.
        mWeekView.goToHour(7);
        // Converts 50 dp to pixels for one hour row; on a screen with density 2.0 this gives 100
        // px.
        float pxHour = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources()
                        .getDisplayMetrics());
        mWeekView.setHourHeight(Math.round(pxHour));
        mWeekView.setEventTextColor(Color.WHITE);
        mWeekView.setEventCornerRadius(10);
        mWeekView.setNeedTimeTitle(true);
        mWeekView.setTodayHeaderTextColor(getActivity().getResources().getColor(
                R.color.drawer_sub_item_separator));
        mWeekView.setEventCornerRadius(10);
        mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources()
                        .getDisplayMetrics()));
        mWeekView.setTextSize((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mWeekView.setEventTextSize((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

        final Animation animFadeIn = AnimationUtils.loadAnimation(parent, R.anim.animation_in_goes_here);
        final Animation animFadeOut = AnimationUtils.loadAnimation(parent, R.anim.animation_out_goes_here);

        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            // Clears the finished animation so the panel does not hold a reference to it after the
            // fade.
            @Override
            public void onAnimationEnd(final Animation animation) {
                extendedView.setAnimation(null);
            }
        });

        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                extendedView.setAnimation(null);
            }
        });

        // Set an action when any event is clicked.
        mWeekView.setOnEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(final WeekViewEvent event, final RectF eventRect) {

                // Each event tap toggles the detail panel. When the panel is hidden, it fills the
                // event name and a time span such as "08:00-09:40" in the default locale, then
                // fades in; when it is shown, it fades out.
                if (extendedView.getVisibility() == View.GONE) {
                    extendedView.startAnimation(animFadeIn);
                    textViewDescription.setText(event.getName());
                    final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    textViewTitle.setText(sdf.format(event.getStartTime().getTime()) + "-"
                                + sdf.format(event.getEndTime().getTime()));
                    extendedView.setVisibility(View.VISIBLE);
                } else {
                    extendedView.startAnimation(animFadeOut);
                    extendedView.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the open panel itself also closes it.
        extendedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (extendedView.getVisibility() == View.VISIBLE) {
                    extendedView.startAnimation(animFadeOut);
                    extendedView.setVisibility(View.GONE);
                }
            }
        });

        // Set monthchange listener.
        mWeekView.setMonthChangeListener(new MonthLoader.MonthChangeListener() {
            @Override
            public List<? extends WeekViewEvent> onMonthChange(final int newYear, final int newMonth) {

                final List<WeekViewEvent> year = presenter.getWeekViewEventList(newYear, newMonth);
                return year;
            }
        });

        // Picks the date the grid opens on. It starts from the earliest course start. It then
        // moves to the latest start that falls no later than 23:59 today. For example, with
        // courses on Mar 1, Mar 8 and Mar 15 and today being Mar 10, the minimum is Mar 1 and the
        // loop moves it to Mar 8. If every course is in the future, the earliest one is kept.
        if (model.getTimeList() != null && model.getTimeList().size() > 0) {
            setMinDateInTimeList();
            final Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 23);
            today.set(Calendar.MINUTE, 59);
            for (int i = 0; i < model.getTimeList().size(); i++) {
                final UnidebKurzusOrarendInfo k = model.getTimeList().get(i);
                // Entries with a null or empty start or end time are skipped.
                if (k.getStart_time() != null && !k.getStart_time().equals("")
                            && k.getEnd_time() != null
                            && !k.getEnd_time().equals("")) {
                    final Calendar startTime = getCalendar(k);
                    if (startTime.getTimeInMillis() <= today.getTimeInMillis()) {
                        if (model.getCorrectDate().getTimeInMillis() < startTime.getTimeInMillis()) {
                            model.setCorrectDate(startTime);
                        }
                    } else {
                        Log.d("", "");
                    }
                }
            }
            mWeekView.goToDate(model.getCorrectDate());
            DialogUtil.hideWaitingForOperation();
        }
    }

    /**
     * Stores in model.correctDate the earliest start time in the list. The first entry is taken as
     * the starting value without the empty-time check applied to the rest. Later entries replace
     * it only when they start strictly earlier.
     */
    private void setMinDateInTimeList() {
        model.setCorrectDate(getCalendar(model.getTimeList().get(0)));

        for (int i = 1; i < model.getTimeList().size(); i++) {
            final UnidebKurzusOrarendInfo k = model.getTimeList().get(i);
            if (k.getStart_time() != null && !k.getStart_time().equals("")
                        && k.getEnd_time() != null
                        && !k.getEnd_time().equals("")) {
                final Calendar startTime = getCalendar(k);
                if (model.getCorrectDate().getTimeInMillis() > startTime
                                    .getTimeInMillis()) {
                    model.setCorrectDate(startTime);
                }
            }
        }
    }

    /**
     * Starts from the current time and overwrites hour, minute, month, year and day of month with
     * those parsed by the presenter. Seconds and milliseconds are therefore taken from the moment
     * of the call.
     */
    private Calendar getCalendar(final UnidebKurzusOrarendInfo k) {
        final Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, presenter.getDate(k
                        .getStart_time()).getHours());
        startTime.set(Calendar.MINUTE, presenter.getDate(k
                        .getStart_time()).getMinutes());
        startTime.set(Calendar.MONTH, presenter.getDate(k
                        .getStart_time()).getMonth());
        final Calendar startDate = Calendar.getInstance();
        startDate.setTime(presenter.getDate(k.getStart_time()));
        startTime.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        startTime.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));
        return startTime;
    }

    @Override
    protected void onStartImpl() {

    }

    @Override
    public void initComponentFromIntent(final Intent intent) {
    }

    private void refreshSwipe() {
    }

    @Override
    public void initComponentFromArgs(final Bundle bundle) {
    }

    /**
     * Rebuilds the sublist in place: it is cleared, then refilled with the courses whose semester
     * equals the chosen one. When no semester is chosen it stays empty, and the list view shows
     * its empty message.
     */
    public void getTimeSubListBySelectedSemester() {
        model.getTimeSubList().clear();

        if (model.getAcutalSemester() != null) {
            for (final UnidebKurzusOrarendInfo i : model.getTimeList()) {
                if (i.getSemester() != null && i.getSemester().equals(
                                        model.getAcutalSemester())) {
                    model.getTimeSubList().add(i);
                }
            }

            // Orders the sublist by start time using compareTo, with null start times placed last.
            // For example, [null, b, a] becomes [a, b, null].
            Collections.sort(model.getTimeSubList(),
                                    new Comparator<UnidebKurzusOrarendInfo>() {
                                        @Override
                                        public int compare(final UnidebKurzusOrarendInfo lhs,
                                                           final UnidebKurzusOrarendInfo rhs) {
                                            return lhs.getStart_time() != null && rhs.getStart_time() != null ? lhs
                                                                                .getStart_time().compareTo(rhs.getStart_time())
                                                                                           : lhs.getStart_time() != null
                                                                                                               && rhs.getStart_time() == null ? -1
                                                                                                                          : lhs.getStart_time() == null
                                                                                                                                              && rhs.getStart_time() != null ? 1 : 0;
                                        }
                                    });
        }
        // Runs even when no semester is chosen, so the picker and the empty state are still set
        // up.
        setListView();
    }

    @Override
    public void refreshView() {

        // Weekly mode sets the list icon on the title bar button and rebuilds the list. Daily mode
        // sets the other icon and applies the grid setup again, which also moves the grid to the
        // target date once more.
        if (period.equals(Period.WEEKLY)) {
            fragment.getButton(FragmentEvent.action_add).setImageDrawable(
                                    parent.getResources().getDrawable(
                                                            R.drawable.titletext_naptar));
            getTimeSubListBySelectedSemester();
        } else {
            fragment.getButton(FragmentEvent.action_add).setImageDrawable(
                                    parent.getResources().getDrawable(
                                                            R.drawable.titletext_naplo));
            setWeekLayout();
        }

    }

    /**
     * Binds the semester picker and shows the list or its empty message. The adapter items come
     * from the presenter's getDiaryItems. The sublist size only decides which of the two views is
     * visible.
     */
    public void setListView() {
        if (displayedStrings == null) {
            // With no semesters known, the picker is hidden, and displayedStrings stays null, so
            // this check runs again on the next call.
            if (model.getSemesterList().size() != 0) {
                displayedStrings = new String[model.getSemesterList().size()];
                for (int i = 0; i < model.getSemesterList().size(); i++) {
                    displayedStrings[i] = model.getSemesterList().get(i);
                }
            } else {
                actualSemesterLayout.setVisibility(View.GONE);
                actualSemester.setVisibility(View.GONE);
            }
        }

        actualSemesterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new StringPickerDialog(UnidebTimeTableListFragment.this.parent,
                                        new ICallbackWithParam<String>() {
                                            @Override
                                            public void callback(final String param) {
                                                // The chosen semester is stored before the presenter
                                                // is asked to rebuild the sublist, so the filter
                                                // sees the new value.
                                                model.setAcutalSemester(param);
                                                presenter.getTimeSubListBySelectedSemester();
                                            }
                                        }, displayedStrings, model.getAcutalSemester())
                                    .show();
            }
        });

        actualSemester.setText(model.getAcutalSemester());

        if (model.getTimeSubList() != null && model.getTimeSubList().size() > 0) {
            final UnidebTimeTableDiaryAdapter adapter = new UnidebTimeTableDiaryAdapter(
                                    presenter.getDiaryItems(parent), parent);

            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            listEmpty.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            listEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFragmentEvent(final BaseFragment<?, ?> source, final FragmentEvent eventCode) {
        // Toggles between daily and weekly mode, swaps the same views as onCreateView, then
        // refreshes the new mode.
        if (eventCode.equals(FragmentEvent.action_add)) {
            final TitleBarFragmentWithButtons titlebar = (TitleBarFragmentWithButtons) parent
                                    .getSupportFragmentManager().findFragmentById(
                                                        hu.obratix.android.R.id.fragment_title_bar);
            if (period.equals(Period.DAILY)) {
                period = Period.WEEKLY;
                weekLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                actualSemesterLayout.setVisibility(View.VISIBLE);
                actualSemester.setVisibility(View.VISIBLE);
            } else {
                period = Period.DAILY;
                weekLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                actualSemesterLayout.setVisibility(View.GONE);
                actualSemester.setVisibility(View.GONE);
            }

            refreshView();

        }
    }

    @Override
    public List<FragmentEvent> getSupportedActionTypes() {
        // Only action_add is listed, so it is the one title bar event this fragment asks to
        // receive.
        final List<FragmentEvent> ret = new ArrayList<FragmentEvent>();
        ret.add(FragmentEvent.action_add);
        return ret;
    }

}
