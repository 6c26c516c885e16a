/*
 * Custom Android view that draws a multi-day timetable. onDraw clips to the area below the header
 * and draws 24 hour lines. For each visible day it draws the events that start on it, which
 * getEvents fetches from the loader one period at a time and keeps in loadedEvents, and it records
 * every box in eventRects. Last it draws the date header unclipped. The gesture listener only
 * changes topHour or firstVisibleDay and calls invalidate, and the next onDraw clamps topHour, so
 * scrolls and setters show only through a redraw. Taps are matched against the boxes of the last
 * draw.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Day columns under a date header with an hour grid. The events of each visible day are drawn as
 * rounded boxes with their names; the loader is asked for a month's events the first time a day
 * of that month is shown. A vertical drag scrolls the hours, a horizontal fling steps the days,
 * and a tap on a box calls the event click listener.
 */
public class WeekView extends View {

    /**
     * Fill of every event box; the events carry no color of their own.
     */
    private static final int EVENT_COLOR = 0xFF3C93D9;

    /**
     * Shared by grid lines, hour labels, event fills, the now line and the header text; each use
     * sets its own color or alignment first, so a new drawing step that skips this inherits
     * whatever the previous one left.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Kept apart from paint so setEventTextSize and setEventTextColor don't touch the grid and
     * header text.
     */
    private final TextPaint eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestureDetector;

    /** Events by loader period index, loaded once per period. */
    private final Map<Integer, List<? extends WeekViewEvent>> loadedEvents = new HashMap<>();

    /** The boxes drawn last, for tap detection. */
    private final Map<WeekViewEvent, RectF> eventRects = new LinkedHashMap<>();

    /**
     * Null until setMonthChangeListener; while null, getEvents returns nothing and only the grid
     * and header are drawn.
     */
    private WeekViewLoader weekViewLoader;

    private EventClickListener eventClickListener;

    /** Midnight of the leftmost day. */
    private Calendar firstVisibleDay = Calendar.getInstance();

    /** Hour shown at the top of the grid. */
    private double topHour;

    /**
     * Divides the width into columns and is also the number of days one fling moves; must be at
     * least 1, since onDraw divides by it.
     */
    private int numberOfVisibleDays = 3;

    private boolean showNowLine;

    private boolean needTimeTitle;

    /**
     * Pixels per hour; it also sets the drag speed, since a drag of hourHeight pixels moves
     * topHour by one hour.
     */
    private int hourHeight;

    /**
     * Default 0 gives square corners.
     */
    private int eventCornerRadius;

    private int todayHeaderTextColor = Color.BLUE;

