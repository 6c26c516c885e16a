/*
 * Draws a nine-row month calendar and turns each finger lift into a month step, a day selection or
 * a bottom-row button press. The shown month is kept in a Calendar pinned to day 1. onDraw and
 * onTouchEvent both map days to grid cells through firstColumn, so drawing and hit testing stay in
 * step. The callback is called without a null check, so setCallback is expected before the bottom
 * row is tapped; the callback then reads isCancelPressed and getSelectedDate.
 */
package hu.obratix.modules.view.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import hu.obratix.android.util.callback.ICallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month grid date picker. The top row steps the month with its arrows, the weeks start on Monday,
 * a tapped day becomes the selected date, and the bottom row holds "Mégse" (left half) and "OK"
 * (right half); either calls the callback.
 */
public class MonthView extends View {

    /**
     * Weekday labels in column order, Monday (index 0) to Sunday; onDraw reads DAYS[0..6], so the
     * array must hold seven entries.
     */
    private static final String[] DAYS = {"H", "K", "Sze", "Cs", "P", "Szo", "V"};

    /** Month row, weekday row, six weeks and the button row. */
    private static final int ROWS = 9;

    /**
     * One Paint shared by all drawing; onDraw switches it to grey for the highlight and back to
     * black, so later text stays black.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** First day of the shown month. */
    private final Calendar month = Calendar.getInstance();

    /**
     * Null means no day is selected. It holds either the caller's own Calendar from
     * setSelectedDate or a clone of month made after a tap.
     */
    private Calendar selectedDate;

    /**
     * Invoked on a tap in the bottom row, after cancelPressed has been updated.
     */
    private ICallback callback;

    /**
     * True when the last bottom-row tap fell in the left half, which tells the callback cancel
     * apart from OK.
     */
    private boolean cancelPressed;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled by screen density, e.g. 24 px at density 1.5.
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        // Pinned to day 1 so that DAY_OF_WEEK in firstColumn gives the weekday on which the month
        // starts.
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Shows the month of the date, or keeps the current one for null. The caller's Calendar is not
     * changed.
     */
    public void setSelectedDate(Calendar date) {
        // Stores the reference itself, so later changes the caller makes to date show up on the
        // next draw.
        selectedDate = date;
        if (date != null) {
            month.setTimeInMillis(date.getTimeInMillis());
            // Day 1 is set after the time is copied, so a selected 31st shows its own month and
            // does not roll into the next one.
            month.set(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public boolean isCancelPressed() {
        return cancelPressed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width * 9 / 7, so cells are square: a 700 px width gives 900 px and 100 px per
        // cell.
        setMeasuredDimension(width, width * ROWS / 7);
    }

    /** Column (Monday = 0) of the month's first day. */
    private int firstColumn() {
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7; adding 5 modulo 7 maps Monday (2) to 0
        // and Sunday (1) to 6. For example, a month starting on Wednesday (4) gives 9 % 7 = 2, the
        // third column.
        return (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps fractional row heights, so the nine rows fill the whole height.
        float cellHeight = getHeight() / (float) ROWS;
        paint.setColor(Color.BLACK);
        drawText(canvas, "<", 0.5f, 0);
        drawText(canvas, ">", 6.5f, 0);
        // Formats year and full month name with the Hungarian locale; column 3.5 is the horizontal
        // middle of the view.
        drawText(canvas, new SimpleDateFormat("yyyy. MMMM", new Locale("hu")).format(month.getTime()), 3.5f, 0);
        for (int i = 0; i < 7; i++) {
            drawText(canvas, DAYS[i], i + 0.5f, 1);
        }
        int first = firstColumn();
        // getActualMaximum gives 28 to 31, depending on the shown month and year.
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            // Cells count from the first week row onward; with first = 2, day 10 gives cell 11, so
            // column 4 and row 3.
            int cell = first + day - 1;
            int column = cell % 7;
            int row = 2 + cell / 7;
            // Year, month and day are compared instead of using equals, because selectedDate may
            // carry a different time of day than month.
            if (selectedDate != null && selectedDate.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                    && selectedDate.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                    && selectedDate.get(Calendar.DAY_OF_MONTH) == day) {
                // The highlight is drawn before the number, so the number stays on top.
                paint.setColor(Color.LTGRAY);
                float cellWidth = getWidth() / 7f;
                canvas.drawRect(column * cellWidth, row * cellHeight, (column + 1) * cellWidth,
                        (row + 1) * cellHeight, paint);
                paint.setColor(Color.BLACK);
            }
            drawText(canvas, String.valueOf(day), column + 0.5f, row);
        }
        // Columns 1.75 and 5.25 are the centres of the left and right halves, i.e. a quarter and
        // three quarters of the width.
        drawText(canvas, "Mégse", 1.75f, ROWS - 1);
        drawText(canvas, "OK", 5.25f, ROWS - 1);
    }

    private void drawText(Canvas canvas, String text, float column, int row) {
        // Centre of the row, shifted by half of ascent plus descent, so the middle of the text
        // rather than its baseline sits on the centre.
        float y = (row + 0.5f) * getHeight() / ROWS - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, column * getWidth() / 7, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event other than a lift is consumed, so the view keeps getting the gesture and
        // acts only on ACTION_UP.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int column = (int) (event.getX() * 7 / getWidth());
        int row = (int) (event.getY() * ROWS / getHeight());
        if (row == ROWS - 1) {
            // The flag is set before the callback runs, so the callback can read it through
            // isCancelPressed.
            cancelPressed = event.getX() < getWidth() / 2f;
            callback.callback();
            return true;
        }
        // Other top-row cells, the weekday row and empty cells change nothing, but the view still
        // redraws.
        if (row == 0 && column == 0) {
            // month stays on day 1, so adding months never clamps the day.
            month.add(Calendar.MONTH, -1);
        } else if (row == 0 && column == 6) {
            month.add(Calendar.MONTH, 1);
        } else if (row >= 2) {
            // Inverse of onDraw's mapping: row 3, column 4 with first = 2 gives 7 + 4 - 2 + 1 =
            // 10.
            int day = (row - 2) * 7 + column - firstColumn() + 1;
            // Cells before day 1 or after the last day give out-of-range values and are ignored.
            if (day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // Cloned so that later month steps do not move the selection; the clone keeps
                // month's time of day.
                selectedDate = (Calendar) month.clone();
                selectedDate.set(Calendar.DAY_OF_MONTH, day);
            }
        }
        invalidate();
        return true;
    }
}