    /**
     * Half of it insets each side of an event box and pads its text, and one full gap follows the
     * hour labels.
     */
    private int columnGap;

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are in dp: at density 2, hours are 100 px tall, the gap is 16 px and both texts
        // are 24 px.
        float density = getResources().getDisplayMetrics().density;
        hourHeight = Math.round(50 * density);
        columnGap = Math.round(8 * density);
        paint.setTextSize(12 * density);
        eventTextPaint.setTextSize(12 * density);
        // Truncates the current time to midnight so the first column starts at today's 0:00.
        goToDate(firstVisibleDay);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector return true for it, so onTouchEvent
                // keeps getting the rest of the gesture; without this no scroll, fling or tap
                // would arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises topHour and shows
                // later hours; e.g. a 25 px drag at 50 px per hour moves half an hour. It is not
                // clamped here, only in onDraw.
                topHour += distanceY / hourHeight;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings that are more horizontal than vertical page the days. A leftward
                // fling, with negative velocity, moves forward by a whole page, e.g. three days at
                // the default.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // Changes the view's own copy in place; goToDate cloned it, so no caller's
                    // calendar moves.
                    firstVisibleDay.add(Calendar.DATE, velocityX < 0 ? numberOfVisibleDays : -numberOfVisibleDays);
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Boxes are checked in drawing order and the first one holding the point wins, so
                // where events overlap, the one drawn earlier gets the tap. With no listener every
                // tap returns false.
                for (Map.Entry<WeekViewEvent, RectF> entry : eventRects.entrySet()) {
                    if (eventClickListener != null && entry.getValue().contains(e.getX(), e.getY())) {
                        eventClickListener.onEventClick(entry.getKey(), entry.getValue());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The header is two text heights tall; the time column is a label's width plus one gap, or
        // zero when the hours are hidden.
        float headerHeight = paint.getTextSize() * 2;
        float timeWidth = needTimeTitle ? paint.measureText("00:00") + columnGap : 0;
        float dayWidth = (getWidth() - timeWidth) / numberOfVisibleDays;
        // Keeps the grid between 0:00 and 24:00: with 50 px hours and 300 px below the header, 6
        // hours fit and topHour stays within 0..18. If more than 24 hours fit, the upper bound
        // goes negative and max keeps 0.
        topHour = Math.max(0, Math.min(topHour, 24 - (getHeight() - headerHeight) / hourHeight));
        // Y of 0:00; it is negative once scrolled, and the earlier hours fall above the clip.
        float top = headerHeight - (float) topHour * hourHeight;
        Calendar now = Calendar.getInstance();

        canvas.save();
        // Grid, events and the now line are clipped below the header so scrolled content never
        // covers the dates; the restore further down lifts the clip before the header is drawn.
        canvas.clipRect(0, headerHeight, getWidth(), getHeight());
        paint.setTextAlign(Paint.Align.LEFT);
        for (int hour = 0; hour < 24; hour++) {
            float y = top + hour * hourHeight;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(timeWidth, y, getWidth(), y, paint);
            if (needTimeTitle) {
                paint.setColor(Color.GRAY);
                // Each label sits one text height below its line, inside the hour it names;
                // Locale.US keeps the digits ASCII.
                canvas.drawText(String.format(Locale.US, "%02d:00", hour), 0, y + paint.getTextSize(), paint);
            }
        }
        // Cleared on every draw, so a tap can only hit boxes that are on screen now.
        eventRects.clear();
        // Works on a clone because the loop steps the day forward, while firstVisibleDay must stay
        // on the first column.
        Calendar day = (Calendar) firstVisibleDay.clone();
        for (int i = 0; i < numberOfVisibleDays; i++) {
            float left = timeWidth + i * dayWidth;
            for (WeekViewEvent event : getEvents(day)) {
                // An event ending on a later day is cut at 24:00 of its start day, and getEvents
                // doesn't show the rest on the next day. E.g. 9:15 to 10:45 gives 9.25 to 10.75, a
                // box 75 px tall at 50 px per hour.
                float end = isSameDay(event.getStartTime(), event.getEndTime()) ? hours(event.getEndTime()) : 24;
                RectF rect = new RectF(left + columnGap / 2f, top + hours(event.getStartTime()) * hourHeight,
                        left + dayWidth - columnGap / 2f, top + end * hourHeight);
                paint.setColor(EVENT_COLOR);
                canvas.drawRoundRect(rect, eventCornerRadius, eventCornerRadius, paint);
                drawEventName(canvas, event.getName(), rect);
                eventRects.put(event, rect);
            }
            // The red line marks the current time only in today's column.
            if (showNowLine && isSameDay(day, now)) {
                float y = top + hours(now) * hourHeight;
                paint.setColor(Color.RED);
                canvas.drawLine(left, y, left + dayWidth, y, paint);
            }
            day.add(Calendar.DATE, 1);
        }
        canvas.restore();

        paint.setTextAlign(Paint.Align.CENTER);
        // Hungarian month and weekday names.
        SimpleDateFormat format = new SimpleDateFormat("MMMM d., EEEE", new Locale("hu"));
        day = (Calendar) firstVisibleDay.clone();
        for (int i = 0; i < numberOfVisibleDays; i++) {
            paint.setColor(isSameDay(day, now) ? todayHeaderTextColor : Color.BLACK);
            canvas.drawText(format.format(day.getTime()), timeWidth + (i + 0.5f) * dayWidth,
                    headerHeight * 0.65f, paint);
            day.add(Calendar.DATE, 1);
        }
    }

    private void drawEventName(Canvas canvas, String name, RectF rect) {
        int padding = columnGap / 2;
        // The width left after half a gap of padding on both sides; a null name or a box no wider
        // than one gap gets no text.
        int width = (int) rect.width() - 2 * padding;
        if (name == null || width <= 0) {
            return;
        }
        // Wraps the name to the box width with normal line spacing; the clip below cuts lines that
        // run past the box bottom.
        StaticLayout layout = new StaticLayout(name, eventTextPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        canvas.save();
        canvas.clipRect(rect);
        canvas.translate(rect.left + padding, rect.top + padding);
        layout.draw(canvas);
        canvas.restore();
    }

    /** The events starting on the day, loading the day's period when it is first needed. */
    private List<WeekViewEvent> getEvents(Calendar day) {
        List<WeekViewEvent> ret = new ArrayList<>();
        if (weekViewLoader == null) {
            return ret;
        }
        // The cast drops the fraction of the month that MonthLoader adds, so every day of one
        // month maps to the same key, year * 12 + zero-based month.
        int period = (int) weekViewLoader.toWeekViewPeriodIndex(day);
        // Each period is loaded at most once; later draws reuse the stored list, so changes at the
        // source aren't seen until setMonthChangeListener clears the cache.
        if (!loadedEvents.containsKey(period)) {
            loadedEvents.put(period, weekViewLoader.onLoad(period));
        }
        for (WeekViewEvent event : loadedEvents.get(period)) {
            // Only the start day counts; the other events of the period are left for their own
            // start days.
            if (isSameDay(event.getStartTime(), day)) {
                ret.add(event);
            }
        }
        return ret;
    }

    private static float hours(Calendar time) {
        // Fractional hours with seconds ignored: 13:45 gives 13.75.
        return time.get(Calendar.HOUR_OF_DAY) + time.get(Calendar.MINUTE) / 60f;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Year plus day of year, each read from its own calendar's fields.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public void setNumberOfVisibleDays(int numberOfVisibleDays) {
        this.numberOfVisibleDays = numberOfVisibleDays;
        invalidate();
    }

    public void setShowNowLine(boolean showNowLine) {
        this.showNowLine = showNowLine;
        invalidate();
    }

    /**
     * Scrolls so that the hour is at the top, as far as the grid allows.
     */
    public void goToHour(double hour) {
        // Stored unclamped; onDraw clamps it, so asking for 23 with 6 hours visible shows 18 at
        // the top.
        topHour = hour;
        invalidate();
    }

    public void goToDate(Calendar date) {
        // Clones the date so later flings don't move the caller's calendar, then truncates it to
        // midnight.
        firstVisibleDay = (Calendar) date.clone();
        firstVisibleDay.set(Calendar.HOUR_OF_DAY, 0);
        firstVisibleDay.set(Calendar.MINUTE, 0);
        firstVisibleDay.set(Calendar.SECOND, 0);
        firstVisibleDay.set(Calendar.MILLISECOND, 0);
        invalidate();
    }

    /**
     * Also changes the scroll bounds and the drag speed.
     */
    public void setHourHeight(int hourHeight) {
        this.hourHeight = hourHeight;
        invalidate();
    }

    public void setEventTextColor(int eventTextColor) {
        eventTextPaint.setColor(eventTextColor);
        invalidate();
    }

    public void setEventCornerRadius(int eventCornerRadius) {
        this.eventCornerRadius = eventCornerRadius;
        invalidate();
    }

    /**
     * Whether the hours are written in a column on the left.
     */
    public void setNeedTimeTitle(boolean needTimeTitle) {
        this.needTimeTitle = needTimeTitle;
        invalidate();
    }

    public void setTodayHeaderTextColor(int todayHeaderTextColor) {
        this.todayHeaderTextColor = todayHeaderTextColor;
        invalidate();
    }

    /**
     * Affects the box insets, the text padding and the width of the time column.
     */
    public void setColumnGap(int columnGap) {
        this.columnGap = columnGap;
        invalidate();
    }

    /**
     * Size of the header and hour texts, in pixels.
     */
    public void setTextSize(int textSize) {
        // Also sets the header height, twice this size, and the width of the time column.
        paint.setTextSize(textSize);
        invalidate();
    }

    public void setEventTextSize(int eventTextSize) {
        eventTextPaint.setTextSize(eventTextSize);
        invalidate();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        // No invalidate, as nothing drawn depends on the listener.
        this.eventClickListener = listener;
    }

    /**
     * Events are then loaded month by month from the listener; earlier loaded events are dropped.
     */
    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        // Replaces any earlier loader; clearing the cache makes the next draw ask the new listener
        // for each visible month.
        weekViewLoader = new MonthLoader(listener);
        loadedEvents.clear();
        invalidate();
    }

    public interface EventClickListener {

        void onEventClick(WeekViewEvent event, RectF eventRect);
    }
}
